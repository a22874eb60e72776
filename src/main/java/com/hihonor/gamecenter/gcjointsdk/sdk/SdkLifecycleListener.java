/*
 * Receives activity status events once JointSdkDispatcher.init has registered it with
 * GameSdkInitializer, and relays them to the remote process controller and to ApiManager.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.remote.RemoteProcessController;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards game activity state changes to the remote game controller and the API manager.
 */
public final class SdkLifecycleListener implements ActivityTracker.ActivityStatusListener {

    @Override
    public void onGameStarted() {
        RemoteProcessController.INSTANCE.getController().onGameStarted();
    }

    @Override
    public void onGameStatusChanged(@NotNull Activity activity, boolean foreground) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Going to the background also sets the controller status to 1 before ApiManager is told,
        // while a foreground change only reaches ApiManager.
        if (!foreground) {
            RemoteProcessController.INSTANCE.getController().setStatus(1);
        }

        ApiManager.instance.runBackgroundInvisible(new RunInvisibleBean(foreground));
    }
}
