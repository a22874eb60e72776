package com.hihonor.gamecenter.gamesdk.sdk.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import o000OO0O.OooO0o_2;

public interface RequestHandler {
    @OooO0o_2
    Response handle(@OooO0o_2 Request request);
}
