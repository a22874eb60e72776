/*
 * Shows a non-cancelable carousel dialog of coupon activities. onCreate calls initViews, which
 * places the window, inflates the layout, wires the close button and fills the carousel through
 * setupRecycler. The carousel adapter reports page changes back through a listener. That listener
 * reports an exposure for the newly shown item via onPointSelected and moves the indicator
 * highlight. Every dismiss call runs the supplied callback after the base dismissal, and
 * CouponDialogBuilder lets a DialogTask create the dialog from its session and context.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.LinearLayout
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.banner.BaseBannerAdapter
import com.hihonor.gamecenter.fallback.core.dialog.banner.CouponAdapter
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.utils.HonorDeviceUtils
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView

/**
 * 优惠券活动轮播弹窗
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class CouponDialog(
    context: Context,
    private var session: Session,
    private val activityInfoList: ArrayList<QuickPayVipHintResp.ActivityInfo>,
    private val dialogDismissCallback: () -> Unit,
) : BaseDialog(context) {
    private var views: ArrayList<View> = ArrayList()
    private var recyclerView: RecyclerView? = null
    /**
     * Readable from outside but set only here; stays null until initViews runs during onCreate.
     */
    var pointLayout: LinearLayout? = null
        private set
    /**
     * Kept as a field so the close button and back handler can detach the same instance that
     * initViews registered on the decor view.
     */
    private var layoutListener: OnGlobalLayoutListener? = null

    init {
        views = ArrayList()
        // A transparent window background means only the inflated layout is visible.
        window?.setBackgroundDrawable(
            this.context.resources.getDrawable(
                ResourceUtil.getColorId(
                    context,
                    "game_sdk_transparent",
                    R.color.game_sdk_transparent
                )
            )
        )
        // Touch-outside and standard cancel are off, so the dialog closes only through the close
        // button or the overridden onBackPressed, both of which call dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    @SuppressLint("WrongConstant")
    private fun initViews() {
        // 横屏/折叠屏，对话框居中显示
        if (window?.windowManager != null) {
            // Portrait on a non-fold device puts the dialog at the bottom; landscape, or any
            // compatible fold device, centres it.
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE &&
                !HonorDeviceUtils.instance.isCompatibleFoldDevice
            ) {
                // 竖屏且非折叠屏，对话框在底部显示
                window?.setGravity(Gravity.BOTTOM)
            } else {
                window?.setGravity(Gravity.CENTER)
            }
        }

        // The content view must be set before the findViewById lookups below, otherwise they find
        // nothing and the non-null assertion on btnCancel throws.
        setContentView(
            ResourceUtil.getLayoutId(
                context,
                "gcjoint_sdk_coupon_banner",
                R.layout.gcjoint_sdk_coupon_banner
            )
        )

        // 关闭按钮
        val btnCancel = findViewById<Button>(
            ResourceUtil.getIdId(context, "btn_cancel", R.id.btn_cancel)
        )!!
        // 轮播列表
        recyclerView = findViewById<RecyclerView>(
            ResourceUtil.getIdId(
                context,
                "recycler_view_banner",
                R.id.recycler_view_banner
            )
        )
        // 分页器
        pointLayout = findViewById<LinearLayout>(
            ResourceUtil.getIdId(
                context,
                "view_banner_point",
                R.id.view_banner_point
            )
        )
        // 填充列表
        setupRecycler()
        // 修复按钮高度
        layoutListener = OnGlobalLayoutListener {
            // Runs on every global layout pass. If the button came out zero-height, it is given
            // the dialog button dimension; the next pass then sees a nonzero height and leaves it
            // alone.
            if (btnCancel.measuredHeight == 0 || btnCancel.height == 0) {
                val layoutParams = btnCancel.layoutParams
                layoutParams.height = context.resources.getDimensionPixelSize(
                    ResourceUtil.getDimenId(
                        context,
                        "game_sdk_dialog_btn_height",
                        R.dimen.game_sdk_dialog_btn_height
                    )
                )
                btnCancel.layoutParams = layoutParams
            }
        }

        layoutListener?.let {
            window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(it)
        }

        // 关闭按钮点击
        btnCancel?.setOnClickListener {
            SDKLog.d("CouponDialog", "btnCancel")
            // Detaching before dismiss stops later layout passes from resizing the button of a
            // closing dialog.
            if (layoutListener != null) {
                window?.decorView?.viewTreeObserver
                    ?.removeOnGlobalLayoutListener(layoutListener!!)
            }
            dismiss()
        }
        // PV上报
        session.tracker.reportDialogShow()
    }

    /**
     * Binds the adapter, loads the items, reports the first item's exposure and then builds the
     * page indicators.
     */
    private fun setupRecycler() {
        val bannerAdapter = CouponAdapter()
        // 处理深色模式
        bannerAdapter.setDarkTheme(DeviceInfo.instance.isDarkMode())
        // 初始化recyclerView
        if (recyclerView != null) {
            bannerAdapter.attachToRecyclerView(recyclerView!!)
        }
        bannerAdapter.setItems(activityInfoList)

        // 初始选中第一项
        onPointSelected(0)
        // 初始化分页器
        recyclerView?.post {
            // Indicator building is posted to the carousel's message queue so it runs after the
            // current setup work; if recyclerView is null, nothing is posted and no indicators
            // appear.
            pointLayout?.let { layout ->
                val items = activityInfoList.size
                bannerAdapter.buildIndicators(items, layout)
                bannerAdapter.updateIndicatorSelection(0, layout)
            }
        }
        // 设置翻页监听
        bannerAdapter.setPageListener(
            object : BaseBannerAdapter.PageIndicatorListener {
                // 滑动页面事件
                override fun onPageSelected(index: Int) {
                }

                // 分页器更新事件
                override fun onIndicatorUpdate(prev: Int, curr: Int) {
                    // 埋点
                    onPointSelected(curr)
                    // Only curr is used: it drives both the exposure report and the highlighted
                    // indicator.
                    if (pointLayout != null) {
                        bannerAdapter?.updateIndicatorSelection(curr, pointLayout!!)
                    }
                }
            }
        )
    }

    /**
     * The callback fires after every call, whether it comes from the close button, back press or
     * elsewhere.
     */
    override fun dismiss() {
        super.dismiss()
        dialogDismissCallback()
    }

    /**
     * Back still closes the dialog despite setCancelable(false) because this override calls
     * dismiss itself; listener removal is wrapped so a failure there does not block dismissal.
     */
    override fun onBackPressed() {
        SDKLog.d("CouponDialog", "back pressed")
        if (window?.decorView != null && layoutListener != null) {
            SDKLog.d("CouponDialog", "remove layout listener")
            try {
                window?.decorView
                    ?.viewTreeObserver
                    ?.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: java.lang.Exception) {
                SDKLog.d("CouponDialog", "exception:${e.message}")
            }
        }
        dismiss()
    }

    /**
     * View setup is tied to onCreate, so fields such as pointLayout are filled only once the
     * dialog is first shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化视图
        initViews()
    }

    /**
     * 上报当前选中活动的曝光事件
     * @param currentPoint
     */
    fun onPointSelected(currentPoint: Int) {
        // Empty lists and indices at or past the end report nothing; for example, with 3
        // activities, index 3 is skipped.
        if (activityInfoList.size > 0 && currentPoint < activityInfoList.size) {
            val element = activityInfoList[currentPoint]
            session.tracker.reportActivityShow(
                element.couponId,
                element.taskCode
            )
        }
    }

    class CouponDialogBuilder(
        session: Session,
        private val activityInfoList: ArrayList<QuickPayVipHintResp.ActivityInfo>,
        private val dialogFinishCallback: () -> Unit,
    ) : DialogTask<CouponDialog>(session) {
        /**
         * The task's context must be non-null when the dialog is created, or the assertion throws.
         */
        override fun createDialog(): CouponDialog {
            return CouponDialog(
                context!!,
                session,
                activityInfoList,
                dialogFinishCallback
            )
        }
    }

    companion object
}
