package app;

import android.app.Activity;
import android.app.Application;

import com.ht.adsdk.core.config.HTMonitor;

import ads.manager.ActivityLifecycleTracker;
import ads.manager.BaseAdManager;

import listener.ActivityAdListener;

import utils.Logger;

/**
 * The app's ad manager. AdApplication attaches it before onCreate, inits it in onCreate and ends it in
 * onTerminate; the game's main activity drives the slots, the music and the play-time timer.
 */
public class AdSdkManager extends BaseAdManager {
    public static final AdSdkManager instance = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return instance;
    }

    /**
     * Before onCreate: the app context for the helpers and the config from the manifest.
     */
    public void attach(Application application) {
        AppContext.getInstance().setContext(application);
        initConfig(application);
    }

    /**
     * The SDK inits at once only when the privacy policy was accepted before and canInit allows it; until then
     * the game calls initSdk itself once the user accepts.
     */
    public void init(Application application, ActivityAdListener listener) {
        setup(application, listener);
        if (initialized && canInit()) {
            initSdk(application);
        }
    }

    public void terminate() {
        teardown();
    }

    @Override
    public void onTimerTick() {
        Logger.log("play time: " + (System.currentTimeMillis() - HTMonitor.sessionStartTime) / 1000 + " s");
    }

    @Override
    public ActivityLifecycleTracker.ForegroundListener createForegroundListener() {
        return activity -> Logger.log("back in the foreground: " + activity.getLocalClassName());
    }

    /**
     * The main activity's creation starts the app's ad side; its destruction ends it.
     */
    @Override
    public ActivityLifecycleTracker.ActivityEventListener createActivityListener() {
        return new ActivityLifecycleTracker.ActivityEventListener() {
            @Override
            public void onActivityCreate(Activity activity) {
                onActivityEnter(activity);
                onAppStart(activity);
            }

            @Override
            public void onActivityDestroy(Activity activity) {
                destroy(activity);
                onActivityExit(activity);
            }

            @Override
            public void onActivityStart(Activity activity) {
            }

            @Override
            public void onActivityPause(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityResume(Activity activity) {
                onResume(activity);
            }

            @Override
            public void onActivityStop(Activity activity) {
            }
        };
    }
}
