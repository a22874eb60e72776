/*
 * Stand-in for the repackaged AndroidX StaggeredGridLayoutManager (see RecyclerView). Only the visible-position
 * queries that the project makes: a = findFirstVisibleItemPositions, b = findLastVisibleItemPositions. The project
 * never lays out a grid with it, so it keeps one span and places no children itself.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.view.View;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    /** First visible position (one span). */
    public int[] a(int[] into) {
        int[] result = into != null && into.length > 0 ? into : new int[1];
        result[0] = -1;
        for (int i = 0; i < v(); i++) {
            int position = d(h(i));
            if (position >= 0 && (result[0] == -1 || position < result[0])) {
                result[0] = position;
            }
        }
        return result;
    }

    /** Last visible position (one span). */
    public int[] b(int[] into) {
        int[] result = into != null && into.length > 0 ? into : new int[1];
        result[0] = -1;
        for (int i = 0; i < v(); i++) {
            View child = h(i);
            result[0] = Math.max(result[0], d(child));
        }
        return result;
    }
}
