package com.hihonor.adsdk.base.api.splash;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;

/**
 * Stand-in for the vendor ad SDK's loaded splash ad (outside code, an ad service); the stand-in loader never
 * hands one out.
 */
public interface SplashExpressAd {
    void setAdListener(AdListener listener);

    View getExpressAdView();

    void release();
}
