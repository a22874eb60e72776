package com.hihonor.gamecenter.fallback.core.language;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

/**
 * Default images of the image loading: the drawable shown while an image loads and when it fails.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    public static int getPlaceholderRes() {
        return R.drawable.game_sdk_image_placeholder;
    }

    public static int getPlaceholder() {
        return getPlaceholderRes();
    }

    public static int getDefault() {
        return getPlaceholderRes();
    }

    public static int defaultOptions() {
        return getPlaceholderRes();
    }
}
