/*
 * Success handler for ApiManager.showExitDialog that passes the code from the returned
 * ExitResultBean to onExit.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ExitDialogSuccess extends Lambda implements Function1 {

    public final Function1<Integer, Unit> onExit;

    public ExitDialogSuccess(Function1<? super Integer, Unit> onExit) {
        super(1);
        this.onExit = (Function1<Integer, Unit>) onExit;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ExitResultBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ExitResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "startShowExitDialog is onSuccess -> " + it.getCode());
        // The code is passed through unchanged. If the answer itself carries 3, onExit sees the
        // same value as on failure or cancel, so only other codes mark a success.
        this.onExit.invoke(it.getCode());
    }
}
