/*
 * A request is built by ImageLoader, given optional placeholder and error drawables through the
 * chained setters, then started with into. The view is tagged with the URL, and the download runs
 * on AppExecutors' cached pool. The result is posted back through a main-looper Handler and is
 * applied only if the view still exists and still carries the same tag.
 */
package com.hihonor.gamecenter.fallback.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads one image URL into an ImageView: shows the placeholder at once, downloads and decodes the
 * image on a pool thread and sets it on the main thread, or the error image when it fails.
 */
public final class ImageRequest {
    private static final String TAG = "ImageRequest";
    /**
     * Used for both the connect and the read timeout, so a stalled server can hold a pool thread
     * for about 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @NotNull
    private final Context context;
    @Nullable
    private final String url;
    /**
     * A drawable id of 0 means none was set, and the view is then left as it is at that point.
     */
    private int placeholderRes;
    private int errorRes;

    ImageRequest(@NotNull Context context, @Nullable String url) {
        this.context = context;
        this.url = url;
    }

    @NotNull
    public ImageRequest placeholder(int drawableRes) {
        this.placeholderRes = drawableRes;
        return this;
    }

    @NotNull
    public ImageRequest error(int drawableRes) {
        this.errorRes = drawableRes;
        return this;
    }

    public void into(@NotNull ImageView imageView) {
        into(imageView, null);
    }

    public void into(@NotNull ImageView imageView, @Nullable ImageLoadCallback callback) {
        if (this.placeholderRes != 0) {
            imageView.setImageResource(this.placeholderRes);
        }
        // The view remembers the URL it waits for, so a late answer for an older URL is dropped.
        imageView.setTag(this.url);
        if (TextUtils.isEmpty(this.url)) {
            // A null or empty URL fails right away, on the calling thread, with no download
            // started.
            onFailed(imageView, callback);
            return;
        }
        // Only a weak reference crosses into the background task, so a pending download does not
        // keep the view alive; a view that has been collected gets no image and no callback.
        final WeakReference<ImageView> target = new WeakReference<>(imageView);
        final String source = this.url;
        AppExecutors.instance.runOnCachedPool(() -> {
            Bitmap bitmap = download(source);
            MAIN.post(() -> {
                ImageView view = target.get();
                // For example, into(view) with URL A, then again with URL B before A returns: the
                // tag is now B, so A's bitmap is discarded and A's callback never fires.
                if (view == null || !source.equals(view.getTag())) {
                    return;
                }
                // A null bitmap covers both a failed download and data that BitmapFactory could
                // not decode; both show the error drawable.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onLoadSuccess();
                    }
                } else {
                    onFailed(view, callback);
                }
            });
        });
    }

    private void onFailed(@NotNull ImageView imageView, @Nullable ImageLoadCallback callback) {
        if (this.errorRes != 0) {
            imageView.setImageResource(this.errorRes);
        }
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

    @Nullable
    private static Bitmap download(@NotNull String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 counts as a failure and makes download return null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SDKLog.INSTANCE.w(TAG, "load failed, code " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.w(TAG, "load failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
