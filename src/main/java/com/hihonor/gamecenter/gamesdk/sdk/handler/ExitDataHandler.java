/*
 * Answers any request with a success result whose body wraps the channel info currently held by
 * SecureStore; the request's contents are not read.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import org.jetbrains.annotations.NotNull;

public final class ExitDataHandler implements RequestHandler {

    private final String logTag = ExitDataHandler.class.getSimpleName();

    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        // The reply is built on each call, so it carries whatever channel info the store holds at
        // that moment.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean(SecureStore.instance.getChannelInfo()), null, 8, null);
    }
}
