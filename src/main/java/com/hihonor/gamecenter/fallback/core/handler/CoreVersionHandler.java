/*
 * Answers a core-version request synchronously with a success result and a constant version bean;
 * nothing from the request except its identity goes into the response, so every call returns the
 * same values.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CoreVersionHandler implements ResponseProvider {

    @Override
    @NotNull
    public Response createResponse(@NotNull RequestWithSession request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new GetCoreVersionBean(80015301, "8.0.15.301"), null, 8, null);
    }
}
