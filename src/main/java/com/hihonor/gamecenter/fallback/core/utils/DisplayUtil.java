package com.hihonor.gamecenter.fallback.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display helpers.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * True when the user changed the display size, so the screen density differs from the
     * device's own; web pages then get a fixed scale.
     */
    public static boolean needsFixedScale() {
        return Resources.getSystem().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE;
    }
}
