/*
 * Shows a promotional activity popup built from a UnionActivities bean, choosing a centered or
 * bottom-anchored layout and re-inflating it when the screen size changes. The init block and
 * onScreenSizeChanged call initViews to inflate the layout, bind texts and wire the clicks. show
 * and onScreenSizeChanged then size the cover image and the scroll area from the window width.
 * Cover and button clicks go through openLink, which opens a web page, a Game Center content link
 * or another app's deep link. The flags isLast, isCancelled and hasLaunchedWebView together decide
 * whether the LoadCallback's onComplete runs when the dialog closes, and DialogBuilder creates the
 * dialog inside a DialogTask.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback
import com.hihonor.gamecenter.fallback.core.image.ImageLoader
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.shield.ShieldLogger
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils
import com.hihonor.gamecenter.fallback.core.utils.cookie.MarketingInterceptor
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil

/**
 * Outside touches never close this dialog. It closes through the cancel icon, the back key or a
 * link click, and each of these paths settles the LoadCallback according to the flags below.
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
/**
 * A dialog showing a union activity.
 * 1. anchored at the bottom in portrait.
 * 2. centered in landscape or on compatible fold devices.
 */
open class UnionActivityDialog(context: Context, private val session: Session, private val isLast: Boolean, private val mUnionActivity: UnionActivities, private val mOnFloatDialogListener: LoadCallback) : BaseDialog(context) {
    private var customButton: Button? = null
    private var notShowCheckBox: CheckBox? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradation: View? = null
    /**
     * Set once a click hands the LoadCallback to WebViewActivity. While it is true, neither
     * notifyFloatDismiss nor handleDismissResult calls onComplete, so the web page is left to
     * complete it.
     */
    private var hasLaunchedWebView = false
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    /**
     * True when initViews picked the centered layout. It selects the cover image URL, its aspect
     * ratio and the space reserved in updateScrollHeight.
     */
    private var isCenterLayout = false
    private var cancelView: ImageView? = null
    private var coverImage: ImageView? = null
    /**
     * Set by the back key and the cancel icon before they dismiss. This keeps the
     * notifyFloatDismiss inside dismiss silent, and handleDismissResult reports completion
     * instead.
     */
    private var isCancelled = false
    /**
     * Kept so the listener can be removed before initViews adds a new one, and also when the user
     * closes the dialog.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Returned by getHorizontalWidth until setHorizontalWidth replaces it.
     */
    private var horizontalWidth = 484
    private val jumpHelper = DeepLinkHelper()

    init {
        // A transparent window background means only the inflated layout itself is drawn.
        window?.setBackgroundDrawable(context.resources.getDrawable(
            ResourceUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)))
        setCanceledOnTouchOutside(false)
        // Disables the default cancel on back, but the overridden onBackPressed still closes the
        // dialog itself.
        setCancelable(false)
        // Inflating in the constructor means the views exist before the first show.
        initViews(mUnionActivity)
    }

    override fun getHorizontalWidth(): Int {
        return horizontalWidth
    }

    /**
     * Notifies the listener when this is the last dialog and it was neither
     * cancelled nor handed over to a web view.
     */
    private fun notifyFloatDismiss() {
        SDKLog.i(TAG, "is last -> $isLast")
        // Example: the last dialog closed by a deep link click has both flags false, so onComplete
        // fires here. When it is closed by the cancel icon, isCancelled is true and
        // handleDismissResult calls onComplete instead, so it fires once.
        if (isLast && !isCancelled && !hasLaunchedWebView) {
            mOnFloatDialogListener.onComplete()
        }
    }

    /**
     * Every dismiss runs notifyFloatDismiss after the base dismissal, including the ones from
     * openIntentJump and the web view branch.
     */
    override fun dismiss() {
        super.dismiss()
        notifyFloatDismiss()
    }

    override fun onBackPressed() {
        SDKLog.d(TAG, "back pressed")
        // The layout listener is detached first so it no longer runs on the closing window. A
        // failure here is only logged and closing continues.
        if (window?.decorView != null && layoutListener != null) {
            SDKLog.d(TAG, "remove layout listener")
            try {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: Exception) {
                SDKLog.d(TAG, "exception:" + e.message)
            }
        }
        // Must be set before dismiss so that dismiss does not also call onComplete.
        // handleDismissResult then calls it once.
        isCancelled = true
        dismiss()
        handleDismissResult()
        reportCloseEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is configured only when a WindowManager is present. The width is forced to
        // MATCH_PARENT, and the attributes are written back after setWindowConfig(window) has run.
        val wmgr = window?.windowManager
        if (wmgr != null) {
            val display: Display = wmgr.defaultDisplay
            val p = window?.attributes
            window?.addFlags(0x04000000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = window?.attributes
                // On Android P and newer, the window may extend into the display cutout on short
                // edges and is laid out within the whole screen.
                layoutParams?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.attributes = layoutParams
                window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
            p?.width = WindowManager.LayoutParams.MATCH_PARENT
            setWindowConfig(window)
            window?.attributes = p
        }
    }

    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        val resources = context.resources
        FontDisplayUtils.updateResourcesConfig(resources)
        // Re-inflating makes the centered or bottom choice again for the new size. The cover image
        // and scroll height are then recomputed because they belong to the newly inflated views.
        initViews(mUnionActivity)
        loadCoverImage()
        updateScrollHeight()
    }

    override fun setHorizontalWidth(width: Int) {
        horizontalWidth = width
    }

    override fun show() {
        // Dialog.show runs onCreate on the first call, so the window width that loadCoverImage
        // reads is only set up after super.show.
        super.show()
        FontDisplayUtils.updateResourcesConfig(context.resources)
        loadCoverImage()
        updateScrollHeight()
    }

    private fun updateScrollHeight() {
        // Space reserved next to the scroll area. Example: the centered layout with the checkbox
        // visible gives 50 + 36 = 86, and the bottom layout without it gives 54. This value is
        // passed to updateMaxHeight together with the layout mode.
        var buttonHeight = if (isCenterLayout) {
            50
        } else {
            54
        }
        if (notShowCheckBox?.visibility == View.VISIBLE) {
            buttonHeight += 36
        }
        scrollView?.updateMaxHeight(isCenterLayout, buttonHeight)
    }

    private fun reportCloseEvent() {
        // The id falls back to an empty string when the activity has none.
        session.tracker.reportDeliverySource("2", mUnionActivity.id ?: "", "1")
    }

    private fun handleDismissResult() {
        // When the hide box is checked and shieldLogic is positive, ShieldLogger records the
        // dismissal for this session. Completion is then reported if this is the last dialog and
        // no web view took over.
        if (mUnionActivity.isCheck) {
            mUnionActivity.shieldLogic
            if (mUnionActivity.shieldLogic > 0) {
                // record dismiss info
                ShieldLogger().record(mUnionActivity, session)
            }
        }
        if (isLast && !hasLaunchedWebView) {
            mOnFloatDialogListener.onComplete()
        }
    }

    private fun loadCoverImage() {
        // The width comes from the window attributes, or is 0 when there are none. 48 dp is
        // subtracted before the aspect ratio is applied.
        val width = window?.attributes?.width ?: 0
        val imageHeight: Int
        val url: String?
        if (isCenterLayout) {
            // Example with a 1080 px window and 48 dp = 144 px: (1080 - 144) * 9 / 27 = 312 px for
            // the horizontal image.
            imageHeight = (width - DeviceInfo.intDpToPx(48)) * 9 / 27
            url = mUnionActivity.horizonImageURL
        } else {
            // Same example in the bottom layout: 936 * 9 / 21 = 401 px after integer division,
            // using imageURL.
            imageHeight = (width - DeviceInfo.intDpToPx(48)) * 9 / 21
            url = mUnionActivity.imageURL
        }
        val layoutParams = coverImage?.layoutParams
        layoutParams?.height = imageHeight
        coverImage?.layoutParams = layoutParams
        coverImage?.let {
            ImageLoader.with(it.context).load(context, url).placeholder(ImageLoader.DEFAULT_IMAGE).error(ImageLoader.DEFAULT_IMAGE).into(it)
        }
    }

    /**
     * The bottom gradient shows while content scrolls or while the scroll bar is visible. It
     * becomes INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private fun applyGradationVisible(scrollBarVisible: Boolean) {
        if (scrollBarVisible) {
            bottomGradation?.visibility = View.VISIBLE
        } else {
            bottomGradation?.visibility = View.INVISIBLE
        }
    }

    private fun initScrollView() {
        // Looked up again after every inflation, because initViews replaces the content view.
        scrollView = findViewById<MaxHeightScrollView>(ResourceUtil.getIdId(context, "scrollview", R.id.scrollview))
        bottomGradation = findViewById<View>(ResourceUtil.getIdId(context, "bottom_gradation", R.id.bottom_gradation))
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.OnScrollListener {
            override fun onScrolled(offsetY: Int) {
                applyGradationVisible(true)
            }

            override fun onScrollEnd() {
                applyGradationVisible(false)
            }

            override fun onScrollVisibilityChanged(scrollBarVisible: Boolean) {
                applyGradationVisible(scrollBarVisible)
            }
        })
    }

    private fun initViews(unionActivities: UnionActivities) {
        val wmgr = window?.windowManager
        if (wmgr != null) {
            // independent layout settings after screen size check
            if (configuration.orientation == 2 || HonorDeviceUtils.isCompatibleFoldDevice()) {
                // Re-decided on each initViews call. loadCoverImage and updateScrollHeight read it
                // afterwards.
                isCenterLayout = true
                setContentView(LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,
                        "gcjoint_sdk_item_coustom_activities_center", R.layout.gcjoint_sdk_item_coustom_activities_center), null))
                SDKLog.d(TAG, "center")
                window?.setGravity(Gravity.CENTER)
            } else {
                isCenterLayout = false
                setContentView(LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,
                        "gcjoint_sdk_item_coustom_activities", R.layout.gcjoint_sdk_item_coustom_activities), null))
                SDKLog.d(TAG, "bottom")
                window?.setGravity(Gravity.BOTTOM)
            }
        }
        // init views within layout
        titleView = findViewById(ResourceUtil.getIdId(context, "tv_title", R.id.tv_title))
        subTitleView = findViewById(ResourceUtil.getIdId(context, "tv_sub_title", R.id.tv_sub_title))
        coverImage = findViewById(ResourceUtil.getIdId(context, "iv_cove", R.id.iv_cove))
        notShowCheckBox = findViewById(ResourceUtil.getIdId(context, "cb_not_show", R.id.cb_not_show))
        customButton = findViewById(ResourceUtil.getIdId(context, "btn_custom", R.id.btn_custom))
        // A shieldLogic of 1 shows the single-day text. Values above 1 use the plural string with
        // shieldLogic as both quantity and argument. Zero or negative values hide the box.
        if (mUnionActivity.shieldLogic == 1) {
            notShowCheckBox?.visibility = View.VISIBLE
            notShowCheckBox?.text = context.resources.getText(
                ResourceUtil.getStringId(context, "game_sdk_honor_sdk_activity_hide_today", R.string.game_sdk_honor_sdk_activity_hide_today))
        } else if (mUnionActivity.shieldLogic > 1) {
            notShowCheckBox?.visibility = View.VISIBLE
            notShowCheckBox?.text = context.resources.getQuantityString(
                ResourceUtil.getPluralsId(context, "game_sdk_honor_sdk_activity_hide_someday", R.plurals.game_sdk_honor_sdk_activity_hide_someday), mUnionActivity.shieldLogic, mUnionActivity.shieldLogic)
        } else {
            notShowCheckBox?.visibility = View.GONE
        }
        // The box starts from the bean's isCheck and writes every toggle back to it, so
        // handleDismissResult sees the latest choice. Only checking is reported, not unchecking.
        notShowCheckBox?.isChecked = mUnionActivity.isCheck
        notShowCheckBox?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            mUnionActivity.isCheck = isChecked
            if (isChecked) {
                session.tracker.reportDeliverySource("9", mUnionActivity.id ?: "", "1")
            }
        }
        titleView?.text = unionActivities.contentName
        subTitleView?.text = unionActivities.subTitle
        cancelView = findViewById(ResourceUtil.getIdId(context, "iv_cancel_dialog", R.id.iv_cancel_dialog))
        initScrollView()
        customButton?.text = unionActivities.customButtonName
        customButton?.setOnClickListener {
            openLink(unionActivities.customButtonLinkUrl, unionActivities.jumpType, unionActivities.subTitle)
            // report link click
            session.tracker.reportDeliverySource("7", mUnionActivity.id ?: "", "1")
        }
        // Removing the previous listener keeps repeated initViews calls from stacking listeners on
        // the same decor view.
        if (layoutListener != null) {
            window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        // falls back to a fixed button height while the button has not been measured
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs on every layout pass of the decor view. While the button has no size yet,
                // its height is set from a dimension resource.
                if (customButton != null && (customButton!!.measuredHeight == 0 || customButton!!.height == 0)) {
                    val layoutParams = customButton!!.layoutParams
                    layoutParams.height = context.resources.getDimensionPixelSize(
                        ResourceUtil.getDimenId(context, "game_sdk_dialog_btn_height_long_shadow", R.dimen.game_sdk_dialog_btn_height_long_shadow))
                    customButton!!.layoutParams = layoutParams
                }
            }
        }
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)

        /*
            button interactions
         */
        cancelView?.setOnClickListener { v: View? ->
            SDKLog.d(TAG, "ivCancel")
            if (layoutListener != null) {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            }
            // handleDismissResult runs before the box is unchecked, so a checked box is still
            // recorded by ShieldLogger. Unchecking afterwards also clears mUnionActivity.isCheck
            // through the change listener.
            isCancelled = true
            dismiss()
            handleDismissResult()
            notShowCheckBox?.isChecked = false
            reportCloseEvent()
        }
        coverImage?.setOnClickListener { v: View? ->
            openLink(unionActivities.linkURL, unionActivities.jumpType, unionActivities.subTitle)
            // report banner click
            session.tracker.reportDeliverySource("10", mUnionActivity.id ?: "", "1")
        }
        // report dialog exposure
        session.tracker.reportActivityCode(mUnionActivity.id ?: "", mUnionActivity.contentType?.toString() ?: "")
    }

    private fun launchAppLink(url: String) {
        // Passes the same two source values that openIntentJump adds with addSourceInfoToUrl.
        jumpHelper.openDeepLink(url, session, "09", "02")
    }

    private fun openIntentJump(url: String, jumpType: Int) {
        // When jumpHelper accepts the jump type, the link opens through an ACTION_VIEW intent in a
        // new task, with source info added to the URL. The dismiss here already runs
        // notifyFloatDismiss. A start failure is only logged, and reportOpenResult still receives
        // 0.
        if (jumpHelper.canOpenDeepLink(jumpType)) {
            dismiss()
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(jumpHelper.addSourceInfoToUrl(url, session.sessionKey, "09", "02"))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            kotlin.runCatching {
                ActivityManagerEx.startActivityOneStep(AppContextHolder.getAppContext(), i, 102)
            }.onFailure {
                SDKLog.e(TAG, "error:" + it.message)
            }
            // report open result
            session.tracker.reportOpenResult(0, 6)
        } else {
            // Otherwise the dialog closes through dismissFromUserClickToJumpToOtherApp and the
            // link goes to DeepLinkHelper. notifyFloatDismiss is called explicitly here.
            dismissFromUserClickToJumpToOtherApp()
            launchAppLink(url)
            notifyFloatDismiss()
            // report open result
            session.tracker.reportOpenResult(1, 6)
        }
    }

    private fun openLink(url: String?, jumpType: Int, subTitle: String?) {
        url?.let {
            if (MarketingInterceptor.isValidInput(it)) {
                // valid url with web support
                val dialogTask = dialogTask
                val dialogHostType = dialogTask?.hostType
                SDKLog.d(TAG, "setOnClickListener startAct dialogHostType -> $dialogHostType")
                // for host type 1 the web page takes over the listener and this dialog closes itself
                if (dialogHostType != null && dialogHostType == 1) {
                    WebViewActivity.Companion.start(it, subTitle.orEmpty(), true, session, mOnFloatDialogListener, isLast, 1)
                    // Set before dismiss, so the notifyFloatDismiss inside dismiss does not
                    // complete the listener that was just passed to the web page.
                    hasLaunchedWebView = true
                    session.currentTask.setShowing(false)
                    this@UnionActivityDialog.dismiss()
                } else {
                    // Other host types open the page as a dialog without passing the listener, and
                    // this dialog stays open.
                    WebViewActivity.Companion.startDialog(it, subTitle.orEmpty(), session, 0)
                }
            } else if (it.startsWith("gamecenter://contents")) {
                if (DeviceInfo.isGameCenterInstalled()) {
                    // check whether the link can be opened directly
                    openIntentJump(it, jumpType)
                } else {
                    // Without Game Center installed, a confirm dialog is shown through
                    // session.storage. Confirming closes both dialogs, starts an update check for
                    // the session locale and notifies completion.
                    val dialogClickListener = object : DialogClickListener {
                        override fun onConfirm(dialog: UnionCommonDialog) {
                            dialog.dismiss()
                            dismissFromUserClickToJumpToOtherApp()
                            session.updateChecker.checkUpdate(session.locale)
                            notifyFloatDismiss()
                            /*
                               report 34-1, click confirm
                             */
                            session.tracker.reportDeliverySource("34", "1")
                        }

                        override fun onDismiss() {
                            /*
                               report 34-4, dismissed
                              */
                            session.tracker.reportDeliverySource("34", "4")
                        }

                        override fun onCancel() {
                            /*
                               report 34-3, click cancel
                            */
                            session.tracker.reportDeliverySource("34", "3")
                        }
                    }
                    session.storage.showDialog(dialogClickListener) {}
                    /*
                        report 34 dialog exposure
                     */
                    session.tracker.reportActivityEntry("34")
                }
            } else {
                dismissFromUserClickToJumpToOtherApp()
                launchAppLink(it)
                notifyFloatDismiss()
            }
        } ?: SDKLog.e(TAG, "onClick  linkURL is empty")
    }

    /**
     * Task wrapper that builds the dialog. Its isNotShow argument becomes the dialog's isLast
     * flag, and context!! throws if the task has no context when the dialog is created.
     */
    class DialogBuilder(session: Session,
                        private val isNotShow: Boolean,
                        private val mUnionActivity: UnionActivities,
                        private val mOnFloatDialogListener: LoadCallback
    ) : DialogTask<UnionActivityDialog>(session, 0) {
        override fun createDialog(): UnionActivityDialog {
            return createDialog10()
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun createDialog10(): UnionActivityDialog {
            return UnionActivityDialog(context!!, session, isNotShow, mUnionActivity, mOnFloatDialogListener)
        }

    }

    companion object {
        private const val TAG = "ANCD"
    }

}
