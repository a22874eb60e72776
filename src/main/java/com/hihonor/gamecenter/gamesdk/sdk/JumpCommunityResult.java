/*
 * Success handler for ApiManager.jumpCommunity that maps the error code inside the
 * JumpCommunityResultBean to one of three outcomes on the game's APICallback.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class JumpCommunityResult extends Lambda implements Function1 {

    public final APICallback callback;

    public JumpCommunityResult(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((JumpCommunityResultBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull JumpCommunityResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        int errorCode = it.getErrorCode();
        // Zero counts as success, and the callback receives a fixed text, not data from the bean.
        if (errorCode == 0) {
            this.callback.onSuccess("jump to community success");
            SDKLog.INSTANCE.d("ApiManager", "jump to community success");
        } else {
            ErrorCode errorCode2 = ErrorCode.NO_GAME_COMMUNITY_CONFIGURED;
            // NO_GAME_COMMUNITY_CONFIGURED is passed on as itself, and the early return skips the
            // generic failure below.
            if (errorCode == errorCode2.getCode()) {
                SDKLog.INSTANCE.d("ApiManager", "community not configured");
                this.callback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
                return;
            }
            // Any other nonzero code is reported as NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY, the
            // same outcome as a failed or canceled task, and this path writes no log line.
            APICallback aPICallback = this.callback;
            ErrorCode errorCode3 = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
            aPICallback.onFailure(errorCode3.getCode(), errorCode3.getMessage());
        }
    }
}
