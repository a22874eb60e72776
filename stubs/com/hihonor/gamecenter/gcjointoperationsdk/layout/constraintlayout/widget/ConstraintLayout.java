package com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the SDK's repackaged AndroidX ConstraintLayout (not on Maven Central). The code only
 * finds it, casts it and sets its padding and visibility, so this lays its children out top to
 * bottom.
 */
public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
