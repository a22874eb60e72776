/*
 * Abstract launch screen that shows a splash ad in a FrameLayout container before it moves to the
 * main activity. initAds must run first, because it finds the container and builds the listeners
 * that loadSplashAd and a loaded ad rely on. A successful load adds the ad view, while a failure,
 * close, skip or impression failure removes it. Clicks and impressions are reported to the pub-sub
 * center. A resumed flag, which onPause clears, decides when a resume leaves the screen.
 */
package app.splash;

import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.ht.adsdk.HTMainActivity;
import com.ht.adsdk.core.config.AdConfigHolder;

import app.launch.LaunchActivity;

import placement.AdPlacement;

import pubsub.AdPubSubCenter;

import utils.Logger;

public abstract class SplashActivity extends LaunchActivity {
    public static final String TAG2 = "HT_AD_" + HTMainActivity.class.getSimpleName();
    public static final int SPLASH_TIMEOUT_MS = 3000;

    /**
     * onResume and finishIfResumed set this flag and onPause clears it; if it is true on entry to
     * onResume, finishSplash runs.
     */
    public boolean resumed;

    public SplashAdLoadListener loadListener;
    public AdListener adListener;
    public FrameLayout splashContainer;
    public SplashExpressAd expressAd;
    public View adView;

    public long loadStartTime = 0L;

    public void finishSplash() {
        startMainActivity();
        finish();
    }

    public void initAds() {
        splashContainer = findViewById(com.ht.adsdk.core.R.id.com_ht_adsdk_main_splash_container);
        loadListener = new SplashAdLoadListener() {
            @Override
            public void onFailed(String code, String msg) {
                Logger.logTag(TAG2, "splash loadFail, code=" + code + ", msg=" + msg);
                removeAdView();
            }

            @Override
            public void onLoadSuccess(SplashExpressAd ad) {
                // adListener is read when this callback runs, not when loadListener is built, so
                // it is already assigned even though it is created after this listener.
                expressAd = ad;
                expressAd.setAdListener(adListener);
                adView = ad.getExpressAdView();
                addAdView();
            }
        };

        adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.logTag(TAG2, "splash onAdClosed");
                removeAdView();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.logTag(TAG2, "splash click");
                // Clicks and impressions are reported with the splash type, the current splash
                // slot id and no extra data.
                AdPubSubCenter.getInstance().reportClick(SplashActivity.this, AdPlacement.AdType.SPLASH,
                        AdConfigHolder.Companion.getSplashSlotId(), null);
            }

            @Override
            public void onAdSkip(int code) {
                super.onAdSkip(code);
                Logger.logTag(TAG2, "splash onAdSkip");
                removeAdView();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logger.logTag(TAG2, "splash show");
                AdPubSubCenter.getInstance().reportImpression(SplashActivity.this, AdPlacement.AdType.SPLASH,
                        AdConfigHolder.Companion.getSplashSlotId(), null);
            }

            @Override
            public void onAdImpressionFailed(int errCode, String errMessage) {
                super.onAdImpressionFailed(errCode, errMessage);
                Logger.logTag(TAG2, "onError, code=" + errCode + ", msg=" + errMessage);
                removeAdView();
            }

            @Override
            public void onMiniAppStarted() {
                super.onMiniAppStarted();
            }
        };
    }

    // The first call only arms the flag; a later call leaves the splash screen.
    public void finishIfResumed() {
        if (!resumed) {
            resumed = true;
        } else {
            finishSplash();
        }
    }

    public void loadSplashAd() {
        Logger.logTag(TAG2, "loadSplashAd");
        loadStartTime = System.currentTimeMillis();
        // The load times out after 3000 ms, and the slot id is read from the SDK config on each
        // call.
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(AdConfigHolder.Companion.getSplashSlotId())
                .setTimeOutMillis(3000L)
                .setLoadType(-1)
                .build();
        new SplashAdLoad.Builder()
                .setSplashAdLoadListener(loadListener)
                .setAdSlot(adSlot)
                .build()
                .loadAd();
    }

    public void removeAdView() {
        // This only detaches the view: adView keeps its reference and the screen stays open. The
        // null check covers a load failure before any view exists.
        if (adView != null) {
            splashContainer.removeView(adView);
        }
    }

    public final void addAdView() {
        // Requires initAds to have set splashContainer.
        splashContainer.addView(adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is dropped after release, so this method releases a given ad at most once.
        if (expressAd != null) {
            expressAd.release();
            expressAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag means a normal pause followed by a resume only re-arms it instead of
        // leaving the screen.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the flag is still set from before this resume, finishIfResumed takes its else branch
        // and finishSplash runs; either way the flag ends up true.
        if (resumed) {
            finishIfResumed();
        }
        resumed = true;
    }
}
