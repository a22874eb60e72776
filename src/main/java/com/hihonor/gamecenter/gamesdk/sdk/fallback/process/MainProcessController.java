/*
 * Sends the fallback path's heartbeats through FallbackApiManager, while the inherited
 * RemoteProcessController logic decides when. start and notifyGameStarted only forward to refresh
 * and onGameStarted.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback.process;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.remote.RemoteProcessController;

import org.jetbrains.annotations.NotNull;

/**
 * The heartbeat driver of the fallback path: RemoteProcessController's rules, with the heartbeat
 * sent to the in-process core through FallbackApiManager.
 */
public final class MainProcessController extends RemoteProcessController {
    @NotNull
    public static final MainProcessController INSTANCE = new MainProcessController();
    /**
     * A second name for the same single instance, so both fields share one heartbeat schedule.
     */
    @NotNull
    public static final MainProcessController controller = INSTANCE;

    private MainProcessController() {
    }

    @NotNull
    public MainProcessController getHelper() {
        return this;
    }

    public void start() {
        refresh();
    }

    public void notifyGameStarted() {
        onGameStarted();
    }

    /**
     * Every heartbeat the inherited scheduling emits, type 1 or 2, goes to the in-process core
     * instead of through ApiManager.
     */
    @Override
    protected void send(int type) {
        FallbackApiManager.INSTANCE.requestHeartbeat(AppContextProvider.INSTANCE.getSAppContext(), type);
    }
}
