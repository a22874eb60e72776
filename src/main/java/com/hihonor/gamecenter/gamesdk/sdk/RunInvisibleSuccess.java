/*
 * Success handler for ApiManager.runBackgroundInvisible that logs a fixed text when the answer
 * arrives.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class RunInvisibleSuccess extends Lambda implements Function1 {

    public static final RunInvisibleSuccess INSTANCE = new RunInvisibleSuccess();

    public RunInvisibleSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((RunInvisibleResultBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull RunInvisibleResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The RunInvisibleResultBean is only checked for null. None of its fields is read or
        // passed on, and no state in SecureStore changes.
        SDKLog.INSTANCE.d("ApiManager", "sdkRunBackground2Invisible is onSuccess");
    }
}
