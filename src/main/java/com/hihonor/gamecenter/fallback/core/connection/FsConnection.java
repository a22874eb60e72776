package com.hihonor.gamecenter.fallback.core.connection;

import android.os.IBinder;
import android.os.IInterface;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.common.framework.BaseConnectionClient;
import com.hihonor.gamecenter.gamesdk.common.framework.MessageTask;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.OooOO0_2;
import o000OOo0.OooOOO0_2;
import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.o0Oo0oo_2;

import o000o000.o000oOoO;
import o000o000.oo0o0Oo;

/**
 * Client for a remote ICaller that is handed over already bound. That is why doConnect only logs.
 */
public final class FsConnection extends BaseConnectionClient {
    @OooO0o_2
    public static final Companion companion = new Companion(null);

    private final ConnectionCallback callback;

    private final String tag;

    /**
     * On binder death the state is only marked disconnected. No disconnect message is sent to the
     * remote side.
     */
    private final IBinder.DeathRecipient deathRecipient = () -> {
        SDKLog.INSTANCE.i(getTag(), "client binder is dead");
        getConnectionState().setDisconnected();
    };

    public FsConnection(@OooO0o_2 ConnectionCallback serverConnectionCallback, @OooO0o_2 ICaller remoteService) {
        super(serverConnectionCallback);
        OooO_2.OooOO0o(serverConnectionCallback, "serverConnectionCallback");
        OooO_2.OooOO0o(remoteService, "caller");
        this.callback = serverConnectionCallback;
        this.tag = "FSConnection";
        // The remote service must be set before linkToDeath, because linkToDeath reads it back
        // through getRemoteService.
        setRemoteService(remoteService);
        linkToDeath();
    }

    /**
     * A failure to link is caught, including every Throwable. It is logged and the state is marked
     * disconnected instead of throwing out of the constructor.
     */
    private void linkToDeath() {
        Object objConstructor_impl;
        try {
            OooOO0_2.OooO00o_2 companionForCatches = OooOO0_2.Companion;
            IInterface remoteService = getRemoteService();
            o0ooOOo oooooo = null;
            IBinder iBinderAsBinder = remoteService == null ? null : remoteService.asBinder();
            // With a null service or binder, nothing is linked.
            if (iBinderAsBinder != null) {
                iBinderAsBinder.linkToDeath(this.deathRecipient, 0);
                oooooo = o0ooOOo.OooO00o;
            }
            objConstructor_impl = OooOO0_2.constructor_impl(oooooo);
        } catch (Throwable th) {
            OooOO0_2.OooO00o_2 companionForCatches2 = OooOO0_2.Companion;
            objConstructor_impl = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(th));
        }
        Throwable thExceptionOrNull_impl = OooOO0_2.exceptionOrNull_impl(objConstructor_impl);
        if (thExceptionOrNull_impl != null) {
            SDKLog.INSTANCE.i(getTag(), thExceptionOrNull_impl.toString());
            getConnectionState().setDisconnected();
        }
    }

    private void unlinkFromDeath() {
        IBinder iBinderAsBinder;
        IInterface remoteService = getRemoteService();
        if (remoteService == null || (iBinderAsBinder = remoteService.asBinder()) == null) {
            return;
        }
        iBinderAsBinder.unlinkToDeath(this.deathRecipient, 0);
    }

    /**
     * Unlinks first so the death recipient cannot fire later for a connection that is already
     * closed.
     */
    private void disconnectOnDeath() {
        unlinkFromDeath();
        getConnectionState().setDisconnected();
    }

    @Override
    public void doConnect() {
        SDKLog.INSTANCE.d(getTag(), "do connect");
    }

    @Override
    @OooO0o_2
    public String getTag() {
        return this.tag;
    }

    /**
     * Sends the same disconnect notice as doDisconnect, but with isProcessClean set to true.
     */
    public void flushWaitingTasks() {
        notifyDisconnect(true);
    }

    /**
     * Queues a "client_disconnect" core message carrying isProcessClean. Failure and cancellation
     * both report onError; cancellation reports SERVICE_ERROR_INTERNAL_ERROR with "canceled". Only
     * success calls onSuccess and then ends the binder link.
     */
    private void notifyDisconnect(boolean isProcessClean) {
        final class OnDisconnectFailed extends o000o00.OooOO0_2 implements oo0o0Oo {
            @Override
            public Object invoke(Object o) {
                invoke((ApiException) o);
                return o0ooOOo.OooO00o;
            }

            public final void invoke(@OooO0o_2 ApiException it) {
                OooO_2.OooOO0o(it, "it");
                SDKLog.INSTANCE.d(FsConnection.this.getTag(), "notify disconnect failed:" + it);
                FsConnection.this.callback.onError(it);
            }

            public OnDisconnectFailed() {
                super(1);
            }
        }
        final class OnDisconnectCanceled extends o000o00.OooOO0_2 implements o000oOoO {
            @Override
            public Object invoke() {
                runCanceled();
                return o0ooOOo.OooO00o;
            }

            public final void runCanceled() {
                SDKLog.INSTANCE.d(FsConnection.this.getTag(), "notify disconnect canceled");
                FsConnection.this.callback.onError(ApiException.Companion.generateApiException(
                        ApiException.SERVICE_ERROR_INTERNAL_ERROR, "canceled"));
            }

            public OnDisconnectCanceled() {
                super(0);
            }
        }
        final class OnDisconnectSuccess extends o000o00.OooOO0_2 implements oo0o0Oo {
            @Override
            public Object invoke(Object o) {
                invoke((MessageStringBean) o);
                return o0ooOOo.OooO00o;
            }

            public final void invoke(@OooO0o_2 MessageStringBean it) {
                OooO_2.OooOO0o(it, "it");
                SDKLog.INSTANCE.d(FsConnection.this.getTag(), "notify disconnect success");
                // The callback hears onSuccess before the link is removed and the state set
                // disconnected.
                FsConnection.this.callback.onSuccess();
                FsConnection.this.disconnectOnDeath();
            }

            public OnDisconnectSuccess() {
                super(1);
            }
        }
        addTask(new MessageTask(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.Companion.getContext(),
                "client_disconnect", new DisconnectBean(isProcessClean)), new OnDisconnectFailed(),
                new OnDisconnectCanceled(), new OnDisconnectSuccess()));
    }

    @Override
    public void doDisconnect() {
        notifyDisconnect(false);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(o0Oo0oo_2 marker) {
            this();
        }
    }
}
