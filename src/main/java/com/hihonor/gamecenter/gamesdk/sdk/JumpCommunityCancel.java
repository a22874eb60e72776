package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;

/**
 * Cancel handler for jumpCommunity. It reports the same code as JumpCommunityFailure, so a caller
 * cannot tell cancel from failure.
 */
final class JumpCommunityCancel extends OooOO0_2 implements o000oOoO {

    public final APICallback callback;

    public JumpCommunityCancel(APICallback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        APICallback aPICallback = this.callback;
        ErrorCode errorCode = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
        aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "jump to community cancel");
        return o0ooOOo.OooO00o;
    }
}
