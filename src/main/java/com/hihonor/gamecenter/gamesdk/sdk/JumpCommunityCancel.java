/*
 * Cancel handler for ApiManager.jumpCommunity that reports the cancel to the game's APICallback as
 * NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class JumpCommunityCancel extends Lambda implements Function0 {

    public final APICallback callback;

    public JumpCommunityCancel(APICallback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        APICallback aPICallback = this.callback;
        ErrorCode errorCode = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
        // The cancel path and JumpCommunityFailure report the same code and message. The callback
        // runs on the current thread, with no switch to the UI thread.
        aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "jump to community cancel");
        return Unit.INSTANCE;
    }
}
