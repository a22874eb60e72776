/*
 * Answers a request only once an activity is visible. It wraps the request and its callback in an
 * ActivityReadyCallback and registers that with the VisibleChecker singleton.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AsyncRequestHandler;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityWaitHandler extends AsyncRequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.AsyncRequestHandler
    public void handleRequest(@NotNull Request request, @NotNull AsyncRequestHandler.ResponseCallback responseCallback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(responseCallback, "callback");
        // Returns without replying. The Response reaches the callback later, when
        // ActivityReadyCallback is invoked.
        VisibleChecker.Companion.getInstance().runWhenVisible(new ActivityReadyCallback(responseCallback, request));
    }
}
