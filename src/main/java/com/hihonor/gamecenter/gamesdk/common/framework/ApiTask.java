/*
 * Wraps one outgoing IPC call by keeping its Message2 and its success, failure and cancel
 * handlers, and turns the raw reply into one handler call. A connection client registers itself
 * through setConnection. When the reply arrives, complete first notifies that client and then,
 * unless the task is canceled, passes the error and result to dispatchResult. That method calls
 * onSuccess only for a zero error code with a Bundle whose body tryDeliverBody can read, and sends
 * every other reply to onFailure.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ApiTask<Result> {
    @NotNull
    private final Message2 message;
    @NotNull
    private final Function1<ApiException, Unit> onFailure;
    @NotNull
    private final Function0<Unit> onCanceled;
    @NotNull
    private final Function1<Result, Unit> onSuccess;
    /**
     * Read by complete: when true, the reply is only logged and no handler runs.
     */
    private boolean canceled;
    @Nullable
    private BaseConnectionClient connection;
    @NotNull
    public static final Companion Companion = new Companion(null);

    public ApiTask(@NotNull Message2 message, @NotNull Function1<? super ApiException, Unit> onFailure, @NotNull Function0<Unit> onCanceled, @NotNull Function1<? super Result, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onCanceled, "onCanceled");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        this.message = message;
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
        this.onCanceled = onCanceled;
        this.onSuccess = (Function1<Result, Unit>) onSuccess;
    }

    // Default-argument constructor: bit 2 uses a no-op failure handler, bit 4 a no-op cancel handler
    public ApiTask(Message2 message, Function1 onFailure, Function0 onCanceled, Function1 onSuccess, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 swaps in both no-op handlers, while onSuccess is always taken as
        // passed.
        this(message, (mask & 2) != 0 ? ApiTask::ignoreFailure : onFailure, (mask & 4) != 0 ? ApiTask::ignoreCancel : onCanceled, onSuccess);
    }

    private static Unit ignoreFailure(ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    private static Unit ignoreCancel() {
        return Unit.INSTANCE;
    }


    @NotNull
    public com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2 getMessage() {
        return this.message;
    }

    /**
     * Example: error code 0 with a Bundle holding a body reaches onSuccess. Error code 0 with a
     * Bundle lacking the body, or with a non-Bundle result, still ends in onFailure with that same
     * code-0 exception.
     */
    public void dispatchResult(@NotNull ApiException apiException, @NotNull Object result) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(result, "result");
        if (apiException.getErrorCode() == 0 && (result instanceof Bundle) && tryDeliverBody((Bundle) result)) {
            return;
        }
        this.onFailure.invoke(apiException);
    }

    public final void setConnection(@NotNull BaseConnectionClient connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.connection = connection;
    }

    public final void complete(@NotNull ApiException apiException, @NotNull Object result) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(result, "result");
        // The client is notified before the canceled check, so a canceled task is still released
        // from its connection.
        BaseConnectionClient connection = this.connection;
        if (connection != null) {
            connection.completeTask(this);
        }
        if (!this.canceled) {
            dispatchResult(apiException, result);
        } else {
            com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger.INSTANCE.error("ApiTask", "This Task has been canceled, uri:" + getMessage().getMessageType());
        }
    }

    public boolean tryDeliverBody(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets this class's loader so parcelable classes reachable from it can be rebuilt from the
        // Bundle.
        bundle.setClassLoader(getClass().getClassLoader());
        // API 33 and later use the typed getParcelable overload; older releases fall back to the
        // untyped one.
        Parcelable parcelable = Build.VERSION.SDK_INT >= 33 ? (Parcelable) bundle.getParcelable("msg_body_data", Parcelable.class) : bundle.getParcelable("msg_body_data");
        if (parcelable == null) {
            return false;
        }
        // The cast is unchecked, so the body reaches onSuccess as Result without its class being
        // verified.
        this.onSuccess.invoke((Result) parcelable);
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
