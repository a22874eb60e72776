/*
 * Binder-side implementation of ICaller. Its send forwards each incoming message, together with
 * its result callback, to the service callbacks held by the GameServiceConnection given at
 * construction. It adds no checks or state of its own.
 */
package com.hihonor.gamecenter.gamesdk.sdk.service;

import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;

/**
 * ConnectionStub
 **/
public final class ConnectionStub extends ICaller.ICallerStub {
    @NotNull
    private final GameServiceConnection clientConnection;

    public ConnectionStub(@NotNull GameServiceConnection clientConnection) {
        this.clientConnection = clientConnection;
    }

    /**
     * send
     *
     * @throws RemoteException RemoteException
     * @param message Message
     * @param callBack IResultCallback
     */
    @Override
    public void send(@NotNull Message2 message, @NotNull IResultCallback callBack)
            throws RemoteException {
        // The callbacks object is fetched from the connection on every call rather than cached in
        // this stub.
        clientConnection.getServiceCallbacks().dispatch(message, callBack);
    }
}
