/*
 * Stand-in for the repackaged AndroidX LinearLayoutManager (see RecyclerView). Lays the items out in a row or a
 * column from a first position and offset, and scrolls by moving them; items are taken to be of equal size (the
 * banner's pages). Short names as in the repackaged library: k/l/m = find first visible / last visible / last
 * completely visible item position.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final int orientation;
    private final boolean reverseLayout;
    /** Adapter position of the first laid-out item. */
    private int firstPosition;
    /** Start of the first item relative to the start padding (0 or less). */
    private int firstOffset;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean d() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean e() {
        return orientation == VERTICAL;
    }

    private int start() {
        return orientation == HORIZONTAL ? getPaddingLeft() : getPaddingTop();
    }

    private int end() {
        return orientation == HORIZONTAL ? y() - getPaddingRight() : getHeight() - getPaddingBottom();
    }

    int childStart(View child) {
        return orientation == HORIZONTAL ? child.getLeft() : child.getTop();
    }

    int childEnd(View child) {
        return orientation == HORIZONTAL ? child.getRight() : child.getBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout pass recycles all children and lays them out again from firstPosition, and
        // scrollBy calls it on each scroll step; AndroidX recycles only the views that leave the
        // screen and fills the gap.
        for (int i = v() - 1; i >= 0; i--) {
            recycler.recycleView(h(i));
        }
        int count = state.getItemCount();
        if (count == 0) {
            firstPosition = 0;
            firstOffset = 0;
            return;
        }
        if (firstPosition >= count) {
            firstPosition = count - 1;
            firstOffset = 0;
        }
        int offset = start() + firstOffset;
        int limit = end();
        // Items always run from start to end here because reverseLayout is ignored in layout,
        // unlike AndroidX, which fills from the end when it is set.
        for (int position = firstPosition; position < count && (offset < limit || position == firstPosition); position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            offset += layoutChild(child, offset);
        }
    }

    /** Measures and places one child with its start at offset; returns its size along the list. */
    private int layoutChild(View child, int offset) {
        // Margins and item decoration insets are not counted, unlike AndroidX, which measures and
        // places children with both.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int width = y();
        int height = getHeight();
        int widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), getPaddingLeft() + getPaddingRight(), lp.width);
        int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        if (orientation == HORIZONTAL) {
            child.layout(offset, getPaddingTop(), offset + w, getPaddingTop() + h);
            return Math.max(w, 1);
        }
        child.layout(getPaddingLeft(), offset, getPaddingLeft() + w, offset + h);
        return Math.max(h, 1);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (delta == 0 || count == 0 || v() == 0) {
            return 0;
        }
        View first = h(0);
        // The scroll range assumes every item has the first child's size: with 5 items of 300 and
        // a 600 viewport, max is 900; AndroidX measures items as they come in.
        int itemSize = Math.max(childEnd(first) - childStart(first), 1);
        long viewport = end() - start();
        long current = (long) firstPosition * itemSize - firstOffset;
        long max = Math.max(0L, (long) count * itemSize - viewport);
        long target = Math.max(0L, Math.min(max, current + delta));
        firstPosition = (int) (target / itemSize);
        firstOffset = -(int) (target % itemSize);
        onLayoutChildren(recycler, state);
        return (int) (target - current);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (v() == 0) {
            return null;
        }
        int direction = targetPosition < d(h(0)) ? -1 : 1;
        if (reverseLayout) {
            direction = -direction;
        }
        return orientation == HORIZONTAL ? new PointF(direction, 0f) : new PointF(0f, direction);
    }

    /** findFirstVisibleItemPosition. */
    public int k() {
        for (int i = 0; i < v(); i++) {
            View child = h(i);
            if (childEnd(child) > start() && childStart(child) < end()) {
                return d(child);
            }
        }
        return -1;
    }

    /** findLastVisibleItemPosition. */
    public int l() {
        for (int i = v() - 1; i >= 0; i--) {
            View child = h(i);
            if (childEnd(child) > start() && childStart(child) < end()) {
                return d(child);
            }
        }
        return -1;
    }

    /** findLastCompletelyVisibleItemPosition. */
    public int m() {
        for (int i = v() - 1; i >= 0; i--) {
            View child = h(i);
            if (childStart(child) >= start() && childEnd(child) <= end()) {
                return d(child);
            }
        }
        return -1;
    }
}
