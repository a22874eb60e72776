package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetSdkVersionBean;

import o000OO0O.OooO0o_2;

public final class SdkVersionHandler implements RequestHandler {
    @Override
    @OooO0o_2
    public Response handle(@OooO0o_2 Request request) {
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new GetSdkVersionBean(20015301, "2.0.15.301"), null, 8, null);
    }
}
