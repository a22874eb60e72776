/*
 * Shows a dialog announcing that the user agreement and privacy statement changed, with agree,
 * cancel and got-it buttons. The Builder creates it from a DialogTask's host context. The
 * constructor runs initView, which picks a centered landscape or fold layout or a bottom-aligned
 * portrait layout, binds the views, decides which update-log blocks show from the two content
 * strings, and wires the listeners. setPrivacyUpdateMessage builds tappable spans that open the
 * agreement or statement page through jumpToWeb. After layout, TitleLineCountListener stores the
 * title's line count so setScrollViewMaxHeight can enlarge the scroll area. isClickDismiss
 * separates button closes from other dismissals, which report onCancel(2).
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.sign.PrivacyUpdateListener
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils as DeviceUtils
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils
import com.hihonor.gamecenter.fallback.core.utils.ProtocolUtil
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep

@SuppressLint("UseCompatLoadingForDrawables")
@Keep
class CnPrivacyUpdateDialog(context: Context,
    private val session: Session,
    private var agreementUpdateContent: String?,
    private var privacyUpdateContent: String?,
    private val listener: PrivacyUpdateListener,
) : BaseDialog(context) {
    /**
     * Holds the content strings and listener so the dialog can be built later, when the task
     * supplies a host context.
     */
    class Builder(
        session: Session,
        private var agreementContent: String?,
        private var privacyContent: String?,
        private val listener: PrivacyUpdateListener,
    ) : DialogTask<CnPrivacyUpdateDialog>(session, 0) {

        override fun createDialog(): CnPrivacyUpdateDialog {
            return build()
        }

        fun build(): CnPrivacyUpdateDialog {
            // hostContext must be set by the time the task creates the dialog; if it is null, the
            // !! throws here.
            val context = hostContext!!
            return CnPrivacyUpdateDialog(context,
                session,
                agreementContent,
                privacyContent,
                listener)
        }
    }

    private var btn_cancel: ImageView? = null
    private var btn_confirm: TextView? = null
    /**
     * Records which layout initView chose, and is passed to the scroll view each time its maximum
     * height is recomputed.
     */
    private var isCenterLayout = false

    /**
     * 记录弹窗是否由按钮点击关闭
     */
    var isClickDismiss = false
    /**
     * Gradient view over the button area; the scroll listener shows it while content scrolls and
     * hides it when scrolling ends.
     */
    private var mLayout: View? = null
    private var scrollView: MaxHeightScrollView? = null
    private var titleTv: TextView? = null
    private var tv_sub_message: TextView? = null
    private var tv_sub_message_2: TextView? = null
    /**
     * Returned by getHorizontalWidth and changed only through setHorizontalWidth.
     */
    private var horizontalWidth = 336

    /**
     * 用户协议地址
     */
    private var mUserAgreementUrl: String = ProtocolUtil.buildAgreementUrl(0, context)

    /**
     * 隐私声明地址
     */
    private var mPrivacyStatementUrl: String = ProtocolUtil.buildAgreementUrl(1, context)
    /**
     * Base value for MaxHeightScrollView.updateMaxHeight; setScrollViewMaxHeight adds to it only
     * for a wrapped title in landscape.
     */
    private var mOtherHeight = 50
    /**
     * Written by TitleLineCountListener after layout and read by setScrollViewMaxHeight; it stays
     * 1 until the listener first fires.
     */
    internal var mTitleLineCount = 1

    init {
        initView()
    }

    /**
     * onScreenSizeChanged calls this again, so each call resets the content view when a window
     * manager is present and rebinds every view and listener.
     */
    private fun initView() {
        window?.setBackgroundDrawable(context.getDrawable(ResourceUtil.getColorId(context,
            "game_sdk_transparent",
            R.color.game_sdk_transparent)))
        // The content view and gravity are set only when the window has a window manager.
        if (window?.windowManager != null) {
            val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Landscape, or any compatible fold device, gets the centered landscape layout; every
            // other case gets the portrait layout pinned to the bottom.
            if (isLandscape || DeviceUtils.isCompatibleFoldDevice) {
                isCenterLayout = true
                setContentView(ResourceUtil.getLayoutId(context,
                    "gcjoint_sdk_dialog_privacy_update_land",
                    R.layout.gcjoint_sdk_dialog_privacy_update_land))

                window?.setGravity(Gravity.CENTER)
            } else {
                isCenterLayout = false
                setContentView(ResourceUtil.getLayoutId(context,
                    "gcjoint_sdk_dialog_privacy_update_port",
                    R.layout.gcjoint_sdk_dialog_privacy_update_port))

                window?.setGravity(Gravity.BOTTOM)
            }
        }

        // Back presses and outside touches cannot cancel the dialog, so it closes through the
        // buttons or an explicit dismiss.
        setCancelable(false)
        titleTv =
            findViewById(ResourceUtil.getIdId(context, "game_sdk_title", R.id.game_sdk_title))
        btn_cancel = findViewById(ResourceUtil.getIdId(context, "btn_cancel", R.id.btn_cancel))
        btn_confirm = findViewById(ResourceUtil.getIdId(context, "btn_confirm", R.id.btn_confirm))
        tv_sub_message =
            findViewById(ResourceUtil.getIdId(context, "tv_sub_message", R.id.tv_sub_message))
        tv_sub_message_2 =
            findViewById(ResourceUtil.getIdId(context, "tv_sub_message_2", R.id.tv_sub_message_2))
        scrollView = findViewById(ResourceUtil.getIdId(context, "scroll_view", R.id.scroll_view))
        mLayout =
            findViewById(ResourceUtil.getIdId(context, "ll_button_gradient", R.id.ll_button_gradient))
        titleTv?.text =
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_privacy_agreement_update",
                R.string.game_sdk_privacy_agreement_update))

        btn_confirm?.text =
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_agree",
                R.string.game_sdk_agree))


        // With !!, a view missing from the inflated layout fails at once with an exception instead
        // of leaving a null to handle later.
        val cl_update_info = findViewById<ConstraintLayout>(ResourceUtil.getIdId(context,
            "cl_update_info", R.id.cl_update_info))!!

        val got_it = findViewById<Button>(ResourceUtil.getIdId(context, "got_it", R.id.got_it))!!
        val tv_agreement_update_log_title =
            findViewById<TextView>(ResourceUtil.getIdId(context,
                "tv_agreement_update_log_title",
                R.id.tv_agreement_update_log_title))!!

        val tv_agreement_update_log =
            findViewById<TextView>(ResourceUtil.getIdId(context,
                "tv_agreement_update_log",
                R.id.tv_agreement_update_log))!!
        val tv_privacy_update_log_title =
            findViewById<TextView>(ResourceUtil.getIdId(context,
                "tv_privacy_update_log_title",
                R.id.tv_privacy_update_log_title))!!
        val tv_privacy_update_log =
            findViewById<TextView>(ResourceUtil.getIdId(context,
                "tv_privacy_update_log",
                R.id.tv_privacy_update_log))!!
        tv_agreement_update_log.text = agreementUpdateContent
        tv_privacy_update_log.text = privacyUpdateContent

        // agreementUpdateEmpty is true when privacyUpdateContent is null or empty, and
        // privacyUpdateEmpty is true when agreementUpdateContent is; the when below uses them as
        // written.
        val agreementUpdateEmpty = TextUtils.isEmpty(privacyUpdateContent)
        val privacyUpdateEmpty = TextUtils.isEmpty(agreementUpdateContent)

        cl_update_info.visibility = View.VISIBLE
        // With no agreement text, the agreement block is hidden. If privacy text is also missing,
        // the whole info box and got_it are hidden and btn_cancel is left as it was. Example:
        // agreement "" and privacy "x" shows only the privacy block, shows got_it and hides the
        // cancel button.
        when (privacyUpdateEmpty) {
            true -> {
                tv_agreement_update_log_title.visibility = View.GONE
                tv_agreement_update_log.visibility = View.GONE
                when (agreementUpdateEmpty) {
                    true -> {
                        tv_privacy_update_log_title.visibility = View.GONE
                        tv_privacy_update_log.visibility = View.GONE
                        //用户协议和隐私协议两者皆空时，直接隐藏更新内容提示文本框
                        cl_update_info.visibility = View.GONE
                        got_it.visibility = View.GONE
                    }
                    false -> {
                        tv_privacy_update_log_title.visibility = View.VISIBLE
                        tv_privacy_update_log.visibility = View.VISIBLE
                        got_it.visibility = View.VISIBLE
                        btn_cancel?.visibility = View.GONE
                    }
                }
            }
            // With agreement text present, its block shows, the privacy block follows
            // privacyUpdateContent, and got_it stays hidden in both cases, leaving cancel and
            // agree.
            false -> {
                tv_agreement_update_log_title.visibility = View.VISIBLE
                tv_agreement_update_log.visibility = View.VISIBLE
                when (agreementUpdateEmpty) {
                    true -> {
                        tv_privacy_update_log_title.visibility = View.GONE
                        tv_privacy_update_log.visibility = View.GONE
                    }
                    false -> {
                        tv_privacy_update_log_title.visibility = View.VISIBLE
                        tv_privacy_update_log.visibility = View.VISIBLE
                    }
                }
                got_it.visibility = View.GONE
            }
        }
        // The title's line count is known only after layout, so a one-shot global layout listener
        // reads it and may resize the scroll view.
        titleTv?.run {
            viewTreeObserver.addOnGlobalLayoutListener(TitleLineCountListener(this,
                this@CnPrivacyUpdateDialog))
        }
        setPrivacyUpdateMessage()
        // Every button sets isClickDismiss before calling dismiss, so the dismiss override does
        // not also report onCancel(2).
        got_it.setOnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onGotIt()
        }
        // Cancel by button reports 1, while dismissals that don't come from a button report 2.
        btn_cancel?.setOnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onCancel(1)
        }

        btn_confirm?.setOnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onAgree()
        }

        scrollView?.run {
            // 设置 MaxHeightScrollView 最大高度是否是测量得到的
            setMeasureMaxHeight(true)
            // Scrolling shows the gradient, the end of a scroll hides it, and an edge change
            // passes its flag straight through as the visibility.
            setOnScrollListener(object : MaxHeightScrollView.OnScrollListener {
                override fun onScrolled(scrollY: Int) {
                    updateGradationView(true)
                }

                override fun onScrollEnd() {
                    updateGradationView(false)
                }

                override fun onScrollEdgeChanged(changed: Boolean) {
                    updateGradationView(changed)
                }
            })
        }
    }

    /**
     * Looks up a localized page title, statement when isStatement is true and user agreement
     * otherwise, and opens the URL through WebViewActivity.startDialog with this session.
     */
    @Keep
    private fun jumpToWeb(url: String, isStatement: Boolean) {
        val title = if (isStatement) {
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_honor_sdk_privacy_statement",
                R.string.game_sdk_honor_sdk_privacy_statement))

        } else {
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_honor_sdk_user_agreement",
                R.string.game_sdk_honor_sdk_user_agreement))

        }
        WebViewActivity.Companion.startDialog(url, title, session, 0)
    }

    /**
     * Formats game_sdk_privacy_update_content_2 with the two link labels and parses it as HTML. It
     * then finds each label in the parsed text and puts a click span and an emphasis color span
     * over exactly that label's length.
     */
    private fun setPrivacyUpdateMessage() {
        val newUserAgree =
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_welcome_service_agerrment_new",
                R.string.game_sdk_welcome_service_agerrment_new))

        val newPrivacySafe =
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_welcome_service_privacy_new",
                R.string.game_sdk_welcome_service_privacy_new))

        val content_1 =
            context.resources.getString(ResourceUtil.getStringId(context,
                "game_sdk_privacy_update_content_1",
                R.string.game_sdk_privacy_update_content_1))

        // The fromHtml overload that takes a mode flag exists from API 24 (N); older releases use
        // the one-argument form on the same formatted string.
        val content_2: Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(context.resources.getString(
                ResourceUtil.getStringId(context,
                    "game_sdk_privacy_update_content_2",
                    R.string.game_sdk_privacy_update_content_2),
                newUserAgree,
                newPrivacySafe), Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(context.resources.getString(
                ResourceUtil.getStringId(context,
                    "game_sdk_privacy_update_content_2",
                    R.string.game_sdk_privacy_update_content_2),
                newUserAgree,
                newPrivacySafe))

        val content = SpannableStringBuilder(content_2)

        // The search runs on the parsed text that the builder was copied from, so indices line up,
        // and only the first match of each label is linked. Example: a label of length 6 found at
        // index 12 gets spans over 12 to 18.
        var startIndex = content_2.indexOf(newUserAgree)

        var span = LinkClickableSpan(View.OnClickListener { jumpToWeb(mUserAgreementUrl, false) })
        content.setSpan(span, startIndex, startIndex + newUserAgree.length, 33)

        content.setSpan(ForegroundColorSpan(context.resources.getColor(ResourceUtil.getColorId(context,
            "game_sdk_color_dialog_btn_emphasize_enable",
            R.color.game_sdk_color_dialog_btn_emphasize_enable))),
            startIndex,
            startIndex + newUserAgree.length,
            33)

        startIndex = content_2.indexOf(newPrivacySafe)

        // The second span reuses startIndex for the privacy label, and its click opens
        // mPrivacyStatementUrl with the statement title.
        span = LinkClickableSpan(View.OnClickListener { jumpToWeb(mPrivacyStatementUrl, true) })
        content.setSpan(span, startIndex, startIndex + newPrivacySafe.length, 33)
        content.setSpan(ForegroundColorSpan(context.resources.getColor(ResourceUtil.getColorId(context,
            "game_sdk_color_dialog_btn_emphasize_enable",
            R.color.game_sdk_color_dialog_btn_emphasize_enable))),
            startIndex,
            startIndex + newPrivacySafe.length,
            33)
        tv_sub_message?.text = content_1
        // LinkMovementMethod delivers taps to the LinkClickableSpans, and the transparent
        // highlight color keeps a tapped link from being shaded.
        tv_sub_message?.movementMethod = LinkMovementMethod.getInstance()
        tv_sub_message?.highlightColor = context.resources.getColor(ResourceUtil.getColorId(context,
            "game_sdk_transparent",
            R.color.game_sdk_transparent))

        // Only this view gets the spanned text; tv_sub_message above gets the plain content_1
        // string.
        tv_sub_message_2?.text = content
        tv_sub_message_2?.movementMethod = LinkMovementMethod.getInstance()
        tv_sub_message_2?.highlightColor = context.resources.getColor(ResourceUtil.getColorId(context,
            "game_sdk_transparent",
            R.color.game_sdk_transparent))
    }

    /**
     * Sets the scroll view's maximum height from mOtherHeight. Only in landscape, on a device that
     * is not a compatible fold device, with mTitleLineCount at least 2, does it add half of
     * titleWidth converted from px to dp. TitleLineCountListener passes the title's measured pixel
     * height here, while show and onScreenSizeChanged pass nothing, so no extra height is added.
     */
    internal fun setScrollViewMaxHeight(titleWidth: Float = 0F) {
        val isCompatibleFoldDevice = DeviceUtils.isCompatibleFoldDevice
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape || isCompatibleFoldDevice) {
            /*
                 竖屏转为横屏时，由于横屏剩余宽度不够，title会换行显示，
                 导致最大高度计算偏差的问题处理
            */
            if (!isCompatibleFoldDevice && mTitleLineCount >= 2) {
                var increasedHeight = 0
                // Example: a titleWidth of 120 adds DeviceInfo.pxToDp(60) to mOtherHeight; the
                // default 0F adds nothing even when the title wraps.
                if (titleWidth > 0F) {
                    /*
                     除以2是因为textview的lineCount判断为2时，两行textview也没填充满，
                     总高度只比单行textview总高度多一半。
                    */
                    increasedHeight = DeviceInfo.pxToDp(titleWidth / 2)
                }
                scrollView?.updateMaxHeight(isCenterLayout, mOtherHeight + increasedHeight)
            } else {
                scrollView?.updateMaxHeight(isCenterLayout, mOtherHeight)
            }
        } else {
            scrollView?.updateMaxHeight(isCenterLayout, mOtherHeight)
        }
    }

    private fun updateGradationView(visible: Boolean) {
        when (visible) {
            true -> mLayout?.visibility = View.VISIBLE
            false -> mLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * The base dismissal runs first. Any close not preceded by a button click, such as a
     * programmatic dismiss, then reports onCancel(2).
     */
    override fun dismiss() {
        super.dismiss()
        if (!isClickDismiss) {
            listener.onCancel(2)
        }
    }

    override fun getHorizontalWidth(): Int {
        return this.horizontalWidth
    }

    /**
     * Updates resource configuration through FontDisplayUtils before initView sets up the views
     * again, then recomputes the height without a title increment. The new title listener may add
     * that increment later.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        FontDisplayUtils.updateResourcesConfig(context.resources)
        initView()
        setScrollViewMaxHeight()
    }

    override fun setHorizontalWidth(width: Int) {
        this.horizontalWidth = width
    }

    /**
     * The height is applied after super.show; any increment for a wrapped title arrives later from
     * the layout listener.
     */
    override fun show() {
        super.show()
        setScrollViewMaxHeight()
    }
}
