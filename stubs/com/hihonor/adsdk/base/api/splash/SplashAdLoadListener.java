package com.hihonor.adsdk.base.api.splash;

/**
 * Stand-in for the vendor ad SDK's splash load callback (outside code, an ad service).
 */
public interface SplashAdLoadListener {
    void onFailed(String code, String msg);

    void onLoadSuccess(SplashExpressAd ad);
}
