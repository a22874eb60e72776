/*
 * Linear layout manager that runs layout and scrolling through the parent implementation but
 * catches any Throwable, logs it and carries on. A failed layout pass keeps whatever the parent
 * finished before it threw. A failed scroll reports 0 as the distance scrolled.
 */
package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public class SafeLinearLayoutManager extends LinearLayoutManager {
    /**
     * The arguments are passed unchanged to the LinearLayoutManager constructor.
     */
    public SafeLinearLayoutManager(@Nullable Context context, int i, boolean z) {
        super(context, i, z);
    }

    @Override
    public void onLayoutChildren(@NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        // Catching Throwable means Errors as well as exceptions from the parent are only logged,
        // never rethrown.
        Throwable failure = null;
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            SDKLog.INSTANCE.e("onLayoutChildren onFailure:" + failure);
        }
    }

    /**
     * The same guard is used for both scroll directions: the parent's result is passed through,
     * and on any Throwable the error is logged and 0 is returned.
     */
    @Override
    public int scrollHorizontallyBy(int i, @Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(i, recycler, state);
        } catch (Throwable th) {
            Throwable failure = th;
            if (failure != null) {
                SDKLog.INSTANCE.e("scrollHorizontallyBy onFailure:" + failure);
            }
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int i, @NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(i, recycler, state);
        } catch (Throwable th) {
            Throwable failure = th;
            if (failure != null) {
                SDKLog.INSTANCE.e("scrollVerticallyBy onFailure:" + failure);
            }
            return 0;
        }
    }
}
