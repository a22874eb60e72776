/*
 * Turns an init failure, received as an ApiException, into the game's APICallback.onFailure call
 * on the UI thread, passing the exception's error code and message. JointSdkDispatcher.initSdk
 * hands one to ApiManager.startInit as the failure path, paired with a SuccessCallbackInvoker.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Delivers the init failure to the APICallback on the UI thread.
 */
final class FailureCallbackInvoker extends Lambda implements Function1 {
    
    public final APICallback callback;
    

    private static final void notifyFailure(APICallback callback, ApiException exception) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(exception, "$it");
        callback.onFailure(exception.getErrorCode(), exception.getMessage());
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((ApiException)value);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        // A null exception is rejected on the calling thread before anything is posted, so the
        // UI-thread task can read its code and message.
        Intrinsics.checkNotNullParameter(it, "it");
        APICallback callback = this.callback;
        MultipleExecutor.runOnUiThread(() -> notifyFailure(callback, it));
    }

    public FailureCallbackInvoker(APICallback callback) {
        super(1);
        this.callback = callback;
    }


}
