/*
 * Failure handler for the download-result request. It logs the ApiException's text in front of a
 * fixed suffix and does nothing else, so the download result is not resent.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class DownloadResultFailure extends Lambda implements Function1 {

    public static final DownloadResultFailure INSTANCE = new DownloadResultFailure();

    public DownloadResultFailure() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast before delegating, so an argument that is not an ApiException
        // throws ClassCastException.
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "downLoadResultUpdate is onFailure");
    }
}
