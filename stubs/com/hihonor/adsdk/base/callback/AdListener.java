package com.hihonor.adsdk.base.callback;

/**
 * Stand-in for the vendor ad SDK's ad event callback (outside code, an ad service): each event does nothing
 * unless overridden.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdSkip(int code) {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errCode, String errMessage) {
    }

    public void onMiniAppStarted() {
    }
}
