/*
 * Binder stub for calls arriving from the remote side. Each incoming message and its result
 * callback are handed unchanged to the shared FsDispatcher instance.
 */
package com.hihonor.gamecenter.fallback.core.connection;

import android.os.RemoteException;

import com.hihonor.gamecenter.fallback.core.dispatcher.FsDispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * API调用，处理远端调用本地API的请求.
 */
public final class RemoteConnector extends ICaller.ICallerStub {
    @Override
    public void send(@NotNull Message2 message, @NotNull IResultCallback callBack) throws RemoteException {
        // Null arguments fail here with an exception before anything reaches the dispatcher.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        FsDispatcher.Companion.getInstance().dispatch(message, callBack);
    }
}
