/*
 * Hooks the ad SDK manager singleton into the process lifecycle: it attaches during base-context
 * setup, initializes with the listener from createInitializer in onCreate, and terminates in
 * onTerminate.
 */
package app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import listener.ActivityAdListener;

public class AdApplication extends Application {
    public static final String TAG = "HT_AD_" + AdApplication.class.getSimpleName();

    public ActivityAdListener createInitializer() {
        return new ActivityAdListener();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the SDK manager attaches, so classes in secondary dex files
        // can load during attach.
        MultiDex.install(this);
        AdSdkManager.getInstance().attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkManager.getInstance().init(this, createInitializer());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AdSdkManager.getInstance().terminate();
    }
}
