/*
 * Gives the dispatch framework a dispatcher named CDispatcher whose interceptor list is built
 * around the service connection passed to the constructor. Every call to createInterceptors builds
 * new instances, with the caller check that holds the connection placed ahead of the request
 * router in the returned list.
 */
package com.hihonor.gamecenter.gamesdk.sdk.dispatch;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.interceptor.CallerCheckInterceptor;
import com.hihonor.gamecenter.gamesdk.sdk.interceptor.RequestRouter;
import com.hihonor.gamecenter.gamesdk.sdk.service.GameServiceConnection;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ClientDispatcher extends Dispatcher {

    @NotNull
    private final String dispatcherName = "CDispatcher";
    @NotNull
    private final GameServiceConnection clientConnection;

    public ClientDispatcher(@NotNull GameServiceConnection gameServiceConnection) {
        super();
        // A null connection fails here at construction, so the caller check built later never
        // receives null.
        Intrinsics.checkNotNullParameter(gameServiceConnection, "clientConnection");
        this.clientConnection = gameServiceConnection;
    }

    @Override
    @NotNull
    public String getName() {
        return dispatcherName;
    }

    @Override
    @NotNull
    public List<Interceptor> createInterceptors() {
        List<Interceptor> linkedList = new ArrayList<>();
        linkedList.add(new CallerCheckInterceptor(clientConnection));
        linkedList.add(new RequestRouter());
        return linkedList;
    }
}
