/*
 * Rounds the image's corners by clipping it to its outline. The constructor converts the 8 dp
 * radius to pixels once, then installs an outline provider that draws a rounded rectangle over the
 * view's bounds. Clipping to that outline then cuts the image to the corners.
 */
package com.hihonor.gamecenter.fallback.core.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ImageView with rounded corners (the image is clipped to them).
 */
public class RadiusImageView extends ImageView {
    private static final int RADIUS_DP = 8;

    public RadiusImageView(@NotNull Context context) {
        this(context, null);
    }

    public RadiusImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The density is read once here, so the radius in pixels stays fixed for the view's life.
        // For example, 8 dp at density 2.75 gives 22 px.
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current width and height on each outline query, so the corners follow
                // a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
