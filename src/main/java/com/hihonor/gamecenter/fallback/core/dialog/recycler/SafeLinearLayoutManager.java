package com.hihonor.gamecenter.fallback.core.dialog.recycler;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;

import o000OO0O.OooO0o_2;
import o000OO0O.OooO_2;

import o000OOo0.OooOO0_2;
import o000OOo0.OooOOO0_2;
import o000OOo0.o0ooOOo;

/**
 * Linear layout manager that catches any Throwable from layout and scrolling, logs it, and returns
 * normally instead of letting it propagate.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(@OooO_2 Context context, int i, boolean z) {
        super(context, i, z);
    }

    @Override
    public void onLayoutChildren(@OooO0o_2 RecyclerView.Recycler recycler, @OooO0o_2 RecyclerView.State state) {
        // A Throwable from the layout pass is logged and swallowed; the method returns normally
        // either way.
        Object result;
        try {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            super.onLayoutChildren(recycler, state);
            result = OooOO0_2.constructor_impl(o0ooOOo.OooO00o);
        } catch (Throwable th) {
            OooOO0_2.OooO00o_2 companion2 = OooOO0_2.Companion;
            result = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(th));
        }
        Throwable failure = OooOO0_2.exceptionOrNull_impl(result);
        if (failure != null) {
            SDKLog.INSTANCE.e("onLayoutChildren onFailure:" + failure);
        }
    }

    @Override
    public int scrollHorizontallyBy(int i, @OooO_2 RecyclerView.Recycler recycler, @OooO_2 RecyclerView.State state) {
        Object result;
        try {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            return super.scrollHorizontallyBy(i, recycler, state);
        } catch (Throwable th) {
            OooOO0_2.OooO00o_2 companion2 = OooOO0_2.Companion;
            result = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(th));
            Throwable failure = OooOO0_2.exceptionOrNull_impl(result);
            if (failure != null) {
                SDKLog.INSTANCE.e("scrollHorizontallyBy onFailure:" + failure);
            }
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int i, @OooO0o_2 RecyclerView.Recycler recycler, @OooO0o_2 RecyclerView.State state) {
        Object result;
        try {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            return super.scrollVerticallyBy(i, recycler, state);
        } catch (Throwable th) {
            OooOO0_2.OooO00o_2 companion2 = OooOO0_2.Companion;
            result = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(th));
            Throwable failure = OooOO0_2.exceptionOrNull_impl(result);
            if (failure != null) {
                SDKLog.INSTANCE.e("scrollVerticallyBy onFailure:" + failure);
            }
            return 0;
        }
    }
}
