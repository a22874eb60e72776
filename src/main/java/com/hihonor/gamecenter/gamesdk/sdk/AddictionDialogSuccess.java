/*
 * Success handler for the addiction-dialog request. It receives the MessageStringBean answer, logs
 * its message text and returns, so the caller of showAddictionDialog gets no result.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class AddictionDialogSuccess extends Lambda implements Function1 {

    public static final AddictionDialogSuccess INSTANCE = new AddictionDialogSuccess();

    public AddictionDialogSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The message is only logged. A null message would print as the text null in front of the
        // fixed suffix, because Java string concatenation turns null into that text.
        String message = it.getMessage();
        SDKLog.INSTANCE.d("ApiManager", message + "startShowAddictionDialog is onSuccess");
    }
}
