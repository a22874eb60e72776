/*
 * Failure handler for ApiManager.startInit when the task itself fails. It forwards the
 * ApiException to the caller's onFailure and clears the real-name state kept in SecureStore. For a
 * disconnected service it also sends a failure report and an error report through ReportManager.
 * InitResultHandler repeats these steps when an answer carries a nonzero error code.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class InitFailureHandler extends Lambda implements Function1 {

    public final Function1<ApiException, Unit> onFailure;

    public InitFailureHandler(Function1<? super ApiException, Unit> onFailure) {
        super(1);
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The caller is notified before the auth mode and real-name flag are reset, so
        // onFailure still sees the old SecureStore values.
        this.onFailure.invoke(it);
        SecureStore.INSTANCE.setCloudRealNameAuthMode(0);
        SecureStore.INSTANCE.setMode2RealName(false);
        // Only SERVICE_ERROR_SERVICE_DISCONNECTED is reported; every other error code stops after
        // the reset.
        if (it.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
            ReportManager.INSTANCE.reportFailure(it.getErrorCode(), it.getMessage());
            ReportManager.INSTANCE.reportError(it.getErrorCode(), it.getMessage());
        }
    }
}
