/*
 * Client side of a binder link to a remote ICaller that is handed over already bound, built on
 * BaseConnectionClient. The constructor stores the caller and registers a death recipient, so a
 * dying remote process marks the shared connection state disconnected. bind() marks the link
 * connected. Teardown goes through notifyDisconnect, which sends a client_disconnect core message
 * as an ApiTask and reports the outcome to the ConnectionCallback. Within that path, only the
 * success handler unlinks the death recipient and marks the state disconnected; failure or
 * cancellation just report an error.
 */
package com.hihonor.gamecenter.fallback.core.connection;

import android.os.IBinder;
import android.os.IInterface;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.common.framework.BaseConnectionClient;
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FsConnection extends BaseConnectionClient {
    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Receives the outcome of every disconnect notification, and is also passed to the base class.
     */
    private final ConnectionCallback callback;

    /**
     * Fixed to "FSConnection" in the constructor, and used by getTag for every log line here.
     */
    private final String tag;

    /**
     * Runs on binder death once linkToDeath has succeeded. It only flips the connection state: it
     * neither unlinks itself nor notifies the callback.
     */
    private final IBinder.DeathRecipient deathRecipient = () -> {
        SDKLog.INSTANCE.i(getTag(), "client binder is dead");
        getConnectionState().setDisconnected();
    };

    public FsConnection(@NotNull ConnectionCallback serverConnectionCallback, @NotNull ICaller remoteService) {
        super(serverConnectionCallback);
        Intrinsics.checkNotNullParameter(serverConnectionCallback, "serverConnectionCallback");
        Intrinsics.checkNotNullParameter(remoteService, "caller");
        this.callback = serverConnectionCallback;
        this.tag = "FSConnection";
        // Must come before linkToDeath, which reads the service back through getRemoteService to
        // find its binder.
        setRemoteService(remoteService);
        linkToDeath();
    }

    /**
     * Registers deathRecipient on the caller's binder with flags 0. A missing service or binder is
     * skipped without error. If linking throws, for example because the remote process is already
     * dead, the error is logged and the state is set to disconnected instead of escaping the
     * constructor.
     */
    private void linkToDeath() {
        Throwable thExceptionOrNull_impl = null;
        try {
            IInterface remoteService = getRemoteService();
            Unit oooooo = null;
            IBinder iBinderAsBinder = remoteService == null ? null : remoteService.asBinder();
            if (iBinderAsBinder != null) {
                iBinderAsBinder.linkToDeath(this.deathRecipient, 0);
                oooooo = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            thExceptionOrNull_impl = th;
        }
        if (thExceptionOrNull_impl != null) {
            SDKLog.INSTANCE.i(getTag(), thExceptionOrNull_impl.toString());
            getConnectionState().setDisconnected();
        }
    }

    /**
     * Passes the same deathRecipient instance that was linked, and returns quietly when there is
     * no service or binder.
     */
    private void unlinkFromDeath() {
        IBinder iBinderAsBinder;
        IInterface remoteService = getRemoteService();
        if (remoteService == null || (iBinderAsBinder = remoteService.asBinder()) == null) {
            return;
        }
        iBinderAsBinder.unlinkToDeath(this.deathRecipient, 0);
    }

    /**
     * Unlinks before marking disconnected, so a later death of the remote binder does not run
     * deathRecipient again for a connection that is already closed.
     */
    private void disconnectOnDeath() {
        unlinkFromDeath();
        getConnectionState().setDisconnected();
    }

    /**
     * The client's ICaller arrives already bound, so binding only marks the link up and sends
     * the tasks queued so far.
     */
    public void bind() {
        onConnected();
    }

    public void unbind() {
        disconnect();
    }

    /**
     * There is nothing to connect, since the caller was supplied bound in the constructor, so this
     * only logs.
     */
    @Override
    public void doConnect() {
        SDKLog.INSTANCE.d(getTag(), "do connect");
    }

    @Override
    @NotNull
    public String getTag() {
        return this.tag;
    }

    /**
     * Sends client_disconnect with isProcessClean true, whereas doDisconnect sends false; the
     * result reaches the callback the same way.
     */
    public void flushWaitingTasks() {
        notifyDisconnect(true);
    }

    /**
     * Builds a client_disconnect core message carrying DisconnectBean(isProcessClean) and reports
     * its outcome through callback. Each local handler maps one outcome: an ApiException is
     * forwarded to onError, cancellation becomes an internal-error ApiException with message
     * "canceled", and a reply triggers onSuccess followed by disconnectOnDeath.
     */
    private void notifyDisconnect(boolean isProcessClean) {
        final class OnDisconnectFailed extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // The untyped Function1 entry casts its argument, so anything other than an
                // ApiException throws ClassCastException here.
                invoke((ApiException) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull ApiException it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SDKLog.INSTANCE.d(FsConnection.this.getTag(), "notify disconnect failed:" + it);
                FsConnection.this.callback.onError(it);
            }

            public OnDisconnectFailed() {
                // Arity 1 matches the single ApiException argument.
                super(1);
            }
        }
        final class OnDisconnectCanceled extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                runCanceled();
                return Unit.INSTANCE;
            }

            public final void runCanceled() {
                SDKLog.INSTANCE.d(FsConnection.this.getTag(), "notify disconnect canceled");
                FsConnection.this.callback.onError(ApiException.Companion.generateApiException(
                        ApiException.SERVICE_ERROR_INTERNAL_ERROR, "canceled"));
            }

            public OnDisconnectCanceled() {
                // Arity 0, because cancellation carries no value.
                super(0);
            }
        }
        final class OnDisconnectSuccess extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // Same cast as the error handler, here to MessageStringBean.
                invoke((MessageStringBean) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull MessageStringBean it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SDKLog.INSTANCE.d(FsConnection.this.getTag(), "notify disconnect success");
                // The callback hears onSuccess while the state is still connected;
                // disconnectOnDeath runs only after it returns.
                FsConnection.this.callback.onSuccess();
                FsConnection.this.disconnectOnDeath();
            }

            public OnDisconnectSuccess() {
                super(1);
            }
        }
        // ApiTask receives the message and then the handlers in this order: error forwarding,
        // cancellation reporting, success reporting. execute hands the task to the base class.
        execute(new ApiTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.getContext(),
                "client_disconnect", new DisconnectBean(isProcessClean)), new OnDisconnectFailed(),
                new OnDisconnectCanceled(), new OnDisconnectSuccess()));
    }

    @Override
    public void doDisconnect() {
        // Sends client_disconnect with isProcessClean false.
        notifyDisconnect(false);
    }

    /**
     * Has no members. The static companion field is built through the marker constructor, which
     * just delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
