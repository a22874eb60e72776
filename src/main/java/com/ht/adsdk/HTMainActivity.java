package com.ht.adsdk;

import android.os.Bundle;

import app.splash.SplashActivity;

/**
 * The launcher. It shows the splash ad and leaves for the game's main activity once the ad is closed, skipped
 * or fails, each of which removes the ad view.
 */
public class HTMainActivity extends SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ht.adsdk.core.R.layout.com_ht_adsdk_activity_main);
        initAds();
        loadSplashAd();
    }

    @Override
    public void removeAdView() {
        super.removeAdView();
        if (!isFinishing()) {
            finishIfResumed();
        }
    }
}
