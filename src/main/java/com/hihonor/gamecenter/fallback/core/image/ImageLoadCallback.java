package com.hihonor.gamecenter.fallback.core.image;

/**
 * Told on the main thread whether an image loaded into its view.
 */
public interface ImageLoadCallback {

    void onLoadSuccess();

    void onLoadFailed();
}
