package com.hihonor.adsdk.splash;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;

/**
 * Stand-in for the vendor ad SDK's splash loader (outside code, an ad service). It has no ads: loadAd answers
 * onFailed on the main thread, as the SDK does when it has no ad for the slot.
 */
public class SplashAdLoad {
    public final SplashAdLoadListener listener;
    public final AdSlot adSlot;

    public SplashAdLoad(SplashAdLoadListener listener, AdSlot adSlot) {
        this.listener = listener;
        this.adSlot = adSlot;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("-1", "no ad for slot " + adSlot.slotId));
    }

    public static class Builder {
        private SplashAdLoadListener listener;
        private AdSlot adSlot;

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(listener, adSlot);
        }
    }
}
