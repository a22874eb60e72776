/*
 * Success handler for reportGameInfo. It takes the MessageStringBean answer and calls
 * APICallback.onSuccess with its message text, switching to the UI thread first, so game code
 * receives the result there and not on the thread that completed the task.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class CommunitySuccessDispatcher extends Lambda implements Function1 {

    public final APICallback callback;

    public CommunitySuccessDispatcher(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    private static final void notifySuccess(APICallback $callback, MessageStringBean $it) {
        Intrinsics.checkNotNullParameter($callback, "$callback");
        Intrinsics.checkNotNullParameter($it, "$it");
        $callback.onSuccess($it.getMessage());
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The bean is captured by the posted lambda, and its message is read only when the UI
        // thread runs it. notifySuccess then rejects a null bean or callback before calling
        // onSuccess.
        MultipleExecutor.runOnUiThread(() -> CommunitySuccessDispatcher.notifySuccess(this.callback, it));
    }
}
