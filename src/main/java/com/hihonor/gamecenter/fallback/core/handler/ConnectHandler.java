package com.hihonor.gamecenter.fallback.core.handler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import org.jetbrains.annotations.NotNull;

/**
 * server_connect: the session, with the SDK's caller, was set up by FsBaseInterceptor; this only
 * confirms the two-way link.
 */
public final class ConnectHandler extends InitSessionHandler {

    @Override
    @NotNull
    public Response process(@NotNull RequestWithSession request) {
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("connect success"), null);
    }
}
