/*
 * Failure handler for ApiManager.getCoreVersion. It logs the ApiException and calls the
 * GetCoreVersionCallback's argument-free onFailure, so the error code itself never reaches the
 * callback.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class CoreVersionFailure extends Lambda implements Function1 {

    public final GetCoreVersionCallback callback;

    public CoreVersionFailure(GetCoreVersionCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The exception appears twice in this log line, once as a prefix and once after the label.
        SDKLog.INSTANCE.d("ApiManager", it + "getCoreVersionInfo onFailure:" + it);
        callback.onFailure();
    }
}
