/*
 * Base for an ad manager: setup registers an ActivityLifecycleTracker built from the subclass's
 * listener factories and pre-initializes UMConfigure, and initSdk then runs full initialization
 * between AdStorage start and end markers. The ad slot fields are assigned by subclasses; this
 * class only pauses, resumes or destroys whichever of them are non-null. onAppStart starts
 * HTMonitor, the music player and a repeating timer that drives the subclass's onTimerTick, and
 * destroy tears these down. setup has to run first, because canInit, initSdk and teardown all
 * dereference application.
 */
package ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.music.MusicPlayer;
import com.umeng.commonsdk.UMConfigure;

import java.util.Timer;
import java.util.TimerTask;

import initializer.AdInitializer;
import ads.AdLoader;
import ads.BannerAd;
import ads.FeedAd;
import ads.InsertAd;
import ads.InterstitialAd;
import ads.NativeAd;
import ads.OpenAd;
import ads.RewardAd;
import ads.SplashAd;
import ads.VideoAd;

import listener.ActivityAdListener;

import util.AdStorage;
import utils.Logger;
import util.NetworkState;
import util.PrivacyGate;

public abstract class BaseAdManager {

    public static final String TAG = "HT_AD_" + BaseAdManager.class.getSimpleName();

    public Application application;
    public AdLoader adLoader;
    public AdLoader secondaryLoader;
    public InterstitialAd interstitialAd;
    public FeedAd feedAd;
    public FeedAd secondaryFeedAd;
    public ActivityLifecycleTracker lifecycleTracker;
    public ActivityAdListener listener;
    public BannerAd bannerAd;
    public BannerAd bannerAdAlt;
    public RewardAd secondaryRewardAd;
    public NativeAd nativeAd;
    public OpenAd openAd;
    public SplashAd splashAd;
    public SplashAd rewardAd;
    public InsertAd insertAd;
    public VideoAd nativeAdSlot;

    /**
     * Holds the PrivacyGate result captured in setup; nothing in this class updates it afterwards.
     */
    public boolean initialized;

    /**
     * Created by startMonitorTimer and set back to null by cancelMonitorTimer.
     */
    public Timer monitorTimer;
    public TimerTask monitorTask;

    public abstract void onTimerTick();

    public abstract ActivityLifecycleTracker.ForegroundListener createForegroundListener();

    public abstract ActivityLifecycleTracker.ActivityEventListener createActivityListener();

    /**
     * Default allows every show; subclasses can override it to gate ads per activity.
     */
    public boolean canShowAd(Activity activity) {
        return true;
    }

    /**
     * Returns false without network; it also returns false when an earlier initialization is still
     * pending and the channel matches one of the two checked values, while any other channel
     * proceeds anyway.
     */
    public boolean canInit() {
        // no network connection
        if (!NetworkState.isNetworkAvailable()) {
            return false;
        }
        // ad not initialized correctly last time
        if (AdStorage.isAdInitPending(application.getApplicationContext())) {
            if ("toutiao".equals(AdConfigHolder.channel) || AdConfigHolder.channel.startsWith("bytedance")) {
                Logger.log("ad not init, channel: " + AdConfigHolder.channel);
                return false;
            }
        }
        return true;
    }

    public Application getApplication() {
        return application;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public OpenAd getOpenAd() {
        return openAd;
    }

    public void initConfig(Application application) {
        AdConfigHolder.init(application);
    }

    public void startMonitorTimer() {
        monitorTimer = new Timer();
        monitorTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, first 5 s after scheduling and then
                // every 5 s, so subclass implementations do not run on the main thread.
                BaseAdManager.this.onTimerTick();
            }
        };
        // delay 5 seconds
        monitorTimer.schedule(monitorTask, 5000, 5000);
    }

    /**
     * Destroys each non-null ad slot, then stops the monitor timer and releases the shared
     * MusicPlayer; the slot fields keep their references afterwards.
     */
    public void destroy(Activity activity) {
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (secondaryLoader != null) {
            secondaryLoader.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (openAd != null) {
            openAd.destroy();
        }
        if (insertAd != null) {
            insertAd.destroy();
        }
        if (nativeAdSlot != null) {
            nativeAdSlot.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (bannerAdAlt != null) {
            bannerAdAlt.destroy();
        }
        if (secondaryRewardAd != null) {
            secondaryRewardAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
        if (secondaryFeedAd != null) {
            secondaryFeedAd.destroy();
        }
        cancelMonitorTimer();
        MusicPlayer.getInstance().release();
    }

    /**
     * Each reference is nulled after cancelling, so calls after the first do nothing.
     */
    public void cancelMonitorTimer() {
        if (monitorTask != null) {
            monitorTask.cancel();
            monitorTask = null;
        }
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }

    public ActivityAdListener getListener() {
        return listener;
    }

    public InsertAd getInsertAd() {
        return insertAd;
    }

    public AdLoader getSecondaryLoader() {
        return secondaryLoader;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    public RewardAd getSecondaryRewardAd() {
        return secondaryRewardAd;
    }

    public VideoAd getNativeAdSlot() {
        return nativeAdSlot;
    }

    public SplashAd getRewardAd() {
        return rewardAd;
    }

    public FeedAd getSecondaryFeedAd() {
        return secondaryFeedAd;
    }

    public FeedAd getFeedAd() {
        return feedAd;
    }

    public BannerAd getBannerAd() {
        return bannerAd;
    }

    public BannerAd getBannerAdAlt() {
        return bannerAdAlt;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Passes shouldInitConfig as true, so AdConfigHolder.initConfig always runs on this path.
     */
    public void initSdk(Context context, boolean checkPhoneState) {
        initSdkInternal(context, checkPhoneState, true);
    }

    public void initSdk(Context context) {
        initSdk(context, false);
    }

    /**
     * The start marker is written before the config and UMConfigure work and the end marker only
     * after it returns, so an exception in between leaves the pending state that canInit checks;
     * config is loaded before UMConfigure.init because that call reads umengAppKey and channel.
     */
    public void initSdkInternal(Context context, boolean checkPhoneState, boolean shouldInitConfig) {
        // now ad is being init
        AdStorage.markInitStart(application.getApplicationContext());
        // The same session clock that onActivityStarted resets after the main activity has been
        // away more than 180 s.
        HTMonitor.sessionStartTime = System.currentTimeMillis();
        if (shouldInitConfig) {
            AdConfigHolder.initConfig(application.getApplicationContext(), checkPhoneState);
        }
        UMConfigure.init(application.getApplicationContext(), AdConfigHolder.umengAppKey, AdConfigHolder
                .channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // init is done
        AdStorage.markInitEnd(application.getApplicationContext());
    }

    /**
     * Without network nothing here starts, so no onTimerTick runs and the music player stays off
     * for this call.
     */
    public void onAppStart(Activity activity) {
        if (!NetworkState.isNetworkAvailable()) {
            return;
        }
        HTMonitor.start();
        startMonitorTimer();
        MusicPlayer.getInstance().start(activity);
    }

    public void onActivityEnter(Activity activity) {
        if (listener != null) {
            listener.onActivityEnter(activity);
        }
    }

    /**
     * Only the two banner slots, the secondary reward slot and the two feed slots are paused, and
     * onResume resumes exactly the same set.
     */
    public void onPause(Activity activity) {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        if (bannerAdAlt != null) {
            bannerAdAlt.pause();
        }
        if (secondaryRewardAd != null) {
            secondaryRewardAd.pause();
        }
        if (feedAd != null) {
            feedAd.pause();
        }
        if (secondaryFeedAd != null) {
            secondaryFeedAd.pause();
        }
        MusicPlayer.getInstance().pause();
    }

    public void onResume(Activity activity) {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        if (bannerAdAlt != null) {
            bannerAdAlt.resume();
        }
        if (secondaryRewardAd != null) {
            secondaryRewardAd.resume();
        }
        if (feedAd != null) {
            feedAd.resume();
        }
        if (secondaryFeedAd != null) {
            secondaryFeedAd.resume();
        }
        MusicPlayer.getInstance().resume();
    }

    public void onActivityExit(Activity activity) {
        if (listener != null) {
            listener.onActivityExit(activity);
        }
    }

    public void setup(Application application, ActivityAdListener listener) {
        this.application = application;
        this.listener = listener;
        // mainClassName is read here, before AdConfigHolder.prepare runs, and the tracker keeps
        // that value for all later matching.
        lifecycleTracker = new ActivityLifecycleTracker(AdConfigHolder.mainClassName, createActivityListener(),
                createForegroundListener());
        AdConfigHolder.prepare(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(lifecycleTracker);
        AdInitializer.getInstance().init(application);
        // Depends only on whether the privacy policy was accepted when setup ran.
        this.initialized = PrivacyGate.isPolicyAccepted(application);
        UMConfigure.preInit(application.getApplicationContext(), AdConfigHolder.umengAppKey, AdConfigHolder.channel);
    }

    public void teardown() {
        // Stops all tracker callbacks; the HTMonitor counter and timestamps it maintained keep
        // their last values.
        application.unregisterActivityLifecycleCallbacks(lifecycleTracker);
    }
}
