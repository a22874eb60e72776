package com.hihonor.gamecenter.gamesdk.sdk.remote;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import org.jetbrains.annotations.NotNull;

/**
 * Drives the heartbeat to the core service. Once init has succeeded (refresh), a type 1 heartbeat
 * goes out every heartbeat interval while the game is in the foreground. Leaving the foreground (status 1)
 * pauses it and sends type 2; coming back sends type 1 and resumes. State 2, game over, stops it.
 * The fallback core's MainProcessController keeps the same rules and sends through its own manager.
 */
public class RemoteProcessController {
    @NotNull
    public static final RemoteProcessController INSTANCE = new RemoteProcessController();

    private static final String TAG = "RemoteProcessController";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = this::beat;
    private boolean started;
    private int state;
    private int status;

    protected RemoteProcessController() {
    }

    @NotNull
    public RemoteProcessController getController() {
        return this;
    }

    @NotNull
    public RemoteProcessController getInstance() {
        return this;
    }

    /**
     * Called after each successful init: the next heartbeat is one interval from now.
     */
    public synchronized void refresh() {
        started = true;
        schedule();
    }

    public synchronized void onGameStarted() {
        status = 0;
        if (started && state != 2) {
            send(1);
            schedule();
        }
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        if (status == 1) {
            handler.removeCallbacks(heartbeat);
            if (started && state != 2) {
                send(2);
            }
        }
    }

    public synchronized void updateState(int state) {
        this.state = state;
        if (state == 2) {
            handler.removeCallbacks(heartbeat);
        }
    }

    private synchronized void beat() {
        send(1);
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(heartbeat);
        if (state != 2 && status != 1) {
            handler.postDelayed(heartbeat, SecureStore.INSTANCE.getHeartbeatIntervalSeconds() * 1000L);
        }
    }

    protected void send(int type) {
        SDKLog.INSTANCE.d(TAG, "heartbeat type " + type);
        ApiManager.INSTANCE.sendHeartbeat(AppContextProvider.INSTANCE.getSAppContext(), type);
    }
}
