package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import o000OO0O.OooO0o_2;

public final class ExitDataHandler implements RequestHandler {

    private final String logTag = ExitDataHandler.class.getSimpleName();

    @Override
    @OooO0o_2
    public Response handle(@OooO0o_2 Request request) {
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean(SecureStore.instance.getOpenIdCache()), null, 8, null);
    }
}
