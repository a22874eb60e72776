/*
 * Answers the SDK initiate request synchronously with a success result and an "sdk initiate"
 * message; process reads nothing from the request body.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SdkInitHandler extends InitSessionHandler {

    @Override
    @NotNull
    public Response process(@NotNull RequestWithSession request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Every call succeeds, so no input leads to an error response here.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("sdk initiate"), null, 8, null);
    }
}
