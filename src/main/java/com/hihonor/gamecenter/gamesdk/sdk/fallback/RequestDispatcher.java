package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.BaseConnectionClient;
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

/**
 * FallbackApiManager's connection to the in-process core. There is no service to bind: tasks wait
 * until the core hands in its caller through bind, and then go to it directly.
 */
public final class RequestDispatcher extends BaseConnectionClient {

    public RequestDispatcher(@NotNull TaskCallback connectionCallback) {
        super(connectionCallback);
    }

    public final void bind(@NotNull ICaller caller) {
        setRemoteService(caller);
        onConnected();
    }

    public final <Result> void enqueue(@NotNull ApiTask<Result> task) {
        execute(task);
    }

    @Override
    public void doConnect() {
        SDKLog.INSTANCE.d(getTag(), "waiting for the fallback core's caller");
    }

    @Override
    public void doDisconnect() {
        setRemoteService(null);
        getConnectionState().setDisconnected();
    }
}
