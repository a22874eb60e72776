/*
 * Snap helper for a recycler list that settles scrolling so that an item's leading edge meets the
 * list's leading padding, using the trailing edge and padding when LayoutDirectionHelper reports
 * right-to-left. findSnapView picks a settle target from the first visible items.
 * findTargetSnapPosition picks one from the sign of the fling velocity.
 * calculateDistanceToFinalSnap turns a target view into x and y offsets, which the smooth scroller
 * built in b reuses once the target is found. Orientation helpers are created lazily and cached
 * per axis. attachToRecyclerView must run first so that the stored context exists when the
 * scroller is built.
 */
package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearSmoothScroller;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.OrientationHelper;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.SnapHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CenterSnapHelper extends SnapHelper {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    private OrientationHelper horizontalHelper;
    @Nullable
    private Context mContext;
    @Nullable
    private OrientationHelper verticalHelper;

    /**
     * The helper is created from the first layout manager passed in and cached. Later calls return
     * that cached helper even if a different layout manager is passed.
     */
    private final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.a(layoutManager);
        }
        OrientationHelper helper = this.horizontalHelper;
        return helper;
    }

    /**
     * e() is checked before d(), so a layout manager for which both are true gets the vertical
     * helper. When neither holds, null is returned, which makes findTargetSnapPosition return -1.
     */
    private final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.e()) {
            return getVerticalHelper(layoutManager);
        }
        if (layoutManager.d()) {
            return getHorizontalHelper(layoutManager);
        }
        return null;
    }

    private final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.b(layoutManager);
        }
        OrientationHelper helper = this.verticalHelper;
        return helper;
    }

    /**
     * Asks for the scroll vector toward position itemCount - 1, and a negative x or y component
     * counts as reversed. Layout managers that are not a ScrollVectorProvider are treated as not
     * reversed.
     */
    private final boolean isReversedLayout(RecyclerView.LayoutManager layoutManager) {
        boolean z = false;
        int itemCount = layoutManager.F();
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vector = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount - 1);
            if (vector != null && (vector.x < 0.0f || vector.y < 0.0f)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // The context is kept only to construct the smooth scroller in b. Detaching with null
        // clears it, and b then returns null.
        this.mContext = recyclerView == null ? null : recyclerView.getContext();
    }

    @Override
    @Nullable
    public LinearSmoothScroller b(@NotNull final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        Context context = this.mContext;
        if (context != null) {
            return new LinearSmoothScroller(context) {
                @Override
                public float calculateSpeedPerPixel(@NotNull DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. At 480 dpi this gives 100 / 480, about 0.21 ms for
                    // each pixel.
                    return 100.0f / displayMetrics.densityDpi;
                }

                @Override
                public int a(int i) {
                    // Caps whatever the parent's a returns at 100, regardless of the argument.
                    return Math.min(100, super.a(i));
                }

                @Override
                public void onTargetFound(@NotNull View targetView, @NotNull RecyclerView.State state, @NotNull RecyclerView.SmoothScroller.Action action) {
                    // The scroll is retargeted to the exact snap offset computed by
                    // calculateDistanceToFinalSnap for the found view.
                    int[] distances = CenterSnapHelper.this.calculateDistanceToFinalSnap(layoutManager, targetView);
                    int dx = distances[0];
                    int dy = distances[1];
                    // Example: offsets (-300, 0) pass 300 to b. When b returns 0 or less, the
                    // action is left unchanged.
                    int time = b(Math.max(Math.abs(dx), Math.abs(dy)));
                    if (time > 0) {
                        action.update(dx, dy, time, d);
                    }
                }
            };
        }
        return null;
    }

    /**
     * Uses velocityX when d() is true and velocityY otherwise. Only a strictly positive value
     * counts as forward, so a zero velocity is treated as backward.
     */
    private final boolean isForwardFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (layoutManager.d()) {
            if (velocityX > 0) {
                return true;
            }
        } else if (velocityY > 0) {
            return true;
        }
        return false;
    }

    @Override
    @NotNull
    public int[] calculateDistanceToFinalSnap(@NotNull RecyclerView.LayoutManager layoutManager, @NotNull View targetView) {
        // An axis gets an offset only when its check holds, d() for x and e() for y; otherwise it
        // stays 0. Example: a target whose leading edge sits 40 px past the leading padding yields
        // {40, 0} on the d() branch.
        int[] iArr = new int[2];
        if (layoutManager.d()) {
            iArr[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.e()) {
            iArr[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    // Distance between the view's leading edge and the leading padding, mirrored for RTL layouts
    private final int distanceToCenter(View view, OrientationHelper helper) {
        int edge;
        int padding;
        if (LayoutDirectionHelper.INSTANCE.isRtl()) {
            edge = helper.b(view);
            padding = helper.d();
        } else {
            edge = helper.a(view);
            padding = helper.c();
        }
        return edge - padding;
    }

    @Override
    @Nullable
    public View findSnapView(@NotNull RecyclerView.LayoutManager layoutManager) {
        // Only LinearLayoutManager is handled here. The helper is chosen by d() alone, and every
        // other case gets the vertical helper.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        if (layoutManager.d()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return findCenterView(layoutManager, getVerticalHelper(layoutManager));
    }

    // Picks the first visible item while at least half of it is shown, otherwise the next one
    private final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        boolean z;
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstPosition = linearLayoutManager.k();
        int lastCompletePosition = linearLayoutManager.m();
        int lastIndex = linearLayoutManager.F() - 1;
        // There is no snap target when firstPosition is -1 or when lastCompletePosition equals
        // lastIndex.
        if (firstPosition == -1 || lastCompletePosition == lastIndex) {
            return null;
        }
        View firstView = layoutManager.b(firstPosition);
        // Example in left-to-right: a 200 px item has a halfSize of 100. If helper.b of that view
        // is 120, the first view is kept; at 80 the method moves on to the next position.
        int halfSize = helper.e(firstView) / 2;
        // In right-to-left, helper.a of the first view is compared against y() minus halfSize
        // instead.
        if (LayoutDirectionHelper.INSTANCE.isRtl()) {
            if (helper.a(firstView) <= ((LinearLayoutManager) layoutManager).y() - halfSize) {
                z = true;
            } else {
                z = false;
            }
        } else if (helper.b(firstView) >= halfSize) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return firstView;
        }
        LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) layoutManager;
        // m() is compared with the last index again before firstPosition + 1 is returned.
        if (linearLayoutManager2.m() != linearLayoutManager2.F() - 1) {
            return layoutManager.b(firstPosition + 1);
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(@NotNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Stays -1 when itemCount is 0 or when no orientation helper applies.
        int itemCount = layoutManager.F();
        int targetPosition = -1;
        if (itemCount != 0) {
            OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
            if (orientationHelper != null) {
                int closestBeforeDistance = Integer.MIN_VALUE;
                int closestAfterDistance = Integer.MAX_VALUE;
                int childCount = layoutManager.v();
                View closestAfter = null;
                View closestBefore = null;
                // Scans the attached children for the nearest one at or before the padding
                // (largest distance that is 0 or less) and the nearest one at or after it
                // (smallest distance that is 0 or more). A child at exactly 0 fills both slots.
                for (int index = 0; index < childCount; index++) {
                    View child = layoutManager.h(index);
                    if (child != null) {
                        int distance = distanceToCenter(child, orientationHelper);
                        if (distance <= 0 && distance > closestBeforeDistance) {
                            closestBefore = child;
                            closestBeforeDistance = distance;
                        }
                        if (distance >= 0 && distance < closestAfterDistance) {
                            closestAfter = child;
                            closestAfterDistance = distance;
                        }
                    }
                }
                boolean forwardFling = isForwardFling(layoutManager, velocityX, velocityY);
                // A forward fling takes the nearest child after the padding, and a backward fling
                // takes the nearest child before it.
                if (forwardFling && closestAfter != null) {
                    targetPosition = layoutManager.d(closestAfter);
                } else if (!forwardFling && closestBefore != null) {
                    targetPosition = layoutManager.d(closestBefore);
                } else {
                    // Fallback when the preferred side has no child: step one position from the
                    // child on the other side. Example, layout not reversed: a forward fling with
                    // closestBefore at 5 gives 6, and a backward fling with closestAfter at 5
                    // gives 4. A result outside 0 to itemCount - 1 leaves the target at -1.
                    View visibleView = closestAfter;
                    if (forwardFling) {
                        visibleView = closestBefore;
                    }
                    if (visibleView != null) {
                        int position = layoutManager.d(visibleView) + (isReversedLayout(layoutManager) == forwardFling ? -1 : 1);
                        if (position >= 0 && position < itemCount) {
                            targetPosition = position;
                        }
                    }
                }
            }
        }
        return targetPosition;
    }

    /**
     * Has no members of its own and is used only through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
