/*
 * Failure handler for reportGameInfo that forwards an ApiException to the game's APICallback on
 * the UI thread. ApiManager also calls this same instance from the cancel path, with an exception
 * generated from code 2. Both outcomes therefore arrive through onFailure with the exception's
 * error code and message.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class CommunityFailureDispatcher extends Lambda implements Function1 {

    public final APICallback callback;

    public CommunityFailureDispatcher(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    private static final void notifyFailure(APICallback $callback, ApiException $it) {
        Intrinsics.checkNotNullParameter($callback, "$callback");
        Intrinsics.checkNotNullParameter($it, "$it");
        $callback.onFailure($it.getErrorCode(), $it.getMessage());
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The callback is posted through MultipleExecutor.runOnUiThread and may run after invoke
        // has returned. The exception is captured by the posted lambda.
        MultipleExecutor.runOnUiThread(() -> CommunityFailureDispatcher.notifyFailure(this.callback, it));
    }
}
