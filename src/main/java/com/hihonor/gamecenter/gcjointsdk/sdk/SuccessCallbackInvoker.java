/*
 * Adapts the init success string from ApiManager.startInit into the game's APICallback.onSuccess
 * call, posted to the UI thread. JointSdkDispatcher.initSdk pairs it with a
 * FailureCallbackInvoker.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

/**
 * Delivers the init success result to the APICallback on the UI thread.
 */
final class SuccessCallbackInvoker extends Lambda implements Function1 {
    
    public final APICallback callback;
    

    private static final void notifySuccess(APICallback callback, String result) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.onSuccess(result);
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((String)value);
        return Unit.INSTANCE;
    }

    /**
     * Unlike the failure adapter, a null result is allowed and passed on as is. Only the callback
     * is null-checked, and only once the UI-thread task runs.
     */
    public final void invoke(@Nullable String it) {
        APICallback callback = this.callback;
        MultipleExecutor.runOnUiThread(() -> notifySuccess(callback, it));
    }

    public SuccessCallbackInvoker(APICallback callback) {
        super(1);
        this.callback = callback;
    }


}
