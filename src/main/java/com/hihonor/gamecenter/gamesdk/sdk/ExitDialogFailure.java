/*
 * Failure handler for ApiManager.showExitDialog. It logs the ApiException and calls the game's
 * onExit with 3, so by the code alone a caller cannot tell a failure from a cancel.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ExitDialogFailure extends Lambda implements Function1 {

    public final Function1<Integer, Unit> onExit;

    public ExitDialogFailure(Function1<? super Integer, Unit> onExit) {
        super(1);
        this.onExit = (Function1<Integer, Unit>) onExit;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "startShowExitDialog is onFailure");
        // The value is fixed and does not depend on the exception's error code.
        this.onExit.invoke(3);
    }
}
