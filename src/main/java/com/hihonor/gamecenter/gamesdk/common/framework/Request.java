/*
 * Immutable record of one incoming IPC call: the Message2 payload, the IResultCallback that
 * receives the reply, the caller's uid and pid, and the Dispatcher handling it. All fields are set
 * once in the constructor, which rejects null references.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class Request {

    @NotNull
    private final Message2 message;

    @NotNull
    private final IResultCallback callback;

    /**
     * Caller identity is stored exactly as passed; nothing in this class checks or validates it.
     */
    private final int callingUid;

    private final int callingPid;

    @NotNull
    private final Dispatcher dispatcher;


    public Request(@NotNull Message2 message, @NotNull IResultCallback callback, int callingUid, int callingPid, @NotNull Dispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.message = message;
        this.callback = callback;
        this.callingUid = callingUid;
        this.callingPid = callingPid;
        this.dispatcher = dispatcher;
    }

    @NotNull
    public final IResultCallback getCallback() {
        return callback;
    }

    public final int getCallingPid() {
        return callingPid;
    }

    public final int getCallingUid() {
        return callingUid;
    }

    @NotNull
    public final Dispatcher getDispatcher() {
        return dispatcher;
    }

    @NotNull
    public final Message2 getMessage() {
        return message;
    }

    @Override
    @NotNull
    public String toString() {
        // Leaves out the dispatcher, so log lines show only the message, the callback and the
        // caller ids.
        return "Request{" +
                "message=" + message +
                ", callback=" + callback +
                ", callingUid=" + callingUid +
                ", callingPid=" + callingPid +
                '}';
    }


}
