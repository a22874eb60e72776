/*
 * Adapts a Kotlin one-argument function into the reply for a pending request. When it is given an
 * Activity, it sends a success Response carrying a true boolean bean to the stored
 * ResponseCallback. ActivityWaitHandler creates it and hands it to VisibleChecker.runWhenVisible,
 * so the reply goes out only when that checker calls invoke.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AsyncRequestHandler;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ActivityReadyCallback extends Lambda implements Function1 {
    public final AsyncRequestHandler.ResponseCallback callback;
    public final Request request;

    public ActivityReadyCallback(AsyncRequestHandler.ResponseCallback responseCallback, Request request) {
        super(1);
        this.callback = responseCallback;
        this.request = request;
    }

    @Override
    public Object invoke(Object activity) {
        // Untyped entry point required by Function1. It casts the argument to Activity, so any
        // other type fails with ClassCastException, and it returns Unit as Kotlin expects.
        invoke((Activity) activity);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "it");
        // The activity is only checked for null and not used otherwise. The original request goes
        // into the Response so the caller can match the reply to it.
        this.callback.onResponse(new Response(this.request, ApiException.Companion.getSUCCESS_RESULT(), new MessageBooleanBean(true), null, 8, null));
    }
}
