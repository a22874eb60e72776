package com.hihonor.gamecenter.fallback.core.image;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.language.ImageOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Entry of the image loading: ImageLoader.with(context).load(context, url) gives a request that
 * is then given placeholder and error images and loaded into an ImageView.
 */
public final class ImageLoader {
    /** Drawable shown while an image loads and when it fails. */
    public static final int DEFAULT_IMAGE = ImageOptions.getPlaceholderRes();

    @NotNull
    private final Context context;

    private ImageLoader(@NotNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NotNull
    public static ImageLoader with(@NotNull Context context) {
        return new ImageLoader(context);
    }

    @NotNull
    public static ImageLoader getInstance(@NotNull Context context) {
        return with(context);
    }

    /** A request for the image at url; context resolves the drawables given later. */
    @NotNull
    public ImageRequest load(@Nullable Context context, @Nullable String url) {
        return new ImageRequest(context != null ? context : this.context, url);
    }
}
