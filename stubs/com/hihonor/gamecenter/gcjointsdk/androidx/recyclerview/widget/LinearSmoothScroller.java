/*
 * Stand-in for the repackaged AndroidX LinearSmoothScroller (see RecyclerView): moves the list toward its target
 * at calculateSpeedPerPixel ms a pixel, then eases the target into view. Short names as in the repackaged
 * library: a = calculateTimeForScrolling, b = calculateTimeForDeceleration, d = the decelerate interpolator.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    private static final float MILLISECONDS_PER_INCH = 25f;
    private static final float DECELERATION_TIME_RATIO = 0.3356f;

    protected final DecelerateInterpolator d = new DecelerateInterpolator(1.5f);
    private final DisplayMetrics displayMetrics;
    private float msPerPixel = -1f;

    public LinearSmoothScroller(Context context) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /** Milliseconds to scroll one pixel. */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    private float msPerPixel() {
        if (msPerPixel < 0f) {
            msPerPixel = calculateSpeedPerPixel(displayMetrics);
        }
        return msPerPixel;
    }

    /** calculateTimeForScrolling. */
    public int a(int dx) {
        return (int) Math.ceil(Math.abs(dx) * msPerPixel());
    }

    /** calculateTimeForDeceleration. */
    public int b(int dx) {
        return (int) Math.ceil(a(dx) / DECELERATION_TIME_RATIO);
    }

    /** By default the target ends up aligned with the edge it comes in from. */
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = layoutManager.d() ? distance(targetView.getLeft(), targetView.getRight(), layoutManager.getPaddingLeft(), layoutManager.y() - layoutManager.getPaddingRight()) : 0;
        int dy = layoutManager.e() ? distance(targetView.getTop(), targetView.getBottom(), layoutManager.getPaddingTop(), layoutManager.getHeight() - layoutManager.getPaddingBottom()) : 0;
        int time = b(Math.max(Math.abs(dx), Math.abs(dy)));
        if (time > 0) {
            action.update(dx, dy, time, d);
        }
    }

    private int distance(int viewStart, int viewEnd, int boxStart, int boxEnd) {
        if (viewStart < boxStart) {
            return viewStart - boxStart;
        }
        if (viewEnd > boxEnd) {
            return Math.min(viewEnd - boxEnd, viewStart - boxStart);
        }
        return 0;
    }

    /** Distance to the target as if every item had the first child's size. */
    @Override
    int[] seekDistance(PointF vector) {
        View first = layoutManager.h(0);
        int size = first == null ? 0 : layoutManager.d() ? first.getWidth() : first.getHeight();
        int from = first == null ? 0 : layoutManager.d(first);
        long distance = (long) Math.abs(targetPosition - from) * Math.max(size, 1);
        int px = (int) Math.min(distance, 10000L);
        return new int[]{px, a(px)};
    }
}
