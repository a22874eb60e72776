package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Maps the result code: 0 is success, NO_GAME_COMMUNITY_CONFIGURED keeps its own code, and
 * anything else becomes NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.
 */
final class JumpCommunityResult extends OooOO0_2 implements oo0o0Oo {

    public final APICallback callback;

    public JumpCommunityResult(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((JumpCommunityResultBean) o);
        return o0ooOOo.OooO00o;
    }

    /**
     * Unlike the community dispatchers, this calls back on the delivering thread without posting
     * to the UI thread.
     */
    public final void invoke(@OooO0o_2 JumpCommunityResultBean it) {
        OooO_2.OooOO0o(it, "it");
        int errorCode = it.getErrorCode();
        if (errorCode == 0) {
            this.callback.onSuccess("jump to community success");
            SDKLog.INSTANCE.d("ApiManager", "jump to community success");
        } else {
            ErrorCode errorCode2 = ErrorCode.NO_GAME_COMMUNITY_CONFIGURED;
            if (errorCode == errorCode2.getCode()) {
                SDKLog.INSTANCE.d("ApiManager", "community not configured");
                this.callback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
                return;
            }
            APICallback aPICallback = this.callback;
            ErrorCode errorCode3 = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
            aPICallback.onFailure(errorCode3.getCode(), errorCode3.getMessage());
        }
    }
}
