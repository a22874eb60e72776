/*
 * Success handler for ApiManager.sdkInitiate that logs the returned message and then starts the
 * core-version query.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class InitiateSuccess extends Lambda implements Function1 {

    public static final InitiateSuccess INSTANCE = new InitiateSuccess();

    public InitiateSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it.getMessage() + "sdk sdkInitiate  is onSuccess");
        // afterInitiate sends a getCoreVersion request with CoreVersionUpdater. A positive code in
        // its answer replaces ApiManager's stored core version before the next startInit copies
        // it.
        ApiManager.afterInitiate(ApiManager.INSTANCE);
    }
}
