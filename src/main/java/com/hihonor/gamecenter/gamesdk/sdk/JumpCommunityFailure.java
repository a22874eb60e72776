package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Failure handler for jumpCommunity.
 */
final class JumpCommunityFailure extends OooOO0_2 implements oo0o0Oo {

    public final APICallback callback;

    public JumpCommunityFailure(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ApiException it) {
        OooO_2.OooOO0o(it, "it");
        // The actual exception is ignored. The caller always gets
        // NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY, the same code the cancel handler reports.
        APICallback aPICallback = this.callback;
        ErrorCode errorCode = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
        aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "jump to community fail");
    }
}
