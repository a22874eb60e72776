/*
 * Binds to a remote game service and runs a two-step handshake before the base client counts as
 * connected. doConnect marks the shared connection state as connecting and binds through
 * CoreServiceConnection. When a binder arrives it becomes the ICaller remote service, the state
 * moves to waiting-two-way, a "server_connect" message carrying an SDK header and this object's
 * ConnectionStub is sent through execute, and a death recipient is linked. onConnected() runs only
 * when that request succeeds. Bind errors, null bindings, disconnects, binder death and
 * flushWaitingTasks all unbind and clear the remote service through disconnectService before
 * reporting an ApiException to onError, while a bind timeout or a failed handshake skip that
 * teardown.
 */
package com.hihonor.gamecenter.gamesdk.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.BaseConnectionClient;
import com.hihonor.gamecenter.gamesdk.common.framework.TaskCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.dispatch.ClientDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.MultiWindowChecker;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * Manages the connection to the Game Service,
 * handling message passing and connection lifecycle.
 */
public class GameServiceConnection extends BaseConnectionClient {

    @NonNull
    private final ClientDispatcher serviceCallbacks;

    /**
     * Sent to the remote side inside the handshake body; the same instance goes out on every
     * connect attempt.
     */
    @NonNull
    private final ConnectionStub bodyBinder;

    /**
     * Null until the first connect; each attempt overwrites it with a new connector, and
     * disconnectService unbinds whichever one is current.
     */
    @Nullable
    private CoreServiceConnection connector;

    @NonNull
    private final String tag3 = "CConnection";

    /**
     * Held in a field because unlinkToDeath only removes the same recipient object that was passed
     * to linkToDeath. When the remote process dies, it tears down the connection as
     * SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED.
     */
    @NonNull
    private final IBinder.DeathRecipient deathRecipient;

    @NonNull
    public static final Companion companion = new Companion(null);

    public GameServiceConnection(@NonNull TaskCallback taskCallback) {
        super(taskCallback);
        Intrinsics.checkNotNullParameter(taskCallback, "connectionCallbacks");

        this.serviceCallbacks = new ClientDispatcher(this);
        this.bodyBinder = new ConnectionStub(this);
        this.deathRecipient = () -> onBinderDied(this);
    }

    /**
     * Companion object for GameServiceConnection.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NonNull
    public final ClientDispatcher getServiceCallbacks() {
        return this.serviceCallbacks;
    }

    @Override
    @NonNull
    public String getTag() {
        return this.tag3;
    }

    @Override
    public void doConnect() {
        connectService();
    }

    @Override
    public void doDisconnect() {
        disconnectService();
    }

    /**
     * Ends the connection as a timeout: it unbinds, then reports
     * SERVICE_ERROR_SERVICE_DISCONNECTED with the message "service timeout".
     */
    public void flushWaitingTasks() {
        failWithCode(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, "service timeout");
    }

    private final void connectService() {
        // No bind is started when the connection state does not allow a new connect. Otherwise
        // setConnecting runs first, so the state already shows the attempt when bind callbacks
        // arrive.
        if (!getConnectionState().canLaunchConnect()) {
            return;
        }
        getConnectionState().setConnecting();
        this.connector = new CoreServiceConnection(AppContextProvider.INSTANCE.getSAppContext(), "com.hihonor.id",
                "com.hihonor.gamecenter.gamesdk.core.service.GameService");

        final CoreServiceConnection coreServiceConnection = this.connector;
        Intrinsics.checkNotNull(coreServiceConnection);
        coreServiceConnection.connect(new CoreServiceConnection.ConnectionCallback() {
            @Override
            public void onConnected(@Nullable ComponentName componentName, @Nullable IBinder iBinder) {
                // A null interface is handled as a bind failure: the connection is unbound and
                // SERVICE_ERROR_BIND_SERVICE is reported.
                ICaller asInterface = ICaller.ICallerStub.asInterface(iBinder);
                if (asInterface == null) {
                    SDKLog.INSTANCE.e(GameServiceConnection.this.getTag(), "failed to get service as interface");
                    GameServiceConnection.this.failWithBindError("failed to get service as interface");
                    return;
                }
                SDKLog.INSTANCE.i(GameServiceConnection.this.getTag(), "server connected");
                GameServiceConnection.this.getConnectionState().setWaitingTwoWay();
                // setRemoteService must come before linkDeathRecipient, which finds the binder to
                // watch through getRemoteService().
                GameServiceConnection.this.setRemoteService(asInterface);
                GameServiceConnection.this.sendConnectRequest();
                GameServiceConnection.this.linkDeathRecipient();
            }

            @Override
            public void onDisconnected(@Nullable ComponentName componentName) {
                GameServiceConnection.this.failWithCode(ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED, "The service is disconnected.");
            }

            @Override
            public void onNullBinding2(@Nullable ComponentName componentName) {
                GameServiceConnection.this.failWithBindError("null binding");
            }

            @Override
            public void onError(@NonNull ApiException apiException) {
                Intrinsics.checkNotNullParameter(apiException, "apiException");
                // Only a timeout keeps its original exception and skips disconnectService, setting
                // a connected-timeout state instead. For any other error code the connection is
                // unbound and the error is replaced by a generic SERVICE_ERROR_BIND_SERVICE "bind
                // failed", so the original code is not passed on.
                if (apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_TIME_OUT) {
                    GameServiceConnection.this.getConnectionState().setConnectedTimeout();
                    GameServiceConnection.this.notifyFailure(apiException);
                } else {
                    GameServiceConnection.this.failWithBindError("bind failed");
                }
            }
        });
    }

    private final void disconnectService() {
        CoreServiceConnection coreServiceConnection = this.connector;
        // Before the first connect there is no connector to unbind, but the state reset, unlink
        // and clearing below still run.
        if (coreServiceConnection != null) {
            Intrinsics.checkNotNull(coreServiceConnection);
            coreServiceConnection.unbind();
        }
        getConnectionState().setDisconnected();
        // Unlinking has to come before setRemoteService(null), since it reaches the binder through
        // getRemoteService(); in the other order nothing would be unlinked.
        unlinkDeathRecipient();
        setRemoteService(null);
    }

    private final void sendConnectRequest() {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        Context sAppContext = AppContextProvider.INSTANCE.getSAppContext();
        AesGcmCipher aesGcmCipher = AesGcmCipher.instance;
        SecureStore secureStore = SecureStore.instance;
        // Open id and union token are kept encrypted and are decrypted only for this header. All
        // other values are read from SecureStore when the request is built, so each handshake
        // carries the current values.
        String decrypt = aesGcmCipher.decrypt(secureStore.getEncryptedOpenId2());
        String decrypt2 = aesGcmCipher.decrypt(secureStore.getEncryptedUnionToken2());
        boolean welcomeFinished = secureStore.isWelcomeFinished();
        boolean firstInit = secureStore.isFirstInit();
        boolean notifyFinished = secureStore.isNotifyFinished();
        boolean gameUpdateCanceled = secureStore.isGameUpdateCanceled();
        boolean userClickInitSdk = secureStore.isUserClickInitSdk();
        String lastRequestId = secureStore.getSessionId();
        String lastResponseId = secureStore.getUnionId();
        String extendedJsonData = secureStore.getExtendedJsonData();
        // A null extended JSON value is sent as an empty string. The remaining arguments are
        // passed by position, so their order must match the parameters of createSDKHeaderBundle.
        Bundle createSDKHeaderBundle = messageUtil.createSDKHeaderBundle(
                sAppContext,
                decrypt,
                decrypt2,
                "2.0.15.301",
                "20015301",
                welcomeFinished,
                firstInit,
                notifyFinished,
                gameUpdateCanceled,
                userClickInitSdk,
                lastRequestId,
                lastResponseId,
                extendedJsonData == null ? "" : extendedJsonData,
                MultiWindowChecker.instance.getMultiWindowFlag(),
                true
        );

        Bundle bundle = new Bundle();
        // Uses the same "msg_body_data" key that DialogActivityHandler reads incoming bodies from,
        // here carrying the ConnectionStub binder instead of a parcelable.
        bundle.putBinder("msg_body_data", this.bodyBinder);
        Message2 message = new Message2("server_connect", createSDKHeaderBundle, bundle);
        // A rejected handshake is logged and reported through onError but, unlike the bind
        // failures, does not call disconnectService.
        Function1<ApiException, Unit> onFailure = apiException -> {
            Intrinsics.checkNotNullParameter(apiException, "it");
            SDKLog.INSTANCE.i(getTag(), apiException.getMessage());
            notifyFailure(apiException);
            return Unit.INSTANCE;
        };
        Function1<MessageStringBean, Unit> onSuccess = msg -> {
            Intrinsics.checkNotNullParameter(msg, "it");
            SDKLog.INSTANCE.i(getTag(), "both connected," + msg);
            // This is the only place in this class that calls onConnected, so the base client
            // counts as connected only after the service answers the handshake.
            onConnected();
            return Unit.INSTANCE;
        };
        execute(new ApiTask(message, onFailure, null, onSuccess, 4, null));
    }

    private final void notifyFailure(@NonNull ApiException apiException) {
        SDKLog.INSTANCE.i(getTag(), "notifyFailed result: " + apiException);
        onError(apiException);
    }

    private final void failWithCode(int i, String str) {
        disconnectService();
        // disconnectService runs before the error is reported, so the state is already
        // disconnected and the remote service cleared when onError handlers react.
        notifyFailure(ApiException.Companion.generateApiException(i, str));
    }

    private final void failWithBindError(String str) {
        disconnectService();
        notifyFailure(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, str));
    }

    private final void linkDeathRecipient() {
        Throwable exception = null;
        try {
            IInterface remoteService = getRemoteService();
            IBinder asBinder;
            Unit unit;
            // linkToDeath throws RemoteException if the remote process is already dead. That and
            // any other throwable are only logged, so the connect callback finishes normally.
            if (remoteService != null && (asBinder = remoteService.asBinder()) != null) {
                asBinder.linkToDeath(this.deathRecipient, 0);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
        } catch (Throwable th) {
            exception = th;
        }
        if (exception != null) {
            SDKLog.INSTANCE.i(getTag(), exception.toString());
        }
    }

    private final void unlinkDeathRecipient() {
        Throwable exception = null;
        try {
            IInterface remoteService = getRemoteService();
            IBinder asBinder;
            Boolean unlinked;
            if (remoteService != null && (asBinder = remoteService.asBinder()) != null) {
                // unlinkToDeath throws NoSuchElementException for a recipient that was never
                // linked. Catching it here lets disconnectService go on to clear the remote
                // service.
                unlinked = asBinder.unlinkToDeath(this.deathRecipient, 0);
            } else {
                unlinked = null;
            }
        } catch (Throwable th) {
            exception = th;
        }
        if (exception != null) {
            SDKLog.INSTANCE.i(getTag(), exception.toString());
        }
    }

    private final void onBinderDied(GameServiceConnection this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SDKLog.INSTANCE.i(this$0.getTag(), "service is dead");
        // Android calls binderDied on a binder thread, so this teardown and the onError report
        // happen off the main thread.
        this$0.failWithCode(ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED, "service is dead");
    }
}
