/*
 * Stand-in for the repackaged AndroidX RecyclerView (com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget),
 * which no public registry has. A small working list: adapter and view holders, a layout manager that places and
 * scrolls the children, drag with snap, smooth scrolling to a position and scroll listeners. Only the members the
 * project calls, under the short names the repackaged library gives them (b = smoothScrollToPosition,
 * a = addOnScrollListener, ...).
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an adapter, a layout manager and scroll listeners, and sends measuring, layout and every
 * scroll through the layout manager, which takes views from the Recycler and places them. A drag
 * moves the content directly, and a release hands the fling to the OnFlingListener. Flinger
 * animates smoothScrollBy and the SmoothScroller's seek and final stretch, and the listeners hear
 * each state change.
 */
public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    final Map<View, ViewHolder> holders = new IdentityHashMap<>();
    final Recycler recycler = new Recycler();
    final State state = new State();
    OnFlingListener onFlingListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Flinger flinger = new Flinger();

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllChildren();
        recycler.pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        removeAllChildren();
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    /** addOnScrollListener. */
    public void a(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** smoothScrollToPosition. */
    public void b(int position) {
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(this, state, position);
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * A view whose parent is another view gives null here, whereas AndroidX throws
     * IllegalArgumentException for it.
     */
    public ViewHolder getChildViewHolder(View child) {
        return holders.get(child);
    }

    /**
     * The duration is fixed at 250 ms in this stub, whereas AndroidX derives it from the distance.
     */
    public void smoothScrollBy(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            flinger.smoothScrollBy(dx, dy, 250, null);
        }
    }

    void removeAllChildren() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycler.recycleView(getChildAt(i));
        }
    }

    void dataChanged() {
        removeAllChildren();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // A height that is not exact is sized from the first item alone here, whereas AndroidX
        // measures through the layout manager.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // The height follows the first item, measured at this width.
            int itemHeight = 0;
            if (adapter != null && adapter.getItemCount() > 0) {
                View view = recycler.getViewForPosition(0);
                LayoutParams lp = view.getLayoutParams();
                int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getPaddingLeft() + getPaddingRight(), lp != null ? lp.width : LayoutParams.MATCH_PARENT);
                int childHeight = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp != null && lp.height != LayoutParams.MATCH_PARENT ? lp.height : LayoutParams.WRAP_CONTENT);
                view.measure(childWidth, childHeight);
                itemHeight = view.getMeasuredHeight();
                recycler.recycleView(view);
            }
            int wanted = itemHeight + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null && adapter != null) {
            layoutManager.onLayoutChildren(recycler, state);
        }
    }

    /** Scrolls the content by dx/dy through the layout manager and tells the listeners. */
    void scrollByInternal(int dx, int dy) {
        if (layoutManager == null || adapter == null) {
            return;
        }
        int consumedX = dx != 0 && layoutManager.d() ? layoutManager.scrollHorizontallyBy(dx, recycler, state) : 0;
        int consumedY = dy != 0 && layoutManager.e() ? layoutManager.scrollVerticallyBy(dy, recycler, state) : 0;
        if (consumedX != 0 || consumedY != 0) {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, consumedX, consumedY);
            }
        }
    }

    void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        if (newState != SCROLL_STATE_SETTLING) {
            flinger.stop();
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleTouch(event, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event, false);
    }

    /**
     * Only one pointer is followed: the coordinates come from the event's first pointer, whereas
     * AndroidX tracks the active pointer id across pointer changes.
     */
    private boolean handleTouch(MotionEvent event, boolean intercepting) {
        if (layoutManager == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        boolean horizontal = layoutManager.d();
        boolean vertical = layoutManager.e();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                if (scrollState == SCROLL_STATE_SETTLING) {
                    flinger.stop();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                return !intercepting || scrollState == SCROLL_STATE_DRAGGING;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    boolean startDrag = (horizontal && Math.abs(x - downX) > touchSlop) || (vertical && Math.abs(y - downY) > touchSlop);
                    if (!startDrag) {
                        return false;
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                scrollByInternal(horizontal ? (int) (lastX - x) : 0, vertical ? (int) (lastY - y) : 0);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                boolean wasDragging = scrollState == SCROLL_STATE_DRAGGING;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = horizontal ? (int) -velocityTracker.getXVelocity() : 0;
                int vy = vertical ? (int) -velocityTracker.getYVelocity() : 0;
                resetTouch();
                if (wasDragging && !fling(vx, vy)) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return wasDragging;
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                setScrollState(SCROLL_STATE_IDLE);
                return false;
            default:
                return scrollState == SCROLL_STATE_DRAGGING;
        }
    }

    private void resetTouch() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Hands a fling to the fling listener (the snap helper); without one the list just stops. */
    boolean fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) < minFlingVelocity) {
            velocityX = 0;
        }
        if (Math.abs(velocityY) < minFlingVelocity) {
            velocityY = 0;
        }
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        // When no listener takes the fling, the list goes idle here, whereas AndroidX then runs
        // its own fling with the velocity.
        return onFlingListener != null && onFlingListener.onFling(velocityX, velocityY);
    }

    int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    /** Runs animated scrolls, and the smooth scroller that is looking for its target. */
    final class Flinger implements Runnable {
        private Scroller scroller;
        private int lastScrollX;
        private int lastScrollY;
        SmoothScroller smoothScroller;

        void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
            removeCallbacks(this);
            scroller = new Scroller(getContext(), interpolator);
            lastScrollX = 0;
            lastScrollY = 0;
            scroller.startScroll(0, 0, dx, dy, Math.max(duration, 1));
            setScrollState(SCROLL_STATE_SETTLING);
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            if (scroller != null) {
                scroller.abortAnimation();
                scroller = null;
            }
            if (smoothScroller != null) {
                smoothScroller.running = false;
                smoothScroller = null;
            }
        }

        @Override
        public void run() {
            Scroller current = scroller;
            if (current == null) {
                return;
            }
            boolean more = current.computeScrollOffset();
            int x = current.getCurrX();
            int y = current.getCurrY();
            scrollByInternal(x - lastScrollX, y - lastScrollY);
            lastScrollX = x;
            lastScrollY = y;
            SmoothScroller seeking = smoothScroller;
            if (seeking != null && seeking.seeking && layoutManager != null) {
                View target = layoutManager.b(seeking.targetPosition);
                if (target != null) {
                    // The target is laid out: the scroller says where it should end up.
                    seeking.seeking = false;
                    seeking.targetFound(target);
                    return;
                }
            }
            if (more && !current.isFinished()) {
                postOnAnimation(this);
                return;
            }
            scroller = null;
            smoothScroller = null;
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    Flinger getFlinger() {
        return flinger;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataChanged();
            }
        }

        @SuppressWarnings("unchecked")
        final void bind(ViewHolder holder, int position) {
            holder.position = position;
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Gives the layout manager views for positions, reusing the holders of removed views. */
    public final class Recycler {
        /**
         * The pool has no limit per view type, whereas the AndroidX pool keeps five of a type by
         * default.
         */
        final List<ViewHolder> pool = new ArrayList<>();

        public View getViewForPosition(int position) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < pool.size(); i++) {
                if (pool.get(i).viewType == viewType) {
                    holder = pool.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(RecyclerView.this, viewType);
                holder.viewType = viewType;
            }
            adapter.bind(holder, position);
            holders.put(holder.itemView, holder);
            return holder.itemView;
        }

        /**
         * A view that is still attached is removed first here, whereas AndroidX throws
         * IllegalArgumentException for a view that still has a parent.
         */
        public void recycleView(View view) {
            if (view.getParent() == RecyclerView.this) {
                removeViewInLayout(view);
            }
            ViewHolder holder = holders.remove(view);
            if (holder != null) {
                holder.position = -1;
                pool.add(holder);
            }
        }
    }

    public final class State {
        public int getItemCount() {
            return adapter != null ? adapter.getItemCount() : 0;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** canScrollHorizontally. */
        public boolean d() {
            return false;
        }

        /** canScrollVertically. */
        public boolean e() {
            return false;
        }

        /** getItemCount. */
        public int F() {
            return recyclerView != null && recyclerView.adapter != null ? recyclerView.adapter.getItemCount() : 0;
        }

        /** findViewByPosition. */
        public View b(int position) {
            for (int i = 0; i < v(); i++) {
                View child = h(i);
                if (d(child) == position) {
                    return child;
                }
            }
            return null;
        }

        /** getChildCount. */
        public int v() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        /** getChildAt. */
        public View h(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        /** getPosition. */
        public int d(View view) {
            ViewHolder holder = recyclerView != null ? recyclerView.holders.get(view) : null;
            return holder != null ? holder.position : -1;
        }

        /** getWidth. */
        public int y() {
            return recyclerView != null ? recyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return recyclerView != null ? recyclerView.getHeight() : 0;
        }

        public int getPaddingLeft() {
            return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingRight() {
            return recyclerView != null ? recyclerView.getPaddingRight() : 0;
        }

        public int getPaddingTop() {
            return recyclerView != null ? recyclerView.getPaddingTop() : 0;
        }

        public int getPaddingBottom() {
            return recyclerView != null ? recyclerView.getPaddingBottom() : 0;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (recyclerView != null) {
                smoothScroller.start(recyclerView, this);
            }
        }

        void addView(View child) {
            recyclerView.addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : recyclerView.generateDefaultLayoutParams(), true);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Moves the list until its target position is laid out, then lets onTargetFound say the last
     * stretch of the way.
     */
    public abstract static class SmoothScroller {
        int targetPosition = -1;
        boolean running;
        boolean seeking;
        RecyclerView recyclerView;
        LayoutManager layoutManager;
        private final Action action = new Action();

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        public boolean isRunning() {
            return running;
        }

        protected abstract void onTargetFound(View targetView, State state, Action action);

        /** How far (px) and how long (ms) to move while the target is not laid out yet. */
        abstract int[] seekDistance(PointF vector);

        void start(RecyclerView recyclerView, LayoutManager layoutManager) {
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            Flinger flinger = recyclerView.getFlinger();
            flinger.stop();
            running = true;
            flinger.smoothScroller = this;
            View target = layoutManager.b(targetPosition);
            if (target != null) {
                targetFound(target);
                return;
            }
            PointF vector = layoutManager instanceof ScrollVectorProvider ? ((ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(targetPosition) : null;
            if (vector == null || (vector.x == 0 && vector.y == 0)) {
                running = false;
                flinger.smoothScroller = null;
                return;
            }
            // Seeking is a single scroll of the distance that seekDistance gives, and if it ends
            // before the target is laid out, the list just goes idle, whereas AndroidX keeps
            // moving in further steps until the target appears.
            int[] seek = seekDistance(vector);
            seeking = true;
            flinger.smoothScrollBy((int) (vector.x * seek[0]), (int) (vector.y * seek[0]), seek[1], new LinearInterpolator());
            flinger.smoothScroller = this;
        }

        void targetFound(View target) {
            action.dx = 0;
            action.dy = 0;
            action.duration = 0;
            action.interpolator = null;
            onTargetFound(target, recyclerView.state, action);
            running = false;
            Flinger flinger = recyclerView.getFlinger();
            flinger.smoothScroller = null;
            if (action.dx != 0 || action.dy != 0) {
                flinger.smoothScrollBy(action.dx, action.dy, action.duration, action.interpolator);
            } else {
                flinger.stop();
                recyclerView.setScrollState(SCROLL_STATE_IDLE);
            }
        }

        public interface ScrollVectorProvider {
            PointF computeScrollVectorForPosition(int targetPosition);
        }

        public static class Action {
            int dx;
            int dy;
            int duration;
            Interpolator interpolator;

            public void update(int dx, int dy, int duration, Interpolator interpolator) {
                this.dx = dx;
                this.dy = dy;
                this.duration = duration;
                this.interpolator = interpolator;
            }
        }
    }
}
