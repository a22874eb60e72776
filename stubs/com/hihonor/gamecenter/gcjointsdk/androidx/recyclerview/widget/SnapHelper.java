/*
 * Stand-in for the repackaged AndroidX SnapHelper (see RecyclerView): after a drag or a fling the list settles
 * with one item in place. b = createSnapScroller as in the repackaged library.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.view.View;

/**
 * Watches for a scroll that comes to rest and then moves the view that findSnapView returns into
 * place. It also takes flings from the list and smooth-scrolls to the position that
 * findTargetSnapPosition picks.
 */
public abstract class SnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private boolean scrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        // Only the fling listener is taken off the previous list, and the scroll listener stays on
        // it, whereas AndroidX removes both.
        if (this.recyclerView != null) {
            this.recyclerView.onFlingListener = null;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            if (recyclerView.onFlingListener != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            recyclerView.a(scrollListener);
            recyclerView.onFlingListener = this;
            snapToTargetExistingView();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (layoutManager == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int min = recyclerView.getMinFlingVelocity();
        if (Math.abs(velocityY) <= min && Math.abs(velocityX) <= min) {
            return false;
        }
        LinearSmoothScroller scroller = b(layoutManager);
        if (scroller == null) {
            return false;
        }
        int target = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target == -1) {
            return false;
        }
        scroller.setTargetPosition(target);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    /** createSnapScroller: a scroller that ends with the target in its snap place. */
    public LinearSmoothScroller b(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || recyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] distances = calculateDistanceToFinalSnap(layoutManager, targetView);
                int time = b(Math.max(Math.abs(distances[0]), Math.abs(distances[1])));
                if (time > 0) {
                    action.update(distances[0], distances[1], time, d);
                }
            }
        };
    }

    void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distances = calculateDistanceToFinalSnap(layoutManager, snapView);
        if (distances[0] != 0 || distances[1] != 0) {
            recyclerView.smoothScrollBy(distances[0], distances[1]);
        }
    }
}
