/*
 * Adapts the exit dialog's integer result into a one-argument function that
 * ApiManager.showExitDialog can call, then moves to the UI thread before calling the game's
 * ExitCallback. JointSdkDispatcher.exit creates a new one on each accepted call.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Delivers the exit dialog result to the ExitCallback on the UI thread.
 */
final class ExitCallbackInvoker extends Lambda implements Function1 {
    
    public final ExitCallback exitCallback;
    

    private static final void notifyExit(ExitCallback exitCallback, int status) {
        Intrinsics.checkNotNullParameter(exitCallback, "$exitCallback");
        exitCallback.onExit(status);
    }

    @Override
    public Object invoke(Object value) {
        // The generic entry receives the status boxed as a Number, and unboxing it here means a
        // non-Number argument fails with a ClassCastException.
        this.invoke(((Number)value).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int it) {
        ExitCallback callback = exitCallback;
        MultipleExecutor.runOnUiThread(() -> notifyExit(callback, it));
    }

    public ExitCallbackInvoker(ExitCallback exitCallback) {
        super(1);
        this.exitCallback = exitCallback;
    }


}
