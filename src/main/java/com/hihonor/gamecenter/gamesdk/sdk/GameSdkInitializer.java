/*
 * Performs one-time SDK setup under this object's lock. The first init stores the application
 * context, registers ActivityTracker with the listener, then starts ApiManager and posts a
 * secret-key refresh. Later calls only log.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Application;

import com.hihonor.gamecenter.fallback.core.utils.SecretKeyProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class GameSdkInitializer {

    private static volatile boolean initialized;
    @NotNull
    public static final GameSdkInitializer INSTANCE = new GameSdkInitializer();

    private GameSdkInitializer() {}

    public final synchronized void init(
            @NotNull Application application,
            @NotNull ActivityTracker.ActivityStatusListener statusListener) {
        if (!initialized) {
            AppContextProvider.INSTANCE.setAppContext(application.getApplicationContext());
            ActivityTracker.INSTANCE.register(application, statusListener);
            // The flag is set before the two calls below, so if either of them throws, later init
            // calls will not retry.
            initialized = true;
            ApiManager.instance.sdkInitiate();
            SecretKeyProvider.instance.postRefresh();
        } else {
            SDKLog.INSTANCE.d("GameSDK", "has initialized");
        }
    }
}
