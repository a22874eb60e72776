/*
 * Drives a horizontal, endlessly looping banner of ActivityInfo entries with a timed auto-advance
 * and a row of indicator dots. With more than one entry the adapter reports Int.MAX_VALUE
 * positions and maps each one back to an entry by modulo. currentPosition is shared by the timer,
 * the snap helper and the scroll listener, and every change to it is reported through
 * PageIndicatorListener so the caller can redraw the dots with updateIndicatorSelection. The timer
 * is a single Runnable posted on the attached RecyclerView, so nothing advances until
 * attachToRecyclerView has stored that view.
 */
package com.hihonor.gamecenter.fallback.core.dialog.banner

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.hihonor.gamecenter.fallback.core.AppContextHolder
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp
import com.hihonor.gamecenter.fallback.core.dialog.recycler.CenterSnapHelper
import com.hihonor.gamecenter.fallback.core.dialog.recycler.RecyclerViewUtils
import com.hihonor.gamecenter.fallback.core.dialog.recycler.SafeLinearLayoutManager
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo
import com.hihonor.gamecenter.gamesdk.sdk.aar.R
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil
import com.hihonor.gamecenter.gcjointsdk.androidx.core.view.AccessibilityDelegateCompat
import com.hihonor.gamecenter.gcjointsdk.androidx.core.view.ViewCompat
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView

/**
 * 支持无限循环与自动轮播的 Banner 适配器基类
 */
abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseBannerAdapter.BannerViewHolder>() {

    // 当前页码
    private var currentPosition = 0
    private var recyclerView: RecyclerView? = null
    private val tag = "BaseBannerAdapter"
    /**
     * Starts true, so no tick is posted until setItems or resumeAutoScroll clears it.
     */
    private var paused = true
    /**
     * Created once and then reused, because removeCallbacks only cancels a pending tick when it is
     * given this same Runnable instance.
     */
    private var autoScrollTask: Runnable? = null
    /**
     * Delay between ticks, in milliseconds.
     */
    private var autoScrollInterval = 5000

    /**
     * Only read when dots are built and when view holders are inflated, so views that already
     * exist keep their old theme after a change.
     */
    private var darkTheme: Boolean = false

    /**
     * A null list and an empty list both give a loop count of zero, so the adapter shows nothing
     * for either.
     */
    private var items: List<QuickPayVipHintResp.ActivityInfo>? = null
    private var pageListener: PageIndicatorListener? = null
    private var itemClickListener: OnItemClickListener<QuickPayVipHintResp.ActivityInfo>? = null

    /**
     * 恢复自动轮播
     */
    fun resumeAutoScroll() {
        // The guard keeps repeated resume calls from restarting the countdown while the banner is
        // already running.
        if (paused) {
            paused = false
            startAutoScroll()
        }
    }

    /**
     * 暂停自动轮播
     */
    fun pauseAutoScroll() {
        paused = true
        recyclerView?.removeCallbacks(autoScrollTask)
    }

    fun setDarkTheme(isDark: Boolean) {
        this.darkTheme = isDark
    }

    /**
     * 构建指示符
     *
     */
    fun buildIndicators(count: Int, pointView: LinearLayout) {
        // Whether the dots are visible depends on the subclass's getRealCount, while the number of
        // dots comes from the count argument.
        val realCount = getRealCount()
        if (realCount != 1) {
            pointView.visibility = View.GONE
        } else {
            pointView.visibility = View.VISIBLE
        }
        pointView.removeAllViews()
        // With zero or one dot the container is left empty.
        if (count <= 1) return

        val margin = DeviceInfo.dpToPx(3f)
        // A single params instance is shared by every dot.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(margin, 0, margin, 0)
        }
        for (i in 0 until count) {
            val v: ImageView =
                ImageView(pointView.context).apply {
                    layoutParams = params
                    if (darkTheme) {
                        setImageResource(
                            ResourceUtil.getDrawableId(
                                pointView.context,
                                "game_sdk_banner_indicator_unfocused_dark",
                                R.drawable.game_sdk_banner_indicator_unfocused_dark
                            )
                        )
                    } else {
                        setImageResource(
                            ResourceUtil.getDrawableId(
                                pointView.context,
                                "game_sdk_banner_indicator_unfocused_light",
                                R.drawable.game_sdk_banner_indicator_unfocused_light
                            )
                        )
                    }
                    // The dots are kept out of accessibility so screen readers do not read them as
                    // separate items.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            // 将此ImageView添加到LinearLayout中
            pointView.addView(v)
        }
    }

    /**
     * 获取实际数据项数量
     */
    abstract fun getRealCount(): Int

    /**
     * 数据项绑定（由子类实现具体绑定逻辑）
     */
    abstract fun onBindItem(holder: BannerViewHolder, item: QuickPayVipHintResp.ActivityInfo, position: Int)

    /**
     * 获取循环后的总项数
     */
    private fun getLoopCount(): Int {
        // Example: 3 entries give Int.MAX_VALUE positions, 1 entry gives 1 and an empty or null
        // list gives 0.
        val size: Int = items?.size ?: 0
        return when {
            size == 0 -> 0
            size > 1 -> Int.MAX_VALUE // 无限循环
            else -> size // 单数据不循环
        }
    }

    /**
     * 初始化自动滚动任务
     */
    private fun startAutoScroll() {
        // Any pending tick is cleared first, so at most one tick is queued at a time.
        recyclerView?.removeCallbacks(autoScrollTask)
        // No timer runs while paused or when there is nothing to loop, that is one entry or fewer.
        if (paused || getLoopCount() <= 1) return
        if (autoScrollTask == null) {
            autoScrollTask = Runnable { autoScrollTick() }
        }
        autoScrollTask?.let { recyclerView?.postDelayed(it, autoScrollInterval.toLong()) }
    }

    /**
     * 自动滚动核心逻辑
     */
    private fun autoScrollTick() {
        // If no view is attached, the tick returns without reposting, which ends the chain until
        // startAutoScroll is called again.
        val recycler: RecyclerView = recyclerView ?: return
        autoScrollTask?.let { task ->
            if (paused) return  // 快速响应暂停指令

            // 执行滚动操作
            advancePage()

            // 重置定时器
            recycler.postDelayed(task, autoScrollInterval.toLong())
        }
    }

    /**
     * 滚动到下一页
     */
    private fun advancePage() {
        // 滚动到下一位置
        recyclerView?.b(++currentPosition)

        // 更新状态指示器
        pageListener?.onIndicatorUpdate(
            items?.size ?: 0,
            currentPosition % (items?.size ?: 1)
        )
    }

    /**
     * 更新指示点状态（仅改变图片，不动点数量/布局）
     */
    fun updateIndicatorSelection(selectedIndex: Int, pointView: LinearLayout) {
        // Every child is cast to ImageView, which matches what buildIndicators adds; a
        // selectedIndex outside the child range leaves every dot unfocused.
        val childCount = pointView.childCount
        for (i in 0 until childCount) {
            if (i == selectedIndex) {
                if (darkTheme) {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppContextHolder.getAppContext().resources.getDrawable(
                            ResourceUtil.getDrawableId(
                                AppContextHolder.getAppContext(),
                                "game_sdk_banner_indicator_focused_dark",
                                R.drawable.game_sdk_banner_indicator_focused_dark
                            )
                        )
                    )
                } else {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppContextHolder.getAppContext().resources.getDrawable(
                            ResourceUtil.getDrawableId(
                                AppContextHolder.getAppContext(),
                                "game_sdk_banner_indicator_focused_light",
                                R.drawable.game_sdk_banner_indicator_focused_light
                            )
                        )
                    )
                }
            } else {
                if (darkTheme) {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppContextHolder.getAppContext().resources.getDrawable(
                            ResourceUtil.getDrawableId(
                                AppContextHolder.getAppContext(),
                                "game_sdk_banner_indicator_unfocused_dark",
                                R.drawable.game_sdk_banner_indicator_unfocused_dark
                            )
                        )
                    )
                } else {
                    (pointView.getChildAt(i) as ImageView).setImageDrawable(
                        AppContextHolder.getAppContext().resources.getDrawable(
                            ResourceUtil.getDrawableId(
                                AppContextHolder.getAppContext(),
                                "game_sdk_banner_indicator_unfocused_light",
                                R.drawable.game_sdk_banner_indicator_unfocused_light
                            )
                        )
                    )
                }
            }
            // Each dot is asked to lay out again after its drawable changes.
            pointView.getChildAt(i).requestLayout()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = if (darkTheme) {
            LayoutInflater.from(parent.context).inflate(
                ResourceUtil.getLayoutId(
                    parent.context,
                    "gcjoint_sdk_coupon_item_dark",
                    R.layout.gcjoint_sdk_coupon_item_dark
                ), null
            )
        } else {
            LayoutInflater.from(parent.context).inflate(
                ResourceUtil.getLayoutId(
                    parent.context,
                    "gcjoint_sdk_coupon_item_light",
                    R.layout.gcjoint_sdk_coupon_item_light
                ), null
            )
        }
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        return BannerViewHolder(view)
    }

    /**
     * This is the looped count, not the number of entries.
     */
    override fun getItemCount(): Int {
        return getLoopCount()
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Returns early before items are set; the listener is attached again on every bind so that
        // it captures the real position of the current binding.
        if (items == null) return
        // 计算真实数据位置（处理循环滚动）
        val realPosition = getRealPosition(position)
        // 在Adapter中统一处理
        holder.itemView.setOnClickListener({ view ->
            dispatchItemClick(
                realPosition,
                view
            )
        })

        // 安全绑定数据
        if (realPosition in 0 until items!!.size) {
            // Reached only when the modulo result is a valid index into the list.
            val item = items!![realPosition]
            onBindItem(holder, item, realPosition)
        }
    }

    /**
     * 分发点击事件（带边界检查）
     */
    private fun dispatchItemClick(position: Int, view: View) {
        // Elvis binds tighter than >=, so a null list compares against 0 and the click is dropped.
        if (itemClickListener == null || position < 0 || position >= items?.size ?: 0) return

        itemClickListener?.onItemClick(
            items?.getOrNull(position),
            position
        )
    }

    /**
     * 将适配器位置转换为真实数据位置
     */
    open fun getRealPosition(position: Int): Int {
        // Example: with 3 entries, adapter position 7 maps to 7 % 3 = 1.
        val size: Int = items?.size ?: 1
        return position % size
    }

    /**
     * Sets itself as adapter, installs a horizontal layout manager, snap behaviour, a scroll
     * listener and an accessibility delegate, and stores the view that the timer posts on.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        SDKLog.d(tag, "bindingRecyclerView")
        this.recyclerView = recyclerView
        recyclerView.adapter = this
        recyclerView.layoutManager = SafeLinearLayoutManager(recyclerView.context, LinearLayout.HORIZONTAL, false)

        // 添加居中对齐辅助类
        object : CenterSnapHelper() {
            // The snapped position becomes currentPosition, so the next auto tick moves on from
            // wherever the user's fling landed.
            override fun findTargetSnapPosition(
                layoutManager: RecyclerView.LayoutManager,
                direction: Int,
                firstVisibleItemPosition: Int
            ): Int {
                // 在回复状态选中控制切换选中焦点
                currentPosition = super.findTargetSnapPosition(
                    layoutManager,
                    direction,
                    firstVisibleItemPosition
                )
                // Example: with 3 entries, a snap to position 10 selects dot 10 % 3 = 1.
                val selectedIndex: Int = currentPosition % (items?.size ?: 1)
                pageListener?.onIndicatorUpdate(
                    items?.size ?: 0,
                    selectedIndex
                )
                return currentPosition
            }
        }.attachToRecyclerView(recyclerView)

        // 添加滚动监听控制自动轮播
        recyclerView.a(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recycler: RecyclerView, newState: Int) {
                // 非空闲状态时停止自动轮播，空闲时重新开始
                if (newState != 0) {
                    recycler.removeCallbacks(autoScrollTask)
                } else {
                    startAutoScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取可见项位置
                val visiblePositions: IntArray =
                    RecyclerViewUtils.getVisibleItemPositions(
                        recyclerView,
                        false
                    ) ?: return
                // onPageSelected fires only while currentPosition is visible and maps to the first
                // entry, and it is called with its default argument.
                val isSelect: Boolean = visiblePositions.contains(
                    currentPosition
                ) && (currentPosition % (items?.size ?: 1)) == 0
                // 在回复状态选中控制切换选中焦点
                if (isSelect) {
                    pageListener?.onPageSelected()
                }
            }
        })
        // 无障碍事件监听，控制自动轮播
        ViewCompat.setAccessibilityDelegate(
            recyclerView,
            object : AccessibilityDelegateCompat() {
                override fun onRequestSendAccessibilityEvent(
                    host: ViewGroup?,
                    child: View?,
                    event: AccessibilityEvent?
                ): Boolean {
                    when (event!!.eventType) {
                        // When the pointer hovers in or out over the banner, auto-scroll is
                        // paused.
                        AccessibilityEvent.TYPE_VIEW_HOVER_ENTER, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT -> {
                            pauseAutoScroll()
                        }
                        // Returning false stops scroll events from being passed up, and it also
                        // skips the resume branch below.
                        AccessibilityEvent.TYPE_VIEW_SCROLLED -> {
                            // 滚动事件不再上报
                            return false
                        }
                        // While a child holds accessibility focus the banner stays still.
                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                            pauseAutoScroll()
                        }
                        else -> {
                            // Any other event type resumes auto-scroll, and resumeAutoScroll does
                            // nothing if the banner is already running.
                            resumeAutoScroll()
                        }
                    }
                    return super.onRequestSendAccessibilityEvent(host, child, event)
                }
            }
        )
    }

    /**
     * Clears paused, resets the position to 0, rebinds every view, restarts the timer and reports
     * the new total with dot 0 selected.
     */
    fun setItems(items: List<QuickPayVipHintResp.ActivityInfo>?) {
        paused = false
        this.items = items
        currentPosition = 0
        notifyDataSetChanged()
        SDKLog.d(
            tag,
            "dataSize: " + items?.size
        )
        startAutoScroll()
        pageListener?.onIndicatorUpdate(items?.size ?: 0, 0)
    }

    fun setPageListener(pageListener: PageIndicatorListener?) {
        this.pageListener = pageListener
    }

    /**
     * The caller implements this to redraw the dots and to announce page changes.
     */
    interface PageIndicatorListener {
        // 数据更新时回调（总页数，当前选中页）
        fun onIndicatorUpdate(totalPages: Int, currentPage: Int)

        // 页面被选中时回调（用于无障碍通知）
        fun onPageSelected(position: Int = 0)
    }

    /**
     * 数据项点击监听
     */
    interface OnItemClickListener<T> {
        /**
         * The item may be null, because dispatchItemClick looks it up with getOrNull.
         */
        fun onItemClick(item: T?, position: Int)
    }

    /**
     * findView looks up a child of the inflated item view and returns null when the id is not
     * there.
     */
    class BannerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun <V : View> findView(id: Int): V? {
            return view.findViewById(id)
        }
    }
}
