/*
 * Failure handler for ApiManager.sdkInitiate. It logs the ApiException and calls
 * GCJointSdk.useFallback only when binding to the service failed.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class InitiateFailure extends Lambda implements Function1 {

    public static final InitiateFailure INSTANCE = new InitiateFailure();

    public InitiateFailure() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "sdk sdkInitiate  is onFailure");
        // Other error codes, including a service disconnect, only log. No failure starts the
        // core-version query that InitiateSuccess triggers.
        if (it.getErrorCode() == ApiException.SERVICE_ERROR_BIND_SERVICE) {
            // No companion app: the facade switches to the in-process core.
            com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk.useFallback();
        }
    }
}
