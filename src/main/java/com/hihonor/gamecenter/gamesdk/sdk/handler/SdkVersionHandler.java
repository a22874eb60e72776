/*
 * Replies to any request with success and a GetSdkVersionBean holding a fixed numeric version code
 * and a dotted version name; the request content is ignored.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetSdkVersionBean;

import org.jetbrains.annotations.NotNull;

public final class SdkVersionHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        // Both values are literals, so a version change must update the number and the string
        // together.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new GetSdkVersionBean(20015301, "2.0.15.301"), null, 8, null);
    }
}
