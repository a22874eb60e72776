/*
 * Shows one announcement as a dialog with a title, a cover image, a height-limited scrolling body,
 * an optional "don't show again" checkbox, a participate button and a close icon. The Builder
 * creates the dialog, and `init` binds it at once. `show()` and `onScreenSizeChanged()` then size
 * the cover and the scroll area from `centerLayout`, which `bindAnnouncement` sets, so binding
 * must come before sizing. Clicks on the button or the cover go through `handleLinkClick`, which
 * opens a WebView, a game center deep link or an external link. Each dismissal notifies
 * `parentDialog` at most once, and not at all after a hand-off to the WebView.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback
import com.hihonor.gamecenter.fallback.core.image.ImageLoader
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.fallback.core.language.ImageOptions
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.shield.ShieldLogger
import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils
import com.hihonor.gamecenter.fallback.core.utils.cookie.MarketingInterceptor
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil

/**
 * 介绍：公告弹窗
 */
@SuppressLint("UseCompatLoadingForDrawables")
internal class AnnouncementNormalDialog(
    context: Context,
    session: Session,
    autoDismiss: Boolean,
    mUnionAnnouncement: UnionAnnouncements,
    parentDialog: LoadCallback?
) : BaseDialog(context) {

    /**
     * Shared by the game center path (`canOpenDeepLink`, `addSourceInfoToUrl`) and the
     * external-link path (`openDeepLink`).
     */
    private val jumpHelper = DeepLinkHelper()
    private var session: Session
    /**
     * Kept so it can be removed on rebind, on dismiss and on the close click; otherwise each bind
     * would add another listener to the decor view.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var autoDismiss: Boolean
    /**
     * Set to true only just before dismissing for the WebView hand-off that passes `parentDialog`
     * along, so `dismissParentDialog` does not complete it a second time here.
     */
    private var jumpedToWebView: Boolean
    private var coverImage: RadiusImageView? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradation: View? = null
    private lateinit var announcement: UnionAnnouncements
    private var notShowCheckBox: CheckBox? = null
    /**
     * Cleared after `onComplete`, so later calls to `dismissParentDialog` from `dismiss()` or the
     * jump paths do nothing.
     */
    private var parentDialog: LoadCallback?
    private var centerLayout: Boolean
    /**
     * Returned by `getHorizontalWidth` and replaced through `setHorizontalWidth`. It is
     * initialised before the trailing `init` block runs.
     */
    private var dialogWidth = 484

    /**
     * Several paths reach this method: every `dismiss()`, plus explicit calls in the jump
     * branches. The null reset after the first completion keeps it to one callback.
     */
    private fun dismissParentDialog() {
        if (autoDismiss && !jumpedToWebView) {
            SDKLog.i("sdkInit", "AnnouncementNormalDialog dismiss ")
            parentDialog?.onComplete()
            parentDialog = null
        }
    }

    private fun refreshCoverImage() {
        // Falls back to 0 when there is no window. The cover height below is computed from this
        // attribute width, not from a display metric.
        val screenWidth = window?.attributes?.width ?: 0
        val height: Int
        val url: String?
        if (centerLayout) {
            // Integer math multiplies before dividing to keep precision. Example: width 1080 px
            // and 48 dp = 144 px at density 3 gives (1080−144)·9/27 = 312 px in the centred
            // layout.
            height =
                (screenWidth - DeviceInfo.intDpToPx(LEFT_MARGIN)) * AnnouncementNormalDialog.COVE_HEIGHT_RATIO / AnnouncementNormalDialog.COVE_HEIGHT_RATIO_VERTICAL_MAX
            url = announcement.horizonImageURL
        } else {
            // Same example in the bottom layout: 936·9/21 = 8424/21, which truncates to 401 px, so
            // the portrait cover is taller.
            height =
                (screenWidth - DeviceInfo.intDpToPx(LEFT_MARGIN)) * AnnouncementNormalDialog.COVE_HEIGHT_RATIO / AnnouncementNormalDialog.COVE_HEIGHT_RATIO_VERTICAL
            url = announcement.imageURL
        }

        // Assigning `layoutParams` back is what makes the view request a layout with the new
        // height.
        coverImage?.apply {
            val lp = layoutParams
            lp?.height = height
            layoutParams = lp
        }

        coverImage?.let {
            // The placeholder and error states both use the default options, so a failed load
            // looks the same as one in progress.
            ImageLoader.getInstance(it.context).load(it.context, url)
                .placeholder(ImageOptions.defaultOptions())
                .error(ImageOptions.defaultOptions())
                .into(it)
        }
    }

    /**
     * Base limit is 50 centred or 54 at the bottom, plus 36 when the checkbox is visible. Example:
     * bottom layout with checkbox gives 90, which is passed on with the layout mode.
     */
    private fun updateScrollViewHeight() {
        var scrollHeight: Int
        scrollHeight = if (centerLayout) {
            AnnouncementNormalDialog.SCROLL_HEIGHT_LANDSCAPE
        } else {
            AnnouncementNormalDialog.SCROLL_HEIGHT_PORTRAIT
        }
        if (notShowCheckBox?.visibility == View.VISIBLE) {
            scrollHeight += 36
        }
        scrollView?.setHeightLimit(centerLayout, scrollHeight)
    }

    /**
     * Removes the layout listener before the window goes away, then runs the parent callback after
     * `super.dismiss()`.
     */
    override fun dismiss() {
        globalLayoutListener?.let { listener ->
            window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        super.dismiss()
        dismissParentDialog()
    }

    /**
     * Follows the same order as the close icon: save the shield choice, dismiss, then report close
     * event "2".
     */
    override fun onBackPressed() {
        SDKLog.d("AND", "back pressed")
        saveNotShowPreference()
        dismiss()
        reportDialogClosed()
    }

    /**
     * Window flags are applied only when a window manager exists. Short-edge cutout mode is set
     * only on API 28 and above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.windowManager?.let {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val params = window?.attributes
                params?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.attributes = params
                window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
            window?.let {
                setWindowConfig(it)
            }
        }
    }

    /**
     * 当屏幕尺寸变化的时候，需要重新布局，可能布局样式不一样了
     */
    override fun onScreenSizeChanged() {
        // Rebinds because `setContentView` may switch between the centred and bottom layouts. The
        // sizing calls follow so that they read the new `centerLayout` and the new views.
        super.onScreenSizeChanged()
        FontDisplayUtils.updateResourcesConfig(context.resources)
        bindAnnouncement(announcement)
        refreshCoverImage()
        updateScrollViewHeight()
    }

    /**
     * 显示弹窗，需要调整封面图的大小以响应当前横竖屏状态
     */
    override fun show() {
        // Sizing runs after `super.show()`. This is the first sizing after `init`, which bound the
        // views but did not size them.
        super.show()
        FontDisplayUtils.updateResourcesConfig(context.resources)
        refreshCoverImage()
        updateScrollViewHeight()
    }

    /**
     * 绑定公告信息
     */
    private fun bindAnnouncement(announcements: UnionAnnouncements) {
        // Landscape or a compatible fold device chooses the centred layout with centre gravity;
        // anything else chooses the bottom-anchored layout. When no window manager exists, the
        // current content and `centerLayout` stay as they are.
        window?.windowManager?.run {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || HonorDeviceUtils.isCompatibleFoldDevice()) {
                centerLayout = true
                setContentView(
                    ResourceUtil.getLayoutId(
                        context, "gcjoint_sdk_item_announcements_center",
                        R.layout.gcjoint_sdk_item_announcements_center
                    )
                )
                window?.setGravity(Gravity.CENTER)
            } else {
                centerLayout = false
                setContentView(
                    ResourceUtil.getLayoutId(
                        context, "gcjoint_sdk_item_announcements",
                        R.layout.gcjoint_sdk_item_announcements
                    )
                )
                window?.setGravity(Gravity.BOTTOM)
            }
        }
        // `setContentView` replaces the view tree, so every view reference is looked up again on
        // each bind.
        val title = findViewById<TextView>(
            ResourceUtil.getIdId(context, "tv_title", R.id.tv_title)
        )
        coverImage = findViewById(
            ResourceUtil.getIdId(context, "iv_cove", R.id.iv_cove)
        )
        // Non-null asserted: whichever layout is chosen must contain this button, or binding
        // throws.
        val btnParticipate = findViewById<Button>(
            ResourceUtil.getIdId(context, "btn_participate", R.id.btn_participate)
        )!!
        val btnCancel =
            findViewById<ImageView>(ResourceUtil.getIdId(context, "iv_dialog_close", R.id.iv_dialog_close))
        notShowCheckBox = findViewById(
            ResourceUtil.getIdId(context, "cb_not_show", R.id.cb_not_show)
        )

        // 根据屏蔽逻辑显示相应提示
        when {
            // `shieldLogic` 1 shows the "hide today" text, and greater than 1 shows a plural with
            // the day count. For example, 3 selects the quantity 3 and formats 3 into the text.
            // Zero or a negative value hides the checkbox.
            announcement.shieldLogic == 1 -> {
                notShowCheckBox?.visibility = View.VISIBLE
                notShowCheckBox?.text = context.resources.getText(
                    ResourceUtil.getStringId(
                        context,
                        "game_sdk_honor_sdk_activity_hide_today",
                        R.string.game_sdk_honor_sdk_activity_hide_today
                    )
                )
            }

            announcement.shieldLogic > 1 -> {
                notShowCheckBox?.visibility = View.VISIBLE
                notShowCheckBox?.text = context.resources.getQuantityString(
                    ResourceUtil.getPluralsId(
                        context,
                        "game_sdk_honor_sdk_activity_hide_someday",
                        R.plurals.game_sdk_honor_sdk_activity_hide_someday
                    ),
                    announcement.shieldLogic, announcement.shieldLogic
                )
            }

            else -> {
                notShowCheckBox?.visibility = View.GONE
            }
        }

        // The stored choice is restored before the listener is attached, so restoring it sends no
        // event. Only a change to checked reports event "3", but both directions write `isCheck`
        // back.
        notShowCheckBox?.isChecked = announcement.isCheck
        notShowCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                session.tracker.reportAnnouncementEvent(
                    announcement.id.toString(),
                    "3", AnnouncementNormalDialog.NUMBER_TWO
                )
            }
            announcement.isCheck = isChecked
        }
        initScrollView()
        title?.text = announcements.contentName


        /**
         * 参与按钮的尺寸计算
         */
        globalLayoutListener?.let { listener ->
            window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        // Replaces any listener from an earlier bind; see `ButtonHeightListener` for what it
        // adjusts.
        globalLayoutListener = ButtonHeightListener(btnParticipate, this)
        // The listener is attached to the decor view. It replaces the one from any earlier bind
        // and is removed when the dialog is dismissed.
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // `saveNotShowPreference` must run before the checkbox reset below. Unchecking fires the
        // listener, which sets `announcement.isCheck` to false.
        btnCancel?.setOnClickListener {
            // 取消监听事件，释放内存
            globalLayoutListener?.let { listener ->
                SDKLog.d("AND", "removeOnGlobalLayoutListener -> $listener")
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    listener
                )
            }
            // 保存屏蔽设置并关闭弹窗
            saveNotShowPreference()
            dismiss()
            // 重置 checkbox 状态
            notShowCheckBox?.isChecked = false
            reportDialogClosed()
        }
        // The participate button reports event "1" and the cover reports "4". Both follow the same
        // jump logic.
        btnParticipate?.setOnClickListener {
            handleLinkClick(announcement)
            session.tracker.reportAnnouncementEvent(
                announcement.id.toString(),
                "1", NUMBER_TWO
            )
        }
        coverImage?.setOnClickListener {
            handleLinkClick(announcement)
            session.tracker.reportAnnouncementEvent(
                announcement.id.toString(),
                "4", NUMBER_TWO
            )
        }

        // Runs on every bind, so a screen size change reports the announcement as shown again.
        session.tracker.reportAnnouncementShown(announcement.id.toString(), NUMBER_TWO)
    }

    /**
     * 保存屏蔽设置
     */
    private fun saveNotShowPreference() {
        // Logs only when the box is checked and `shieldLogic` is positive, so a hidden checkbox
        // never logs.
        if (announcement.isCheck && announcement.shieldLogic > 0) {
            ShieldLogger().log(announcement.shieldLogic, announcement, session)
        }
    }

    /**
     * 上报关闭弹窗事件
     */
    private fun reportDialogClosed() {
        // Close event "2" is reported from both the back key and the close icon.
        session.tracker.reportAnnouncementEvent(announcement.id.toString(), "2", AnnouncementNormalDialog.NUMBER_TWO)
    }

    /**
     * 跳转游戏中心指定联机内容
     * @param jumpUrl 跳转url
     * @param jumpLinkType 跳转模式
     */
    private fun openGameCenterContent(jumpUrl: String, jumpLinkType: Int) {
        // 可以使用协调跳转
        if (jumpHelper.canOpenDeepLink(jumpLinkType)) {
            // 关闭当前页
            dismiss()
            // This dialog is dismissed before the game center activity starts. The URL carries the
            // session key and source codes "12"/"01".
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setData(
                    Uri.parse(
                        jumpHelper.addSourceInfoToUrl(
                            jumpUrl,
                            session.sessionKey,
                            "12",
                            "01"
                        )
                    )
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A start failure is only logged, and jump result 0 is reported either way.
            runCatching {
                ActivityManagerEx.startActivityOneStep(
                    AppContextHolder.getAppContext(),
                    intent,
                    102
                )
            }.onFailure {
                SDKLog.e("AND", "error:" + it.message)
            }
            session.tracker.reportJumpResult(0, 7)
        } else {
            // 调跳转链接，跳转游戏中心
            dismissFromUserClickToJumpToOtherApp()
            openAppLink(jumpUrl)
            dismissParentDialog()
            session.tracker.reportJumpResult(1, 7)
        }
    }

    /**
     * 初始化ScrollView及底部渐变
     */
    private fun initScrollView() {
        // The views are looked up again on each bind because the content view is replaced.
        scrollView = findViewById(
            ResourceUtil.getIdId(context, "scrollview", R.id.scrollview)
        )
        bottomGradation = findViewById(
            ResourceUtil.getIdId(context, "bottom_gradation", R.id.bottom_gradation)
        )
        // The gradient shows while scrolling and hides at the bottom. On a gradation change it
        // follows `isVertical`.
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {

            override fun onScrolled(scrollY: Int) {
                setGradationVisible(true)
            }

            override fun onScrollToBottom() {
                setGradationVisible(false)
            }

            override fun onGradationChanged(isVertical: Boolean) {
                setGradationVisible(isVertical)
            }
        })
    }

    /**
     * 设置底部渐变可见性
     */
    private fun setGradationVisible(visible: Boolean) {
        // INVISIBLE keeps the gradient's space in the layout, so toggling it does not shift the
        // content.
        if (visible) {
            bottomGradation?.visibility = View.VISIBLE
        } else {
            bottomGradation?.visibility = View.INVISIBLE
        }
    }

    /**
     * 跳转第三方链接
     */
    private fun openAppLink(jumpUrl: String) {
        // Both the non-game-center path and the fallback jump use the same "12"/"01" source codes
        // as `openGameCenterContent`.
        jumpHelper.openDeepLink(jumpUrl, session, "12", "01")
    }

    /**
     * 处理跳转链接
     * @param url 跳转链接
     * @param jumpType 跳转模式
     * gamecenter://contents：跳转联机逻辑，其他逻辑为跳转第三方应用/网页逻辑
     */
    private fun handleJumpUrl(url: String, jumpType: Int) {
        // 跳转游戏中心指定联机内容
        if (url.startsWith("gamecenter://contents")) {
            if (DeviceInfo.isGameCenterInstalled()) {
                openGameCenterContent(url, jumpType)
            } else {
                val dialogClickListener = object : DialogClickListener {
                    override fun onConfirm(dialog: UnionCommonDialog) {
                        dialog.dismiss()
                        dismissFromUserClickToJumpToOtherApp()
                        session.updateChecker.checkUpdate(session.locale)
                        dismissParentDialog()
                        session.tracker.reportDeliverySource("31", "1")
                    }

                    override fun onDismiss() {
                        session.tracker.reportDeliverySource("31", "4")
                    }

                    override fun onCancel() {
                        session.tracker.reportDeliverySource("31", "3")
                    }
                }
                // `NoopBooleanListener` fills the second callback, whose boolean result is ignored
                // here.
                session.storage.showDialog(dialogClickListener, NoopBooleanListener)
                session.tracker.reportDialogEvent("31")
            }
        } else {
            // Any other URL dismisses this dialog and its parent before opening the link.
            dismissFromUserClickToJumpToOtherApp()
            dismissParentDialog()
            openAppLink(url)
        }
    }

    /**
     * 处理公告点击跳转
     */
    private fun handleLinkClick(announcements: UnionAnnouncements) {
        // A null `linkURL` only logs. A URL accepted by `MarketingInterceptor` opens in the
        // WebView, and every other URL goes to `handleJumpUrl`.
        announcements.linkURL?.let { url ->
            if (MarketingInterceptor.isValidInput(url)) {
                // 活动公告弹窗
                val dialogHostType = dialogTask?.getHostType()
                SDKLog.d("AND", "setOnClickListener startAct dialogHostType -> $dialogHostType")
                // WebView Activity
                if (dialogHostType == null ||
                    dialogHostType != 1
                ) {
                    // When the host type is not 1 (or is unknown), the WebView opens in dialog
                    // mode and this dialog stays open.
                    WebViewActivity.Companion.startDialog(
                        url,
                        announcements.subTitle,
                        session,
                        0
                    )
                } else {
                    // For host type 1, the WebView receives `parentDialog` and `autoDismiss`. The
                    // flag is set before `dismiss()` so the parent is not completed here.
                    WebViewActivity.Companion.start(
                        url,
                        announcements.subTitle, true,
                        session,
                        parentDialog,
                        autoDismiss,
                        FROM_ANNOUNCEMENT
                    )
                    jumpedToWebView = true
                    session.currentTask.setShowing(false)
                    dismiss()
                }
            } else {
                // 跳转联机弹窗和其他三方应用/网页逻辑
                handleJumpUrl(url, announcements.jumpType)
            }
        } ?: let {
            SDKLog.e("AND", "onClick  linkURL is empty")
        }
    }

    /**
     * 按钮高度监听
     */
    private class ButtonHeightListener(
        private val button: Button,
        private val dialog: AnnouncementNormalDialog
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Runs on every global layout but acts only while the button has zero measured or laid-out
         * height. It then forces the height to the shadow button dimension, and once the button
         * has a height, later calls do nothing.
         */
        override fun onGlobalLayout() {
            if (button.measuredHeight == 0 || button.height == 0) {
                // 设置 LayoutParams
                val layoutParams = button.layoutParams
                val height = dialog.context.resources.getDimensionPixelSize(
                    ResourceUtil.getDimenId(
                        dialog.context,
                        "game_sdk_dialog_btn_height_long_shadow",
                        R.dimen.game_sdk_dialog_btn_height_long_shadow
                    )
                )
                layoutParams.height = height
                button.layoutParams = layoutParams
            }
        }
    }

    /**
     * 空回调
     */
    private object NoopBooleanListener : Function1<Boolean, Unit> {

        /**
         * Does nothing with the boolean it receives.
         */
        override fun invoke(p1: Boolean) {
        }
    }

    /**
     * 公告弹窗构建器
     * @param session
     * @param autoDismiss 是否自动关闭
     * @param mUnionAnnouncement 弹窗信息
     * @param parentDialog 弹窗关闭后的回调
     */
    internal class Builder(
        session: Session,
        private val autoDismiss: Boolean,
        mUnionAnnouncement: UnionAnnouncements,
        private val parentDialog: LoadCallback?
    ) : DialogTask<AnnouncementNormalDialog>(session, 0) {

        /**
         * Kept for `createDialog`, which builds a new dialog from the same announcement each time.
         */
        private val announcement: UnionAnnouncements = mUnionAnnouncement

        override fun createDialog(): AnnouncementNormalDialog {
            // `context` is non-null asserted, so the task must have a context before it creates
            // the dialog.
            return AnnouncementNormalDialog(context!!, session, autoDismiss, announcement, parentDialog)
        }
    }

    override fun getHorizontalWidth(): Int {
        return dialogWidth
    }

    override fun setHorizontalWidth(width: Int) {
        dialogWidth = width
    }

    companion object {
        /**
         * Passed to `WebViewActivity.start` in the hand-off branch.
         */
        private const val FROM_ANNOUNCEMENT = 1

        /**
         * Sent as the last argument of every announcement event and of the shown report.
         */
        private const val NUMBER_TWO = "2"

        /**
         * Cover height is width × 9 / 27 in the centred layout and width × 9 / 21 in the bottom
         * layout.
         */
        private const val COVE_HEIGHT_RATIO = 9

        private const val COVE_HEIGHT_RATIO_VERTICAL_MAX = 27

        private const val COVE_HEIGHT_RATIO_VERTICAL = 21

        /**
         * Base scroll limits before the 36 added for a visible checkbox.
         */
        private const val SCROLL_HEIGHT_LANDSCAPE = 50

        private const val SCROLL_HEIGHT_PORTRAIT = 54

        /**
         * Subtracted from the window width, converted from dp to px, before the cover ratio is
         * applied.
         */
        private const val LEFT_MARGIN = 48
    }

    /**
     * This block comes after all property initialisers, so values such as `coverImage = null` are
     * set before `bindAnnouncement` assigns the views. Moving it above those declarations would
     * let the initialisers wipe out the bound references.
     */
    init {
        this.session = session
        this.autoDismiss = autoDismiss
        this.jumpedToWebView = false
        this.announcement = mUnionAnnouncement
        this.parentDialog = parentDialog
        this.centerLayout = false
        window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)
            )
        )
        // Only the back key, the close icon and the jump paths can close the dialog.
        setCanceledOnTouchOutside(false)
        bindAnnouncement(announcement)
    }
}
