package com.hihonor.gamecenter.fallback.core.connection;

import android.os.RemoteException;

import com.hihonor.gamecenter.fallback.core.dispatcher.FsDispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import o000OO0O.OooO0o_2;

import o000o00.OooO_2;

/**
 * API调用，处理远端调用本地API的请求.
 */
public final class RemoteConnector extends ICaller.ICallerStub {
    /**
     * Forwards every remote request unchanged to the shared FsDispatcher instance. The callback
     * goes with it, so this method itself never answers the caller.
     */
    @Override
    public void send(@OooO0o_2 Message2 message, @OooO0o_2 IResultCallback callBack) throws RemoteException {
        OooO_2.OooOO0o(message, "message");
        OooO_2.OooOO0o(callBack, "callBack");
        FsDispatcher.Companion.getInstance().dispatch(message, callBack);
    }
}
