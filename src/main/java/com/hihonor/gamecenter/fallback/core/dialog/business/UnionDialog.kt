/*
 * Shows a non-modal, untitled dialog pinned to the top of the screen that greets the signed-in
 * user with an avatar and a toast line, then widens a tip bar to reveal the nickname and a
 * change-account button. The constructor sets up the window, binds the views and registers
 * GlobalLayoutListener on the content view. showUserInfo fills the toast and hides the nickname
 * and button, and bindContent attaches NicknameLayoutListener, which measures the target width on
 * the next layout and starts the expand and fade animations. expandState is shared by the
 * animation and GlobalLayoutListener, so a landscape width change during expansion is held back
 * until the animation ends. dismiss is guarded by isDismissed, so listener removal and
 * onDialogDismiss run at most once per instance.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.base.animation.SpringInterpolator
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo as UiUtils
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener
import com.hihonor.gamecenter.fallback.core.image.ImageLoader
import com.hihonor.gamecenter.fallback.core.interfaces.OnDismissListener
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil

/**
 * UnionDialog
 *
 */
class UnionDialog @JvmOverloads constructor(
    context: Context, private var session: Session,
    private val onDialogShow: () -> Boolean, private val onDialogDismiss: () -> Unit
) : BaseDialog(context) {
    /**
     * 监听器
     */
    private var listener: UnionDialogListener? = null

    /**
     * 是否解散
     */
    private var isDismissed: Boolean = false

    /**
     * 显示时间戳
     */
    private var showTimeMillis: Long = 0L

    /**
     * icon控件默认宽度
     */
    private var defaultIconWidth = 0

    /**
     * change按钮控件默认宽度
     */
    private var defaultButtonWidth = 0

    /**
     * nickname控件默认宽度
     */
    private var defaultNicknameWidth = 0

    /**
     * 控件间的间隙
     */
    private var margin = 0

    /**
     * 上次布局变化的宽度
     */
    private var lastContentWidth = 0

    /**
     * 展开动画状态
     * 0，初始化状态；
     * 1，开始执行动画；
     * 2动画执行完毕
     */
    private var expandState = 0

    /**
     * 展开动画期间内容宽度是否发生变化
     */
    private var isExpanding = false

    /**
     * userIcon
     */
    private var userIcon: ImageView? = null

    /**
     * welcomeText
     */
    private var welcomeText: TextView? = null

    /**
     * nicknameText
     */
    private var nicknameText: TextView? = null

    /**
     * toastText
     */
    private var toastText: TextView? = null

    /**
     * changeAccountButton
     */
    private var changeAccountButton: Button? = null

    /**
     * tipLayout
     */
    private var tipLayout: View? = null

    /**
     * nicknameLayout
     */
    private var nicknameLayout: View? = null

    /**
     * contentView
     */
    private var contentView: View? = null

    /**
     * globalLayoutListener
     */
    private var globalLayoutListener: GlobalLayoutListener? = null

    /**
     * 是否使用自定义宽度
     */
    private var useCustomWidth: Boolean = true

    /**
     * 是否使用自定义动画
     */
    private val useCustomAnimation: Boolean = true

    /**
     * 上下文
     */
    private var dialogContext: Context? = null

    /**
     * Always returns true, because the backing field is a val.
     */
    override fun getUseCustomAnimation(): Boolean {
        return useCustomAnimation
    }

    override fun getUseCustomWidth(): Boolean {
        return useCustomWidth
    }

    /**
     * The window is set up before setContentView because Android requires requestFeature to be
     * called before content is added. In landscape the window sits at y = 0; otherwise it sits
     * just below the status bar. Dim is 0, and FLAG_NOT_TOUCH_MODAL lets touches outside the
     * dialog reach the windows behind it. From API 28 the window may extend into the display
     * cutout along the short edges.
     */
    init {
        this.dialogContext = context
        val window = window
        if (window != null) {
            // 默认修改位置
            window.attributes.y =
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    0
                } else {
                    UiUtils.getStatusBarHeight(context)
                }
            window.setDimAmount(0f)
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // The layout id comes from ResourceUtil, given both the resource name and the compiled R
        // id. bindViews must run after this call so that findViewById can resolve the children.
        setContentView(ResourceUtil.getLayoutId(context, "gcjoint_sdk_union_layout", R.layout.gcjoint_sdk_union_layout))
        // 初始化
        bindViews()
    }

    /**
     * Overrides the base-class switch that the width getter above reports.
     */
    override fun setUseCustomWidth(useCustomWidth: Boolean) {
        this.useCustomWidth = useCustomWidth
    }

    /**
     * The enter and exit animation style is set on the window attributes after super.onCreate,
     * with its id resolved by name plus the R id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attrs = window?.attributes
        attrs?.windowAnimations = ResourceUtil.getStyleId(context, "GameSdkDialogAnimation",
            R.style.GameSdkDialogAnimation)
    }

    /**
     * Calls made while the dialog is already showing do nothing. FLAG_NOT_FOCUSABLE is held while
     * the window is added and the immersive flags are applied to its decor view, and focus is
     * allowed again afterwards. If onDialogShow returns true, the dialog closes straight away
     * through the guarded dismiss.
     */
    override fun show() {
        if (!isShowing) {
            window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.show()
            UiUtils.applyImmersiveFlags(window?.decorView)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val isDismiss = onDialogShow.invoke()
            SDKLog.i(TAG, "UnionDialog show isDismiss=$isDismiss")
            if (isDismiss) {
                dismiss()
            }
        }
    }

    /**
     * The width is re-measured in a posted runnable, so it runs on a later main-thread turn rather
     * than inside this callback. The return value is ignored because the measure call updates
     * layout params itself. The vertical offset follows the same landscape and portrait rule as
     * the constructor.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        contentView?.post {
            measureContentWidth()
        }
        val window = window
        if (window != null) {
            val attrs = window.attributes
            if (attrs != null) {
                // 横屏时候上方距离顶部0，竖屏则为状态栏高度
                attrs.y = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    0
                } else {
                    UiUtils.getStatusBarHeight(context)
                }
            }
            // Assigning the attributes back to the window makes the new y offset take effect.
            window.attributes = attrs
        }
        updateTipTopMargin()
    }

    /**
     * isDismissed is set before super.dismiss, so a re-entrant call (for example from show or the
     * button click) cannot invoke onDialogDismiss twice. The flag is never reset, so a dismissed
     * instance ignores any later dismiss calls.
     */
    override fun dismiss() {
        SDKLog.i(TAG, "dismiss is $isDismissed")
        if (!isDismissed) {
            removeLayoutListener()
            isDismissed = true
            super.dismiss()
            onDialogDismiss.invoke()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        SDKLog.i(TAG, "UnionDialog onWindowFocusChanged hasFocus=$hasFocus")
    }

    /**
     * 初始化widget
     */
    private fun bindViews() {
        userIcon = findViewById(ResourceUtil.getIdId(context, "user_icon", R.id.user_icon))
        tipLayout = findViewById(ResourceUtil.getIdId(context, "tip_layout", R.id.tip_layout))
        toastText = findViewById(ResourceUtil.getIdId(context, "toast_text", R.id.toast_text))
        nicknameText = findViewById(ResourceUtil.getIdId(context, "nickname_tv", R.id.nickname_tv))
        nicknameLayout = findViewById(ResourceUtil.getIdId(context, "nickname_layout", R.id.nickname_layout))
        changeAccountButton = findViewById(ResourceUtil.getIdId(context, "change_account", R.id.change_account))
        welcomeText = findViewById(ResourceUtil.getIdId(context, "tv_welcome", R.id.tv_welcome))
        contentView = findViewById(android.R.id.content)
        toastText?.requestFocus()
        updateTipTopMargin()
        val resources = context.resources
        defaultIconWidth = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, GAME_SDK_DP_36, R.dimen.game_sdk_dp_36))
        defaultButtonWidth = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, "game_sdk_dp_70", R.dimen.game_sdk_dp_70))
        defaultNicknameWidth = resources.getDimensionPixelSize(ResourceUtil.getDimenId(
            context, GAME_SDK_DP_150, R.dimen.game_sdk_dp_150))
        margin = resources.getDimensionPixelSize(ResourceUtil.getDimenId(context, GAME_SDK_DP_12, R.dimen.game_sdk_dp_12))
        // If registration throws, the field is cleared, so removeLayoutListener has nothing to
        // remove later.
        if (globalLayoutListener == null) {
            globalLayoutListener = GlobalLayoutListener()
        }
        try {
            contentView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        } catch (e: Exception) {
            globalLayoutListener = null
            SDKLog.e(TAG, "add global layout exception msg ${e.message}")
        }
    }

    /**
     * 更新Tip View的top边距
     */
    private fun updateTipTopMargin() {
        // The margin is reset to 0 first, so rotating back to portrait clears the 24 dp set in
        // landscape. The cast requires the tip layout's params to be MarginLayoutParams.
        tipLayout?.let {
            // 横屏时上边距为24dp，其余为0
            val tipLp = it.layoutParams as ViewGroup.MarginLayoutParams
            tipLp.topMargin = 0
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tipLp.topMargin = UiUtils.scaleDp(context, 24f)
            }
            it.layoutParams = tipLp
        }
    }

    /**
     * 解除布局监听器
     */
    private fun removeLayoutListener() {
        // Failures during removal are logged and swallowed. The field keeps its reference after
        // removal.
        globalLayoutListener?.let {
            try {
                SDKLog.i("remove listener")
                contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            } catch (e: Exception) {
                SDKLog.e("remove listener msg=${e.message}")
            }
        }
    }

    /**
     * 更新tipLayout的宽度
     *
     */
    private fun updateTipLayoutWidth() {
        // Applies the measured tip width, truncated from Float to Int, as tipLayout's layout
        // width.
        var adjustWidth = measureContentWidth()
        tipLayout?.let {
            val params = it.layoutParams
            params.width = adjustWidth.toInt()
            it.layoutParams = params
        }
    }

    /**
     * 测量View的宽度
     *
     * @return 测量值
     */
    private fun measureContentWidth(): Float {
        // Computes the tip width as the icon, four margins, the button and the nickname, capped at
        // 90% of the content width. Example: content 1000, icon 36, margin 12, button 70, nickname
        // 150 gives a real width of 304, which is below 900, so the result is 304. If the content
        // is 300, the cap is 270 and the overflow is 34, so the nickname layout shrinks to 116. If
        // the welcome text plus 4 dp is at least 116, the welcome text is also narrowed by 1 px.
        // Either way, the nickname and button are repositioned before the result is returned.
        val maxWidth = contentView?.measuredWidth ?: 0
        val realIconWidth = userIcon?.measuredWidth ?: defaultIconWidth
        val realButtonWidth = changeAccountButton?.measuredWidth ?: defaultButtonWidth
        val realNickNameWidth = nicknameLayout?.measuredWidth ?: defaultNicknameWidth
        val realWidth = realIconWidth + margin * 3 + realButtonWidth + realNickNameWidth + margin
        var adjustWidth = maxWidth * 0.9f
        SDKLog.i(TAG, "realWidth=$realWidth maxWidth=$adjustWidth")
        if (realWidth < adjustWidth) {
            adjustWidth = realWidth.toFloat()
        } else {
            val welcomeTextWidth = welcomeText?.measuredWidth ?: 0
            val flexibleWidth = UiUtils.intDpToPx(GAME_SDK_DP_4)
            nicknameLayout?.let {
                val nicknameLp = it.layoutParams
                val adjustNickNameRealWidth = (it.measuredWidth - (realWidth - adjustWidth)).toInt()
                nicknameLp.width = adjustNickNameRealWidth
                it.layoutParams = nicknameLp
                if (welcomeTextWidth + flexibleWidth >= adjustNickNameRealWidth) {
                    val welcomeLp = welcomeText?.layoutParams as ViewGroup.LayoutParams
                    welcomeLp.width = welcomeTextWidth - 1
                    welcomeText?.layoutParams = welcomeLp
                }
            }
        }
        positionNicknameAndButton(maxWidth, adjustWidth.toInt())
        return adjustWidth
    }

    /**
     * 定位Nickname和changeAccountButton
     *  1，如果屏幕固定不动，nickname是base on view box box center，changeaccount是在边距box right align；
     *  2，从左向右x增加，从右到左x减少
     * @param maxWidth 屏幕宽度或者tip view的measured width
     * @param adjustWidth 拉伸后的宽度
     */
    private fun positionNicknameAndButton(maxWidth: Int, adjustWidth: Int) {
        // The spare width is split equally on both sides to centre the tip. With maxWidth 1000 and
        // adjustWidth 304, the blank width is 696, the nickname X is 36 + 348 + 24 = 408, and the
        // button X is 1000 − 348 − 12 − 70 = 570. These values are applied as translationX, and
        // they are negated for right-to-left layouts, where x decreases from right to left.
        val blankWidth = maxWidth - adjustWidth
        val realIconWidth = userIcon?.measuredWidth ?: defaultIconWidth
        var nickNameLeftX = realIconWidth + blankWidth * 0.5f + margin * 2
        val changeAccountRightX = maxWidth - blankWidth * 0.5f - margin -
            (changeAccountButton?.measuredWidth ?: defaultButtonWidth)
        if (UiUtils.isRtl(context)) {
            nicknameLayout?.translationX = -nickNameLeftX
            changeAccountButton?.translationX = -changeAccountRightX
        } else {
            nicknameLayout?.translationX = nickNameLeftX
            changeAccountButton?.translationX = changeAccountRightX
        }
        SDKLog.d(TAG, "nickNameLeftX=$nickNameLeftX changeAccountRightX=$changeAccountRightX")
    }

    /**
     * 显示用户信息
     *
     * @param toastString 提示文案
     * @param userIconUrl 用户头像文件地址
     */
    fun showUserInfo(toastString: String?, userIconUrl: String?) {
        // Records the show time, loads the avatar and shows the toast. The nickname and button
        // start fully transparent and stay so until fadeInButtons runs; the click handler in
        // bindContent also ignores taps while the button's alpha is 0.
        showTimeMillis = System.currentTimeMillis()
        loadUserIcon(userIconUrl)
        toastText?.let { view ->
            view.visibility = View.VISIBLE
            view.text = toastString
        }
        changeAccountButton?.alpha = 0f
        nicknameLayout?.alpha = 0f
    }

    /**
     * 绑定数据
     *
     * @param nickName nickName
     * @param userIconUrl 用户头像文件地址
     * @param unionDialogListener listener
     * @param dismissListener 监听器
     */
    fun bindContent(nickName: String?, userIconUrl: String?,
                    unionDialogListener: UnionDialogListener,
                    dismissListener: OnDismissListener) {
        // The stored listener is used by the change-account click. NicknameLayoutListener is
        // attached to the nickname text's view tree and fires on its next global layout, which
        // starts the expansion.
        listener = unionDialogListener
        loadUserIcon(userIconUrl)
        // A purely numeric nickname forces left-to-right direction on the nickname layout.
        if (UiUtils.isNumeric(nickName)) {
            nicknameLayout?.textDirection = View.TEXT_DIRECTION_LTR
        }
        nicknameText?.let { view ->
            view.text = UiUtils.localizeText(context, nickName)
            view.viewTreeObserver.addOnGlobalLayoutListener(NicknameLayoutListener(view, this@UnionDialog))
        }
        changeAccountButton?.let { view ->
            view.setOnClickListener {
                // Taps that land before the fade-in has begun are ignored.
                if (it.alpha == 0f) {
                    return@setOnClickListener
                }

                // Order on click: report the event, notify dismissListener, close the dialog, then
                // call onChangeAccount, and finally clear the listener so it cannot be called
                // again by this dialog.
                session.tracker.reportChangeAccount()
                dismissListener.onDismiss()
                dismiss()
                listener?.onChangeAccount()
                listener = null
            }
        }
    }

    /**
     * The local default drawable serves both as the placeholder while loading and as the image
     * shown on error.
     */
    private fun loadUserIcon(userIconUrl: String?) {
        val icon = userIcon
        if (icon != null) {
            val defaultIcon = ResourceUtil.getDrawableId(context, "game_sdk_user_local_icon", R.drawable.game_sdk_user_local_icon)
            ImageLoader.with(icon.context).load(icon.context, userIconUrl).placeholder(defaultIcon)
                .error(defaultIcon).into(icon)
        }
    }

    /**
     * 动画效果
     *
     * @param expandWidth 展开宽度
     */
    private fun animateContentWidth(expandWidth: Int) {
        // Animates tipLayout's width from its current measured width to the target, while the
        // toast fades from 1 to 0. The set's 400 ms duration applies to both animators.
        val widthAnimator = ValueAnimator.ofInt(tipLayout?.measuredWidth ?: 0, expandWidth)
        widthAnimator.addUpdateListener {
            tipLayout?.let { view ->
                val params = view.layoutParams
                params.width = it.animatedValue as Int
                view.layoutParams = params
            }
        }
        widthAnimator.interpolator = SpringInterpolator(400f, 25f)
        val alphaAnimator = ObjectAnimator.ofFloat(toastText, View.ALPHA, 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Marks the expansion as finished (state 2). If the content width changed during the
            // animation, the tip width is measured and applied once here, and the pending flag is
            // cleared.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                expandState = 2
                SDKLog.i(TAG, "exit animator is reset $isExpanding")
                if (isExpanding) {
                    updateTipLayoutWidth()
                    isExpanding = false
                }
            }
        })
        animatorSet.playTogether(widthAnimator, alphaAnimator)
        animatorSet.duration = 400
        animatorSet.start()
    }

    /**
     * GlobalLayoutListener
     *
     */
    inner class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * onGlobalLayout
         */
        override fun onGlobalLayout() {
            // Reacts only in landscape, when the width is positive and differs from the last seen
            // value. State 0 (not yet expanding) ignores the change, state 1 defers it to the
            // animation end, and state 2 applies it at once. lastContentWidth is updated on every
            // call, including in portrait, so a change seen in portrait is not handled again
            // later.
            val measuredWidth = contentView?.measuredWidth ?: 0
            SDKLog.d(TAG, "onGlobalLayout width=$measuredWidth lastContentWidth=$lastContentWidth isExpandAnimatorState=$expandState ")
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                measuredWidth > 0 && lastContentWidth != measuredWidth) {
                when (expandState) {
                    0 -> {}
                    1 -> {
                        isExpanding = true
                    }
                    2 -> {
                        updateTipLayoutWidth()
                    }
                    else -> {}
                }
            }
            // 保存上次测量的maxWidth
            lastContentWidth = measuredWidth
        }
    }

    /**
     * 创建UnionDialog的任务
     *
     */
    class UnionDialogFactory(
        session: Session, private val onDialogShow: () -> Boolean,
        private val onDialogDismiss: () -> Unit, initBlock: () -> Unit,
    ) : DialogTask<UnionDialog>(session, 0, initBlock) {
        /**
         * createDialog
         *
         * @return Dialog
         */
        override fun createDialog(): UnionDialog {
            // Dialog creation goes through createUnionDialog.
            return createUnionDialog()
        }

        /**
         * createUnionDialog
         *
         * @return UnionDialog
         */
        fun createUnionDialog(): UnionDialog {
            // Requires the task's context to be non-null; the !! assertion throws a
            // NullPointerException otherwise.
            return UnionDialog(context!!, session, onDialogShow, onDialogDismiss)
        }
    }

    /**
     * 昵称布局完成后开始展开动画
     *
     */
    class NicknameLayoutListener(
        private val tv: TextView,
        private val dialog: UnionDialog,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * onGlobalLayout
         *
         */
        override fun onGlobalLayout() {
            // The listener removes itself first, so the expansion runs once per registration;
            // otherwise the layout changes made by the measure call would trigger it again.
            // expandState is set to 1 before measuring, so width changes that GlobalLayoutListener
            // sees during the animation are deferred.
            tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
            dialog.expandState = 1
            val targetTipWidth = dialog.measureContentWidth()
            dialog.animateContentWidth(targetTipWidth.toInt())
            dialog.fadeInButtons()
        }
    }

    /**
     * 按钮动效
     *
     */
    private fun fadeInButtons() {
        // The nickname and button fade from 0 to 1 together after a 200 ms delay, overlapping the
        // 400 ms width animation.
        val alphaAnimator1 = ObjectAnimator.ofFloat(nicknameLayout, View.ALPHA, 0f, 1f)
        val alphaAnimator2 = ObjectAnimator.ofFloat(changeAccountButton, View.ALPHA, 0f, 1f)
        val set = AnimatorSet()
        set.playTogether(alphaAnimator1, alphaAnimator2)
        set.startDelay = 200
        set.start()
    }

    /**
     * 常量
     */
    companion object {
        /**
         * GAME_SDK_DP_4 is a plain number passed to UiUtils.intDpToPx, while the other three
         * constants are dimension resource names looked up through ResourceUtil.
         */
        private const val TAG = "UnionDialog"
        private const val GAME_SDK_DP_4 = 4
        private const val GAME_SDK_DP_12 = "game_sdk_dp_12"
        private const val GAME_SDK_DP_36 = "game_sdk_dp_36"
        private const val GAME_SDK_DP_150 = "game_sdk_dp_150"
    }
}
