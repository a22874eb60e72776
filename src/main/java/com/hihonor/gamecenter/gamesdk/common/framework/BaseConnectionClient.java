/*
 * Queues API tasks against a remote service connection whose setup and teardown subclasses supply
 * through doConnect and doDisconnect. execute routes each task: if connected, it is sent at once
 * and kept in callbackTasks until completeTask removes it; otherwise it waits in waitingTasks and
 * a connect is started. onConnected marks the state connected, notifies the callback and then
 * sends everything that was waiting, while onError fails both queues. The two LinkedList queues
 * are not thread-safe, and every public method that touches them is synchronized on the client,
 * which also covers the private helpers they call.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseConnectionClient {
    @NonNull
    private final TaskCallback connectionCallback;

    @NonNull
    private final String tag = "Connection";
    /**
     * Written by setRemoteService without taking the client lock, hence volatile. sendApiCall
     * calls it with no null check, so it must be set before any task is sent.
     */
    @Nullable
    private volatile ICaller remoteService;

    @NonNull
    private final ConnectionState connectionState = new ConnectionState(0);

    /**
     * Tasks accepted before the connection is usable. flushWaitingTasks sends them in FIFO order.
     */
    @NonNull
    private final Queue<ApiTask<?>> waitingTasks = new LinkedList();

    /**
     * Tasks already handed to the remote side and awaiting a reply. completeTask or failAll
     * removes them.
     */
    @NonNull
    private final Queue<ApiTask<?>> callbackTasks = new LinkedList();

    public BaseConnectionClient(@NonNull TaskCallback connectionCallback) {
        Intrinsics.checkNotNullParameter(connectionCallback, "connectionCallback");
        this.connectionCallback = connectionCallback;
    }

    // Fails every waiting and in-flight task, then reports the failure to the connection callback.
    private final void failAll(ApiException exception) {
        // The queue is copied and cleared before any task is completed. A completion that calls
        // back into this client can then change the queue without disturbing this loop.
        List<ApiTask<?>> waiting = new ArrayList<>();
        for (ApiTask<?> task : this.waitingTasks) {
            waiting.add(task);
        }
        this.waitingTasks.clear();
        for (ApiTask<?> task : waiting) {
            task.complete(exception, new Object());
        }
        List<ApiTask<?>> inFlight = new ArrayList<>();
        for (ApiTask<?> task : this.callbackTasks) {
            inFlight.add(task);
        }
        this.callbackTasks.clear();
        for (ApiTask<?> task : inFlight) {
            task.complete(exception, new Object());
        }
        // The callback is told only after every task has been failed, so it sees both queues
        // empty.
        this.connectionCallback.onFailure(exception);
    }

    private final void sendApiCall(ApiTask<?> apiCall) {
        // The task is tracked before the send, so a reply that arrives straight away finds it in
        // callbackTasks. On a RemoteException the task stays tracked and only the state changes to
        // disconnected.
        this.callbackTasks.add(apiCall);
        try {
            ICaller iCaller = this.remoteService;
            iCaller.send(apiCall.getMessage(), new ApiCallResultReceiver(apiCall));
        } catch (RemoteException e) {
            GcipcLogger.INSTANCE.debug(getTag(), String.valueOf(e));
            this.connectionState.setDisconnected();
        }
    }

    private final void dispatchApiCall(ApiTask<?> apiCall) {
        if (isConnected()) {
            sendApiCall(apiCall);
        } else if (Intrinsics.areEqual(apiCall.getMessage().getMessageType(), "server_connect") && isWaitingTwoWay()) {
            sendApiCall(apiCall);
        } else {
            // The task is queued before connect(), so the flush in onConnected picks it up.
            // connect() does nothing if a connection is already in progress.
            this.waitingTasks.add(apiCall);
            connect();
        }
    }

    @NonNull
    public String getTag() {
        return this.tag;
    }

    @NonNull
    public final ConnectionState getConnectionState() {
        return this.connectionState;
    }

    public final boolean isConnected() {
        return this.connectionState.isConnected();
    }

    public final boolean isWaitingTwoWay() {
        return this.connectionState.isWaitingTwoWay();
    }

    public final boolean isConnecting() {
        return this.connectionState.isConnecting();
    }

    @Nullable
    public final ICaller getRemoteService() {
        return this.remoteService;
    }

    /**
     * Guards doConnect so that repeated execute calls during setup start at most one connection
     * attempt while the state reads connecting.
     */
    public final synchronized void connect() {
        if (isConnected()) {
            GcipcLogger.INSTANCE.info(getTag(), "client is connected");
        } else if (isConnecting()) {
            GcipcLogger.INSTANCE.info(getTag(), "client is connecting");
        } else {
            doConnect();
        }
    }

    public final synchronized void disconnect() {
        // Whether a teardown may start is decided entirely by ConnectionState.canLaunchDisconnect.
        if (this.connectionState.canLaunchDisconnect()) {
            doDisconnect();
        } else {
            GcipcLogger.INSTANCE.info(getTag(), "cannot launch disconnect");
        }
    }

    public abstract void doConnect();

    public abstract void doDisconnect();

    /**
     * The state is set before the flush. The callback hears of the connection before the queued
     * tasks are sent.
     */
    public final synchronized void onConnected() {
        this.connectionState.setConnected();
        this.connectionCallback.onConnected();
        flushWaitingTasks();
    }

    public final synchronized int getPendingTaskCount() {
        int i;
        // Counts both queued and in-flight tasks. For example, 2 waiting and 3 awaiting replies
        // returns 5.
        i = this.waitingTasks.size() + this.callbackTasks.size();
        GcipcLogger.INSTANCE.info(getTag(), "wait task size:" + this.waitingTasks.size() + ",callback task size:" + this.callbackTasks.size());
        return i;
    }

    public final void setRemoteService(@Nullable ICaller value) {
        this.remoteService = value;
    }

    public final synchronized <Result> void execute(@NonNull ApiTask<Result> apiCall) {
        Intrinsics.checkNotNullParameter(apiCall, "apiCall");
        // The task is bound to this client before dispatch, whether it is sent now or queued.
        apiCall.setConnection(this);
        dispatchApiCall(apiCall);
    }

    public final synchronized void onError(@NonNull ApiException apiException) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        failAll(apiException);
    }

    public final synchronized void completeTask(@NonNull ApiTask<?> apiCall) {
        Intrinsics.checkNotNullParameter(apiCall, "apiCall");
        GcipcLogger.INSTANCE.debug(getTag(), "resolve " + apiCall.getMessage().getMessageType());
        // Queue.remove drops the first equal element. A task that is not tracked, such as one
        // already removed by failAll, is ignored.
        this.callbackTasks.remove(apiCall);
    }

    private final void flushWaitingTasks() {
        List<ApiTask<?>> waiting = new ArrayList<>();
        for (ApiTask<?> task : this.waitingTasks) {
            waiting.add(task);
        }
        this.waitingTasks.clear();
        for (ApiTask<?> task : waiting) {
            sendApiCall(task);
        }
    }
}
