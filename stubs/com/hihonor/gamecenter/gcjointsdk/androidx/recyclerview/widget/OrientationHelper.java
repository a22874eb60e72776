/*
 * Stand-in for the repackaged AndroidX OrientationHelper (see RecyclerView): child edges along one axis. Short
 * names as in the repackaged library: static a/b = horizontal/vertical helper; a(View) = decorated start,
 * b(View) = decorated end, c() = start after padding, d() = end after padding, e(View) = decorated measurement.
 */
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.view.View;

public abstract class OrientationHelper {
    protected final RecyclerView.LayoutManager layoutManager;

    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract int a(View view);

    public abstract int b(View view);

    public abstract int c();

    public abstract int d();

    public int e(View view) {
        return b(view) - a(view);
    }

    public static OrientationHelper a(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int a(View view) {
                return view.getLeft();
            }

            @Override
            public int b(View view) {
                return view.getRight();
            }

            @Override
            public int c() {
                return this.layoutManager.getPaddingLeft();
            }

            @Override
            public int d() {
                return this.layoutManager.y() - this.layoutManager.getPaddingRight();
            }
        };
    }

    public static OrientationHelper b(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int a(View view) {
                return view.getTop();
            }

            @Override
            public int b(View view) {
                return view.getBottom();
            }

            @Override
            public int c() {
                return this.layoutManager.getPaddingTop();
            }

            @Override
            public int d() {
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
            }
        };
    }
}
