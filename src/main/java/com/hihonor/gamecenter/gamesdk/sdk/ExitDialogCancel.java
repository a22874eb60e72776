/*
 * Cancel handler for ApiManager.showExitDialog. It logs the cancel and then calls onExit with 3,
 * the same value ExitDialogFailure sends, so the game's onExit is still called when the request is
 * canceled.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class ExitDialogCancel extends Lambda implements Function0 {

    public final Function1<Integer, Unit> onExit;

    public ExitDialogCancel(Function1<? super Integer, Unit> onExit) {
        super(0);
        this.onExit = (Function1<Integer, Unit>) onExit;
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "startShowExitDialog is canceled");
        this.onExit.invoke(3);
        return Unit.INSTANCE;
    }
}
