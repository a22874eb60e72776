/*
 * Builds an array of consecutive adapter positions from a RecyclerView's first to its last visible
 * item, for staggered grid and linear layout managers. Any other layout manager leaves both bounds
 * at -1, which yields null.
 */
package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.ArraysKt;

public final class RecyclerViewUtils {
    @NotNull
    public static final RecyclerViewUtils INSTANCE = new RecyclerViewUtils();

    private RecyclerViewUtils() {
    }

    @Nullable
    public static int[] getVisibleItemPositions(@NotNull RecyclerView recyclerView, boolean skipFirst) {
        int i = -1;
        int i2 = -1;
        int i3 = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // For staggered grids, the first entry from a(null) and the last entry from b(null)
            // serve as the range bounds.
            int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager).a((int[]) null);
            i = firstPositions[0];
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).b((int[]) null);
            i2 = lastPositions[ArraysKt.getLastIndex(lastPositions)];
        } else if (layoutManager instanceof LinearLayoutManager) {
            i = ((LinearLayoutManager) layoutManager).k();
            i2 = ((LinearLayoutManager) layoutManager).l();
        }
        // A first position below 0 is logged and clamped to 0 instead of being rejected.
        if (i <= -1) {
            SDKLog.INSTANCE.e("RecyclerViewUtils", "getVisibleItem: firstItemPosition <= -1");
            i = 0;
        }
        // A last position of 0 gives {0} only when the first position is also 0. Any other last
        // position below 1 gives null.
        if (i2 <= 0) {
            if (i == 0 && i2 == 0) {
                return new int[]{0};
            }
            return null;
        } else if (i > i2) {
            SDKLog.INSTANCE.e("RecyclerViewUtils", "getVisibleItem: firstItemPosition > lastItemPosition, return");
            return null;
        } else {
            // skipFirst drops the lowest position. Example: with first 2 and last 5 the result is
            // {3, 4, 5}, or {2, 3, 4, 5} without skipping. When first equals last, skipping yields
            // an empty array.
            if (skipFirst) {
                i++;
            }
            int[] iArr = new int[(i2 - i) + 1];
            int length = iArr.length;
            int i4 = 0;
            while (i3 < length) {
                iArr[i3] = i4 + i;
                i3++;
                i4++;
            }
            return iArr;
        }
    }
}
