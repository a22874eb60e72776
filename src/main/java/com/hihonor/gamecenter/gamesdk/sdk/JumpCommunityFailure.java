/*
 * Failure handler for ApiManager.jumpCommunity. Whatever ApiException arrives, the game's
 * APICallback receives NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY with its code and message.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class JumpCommunityFailure extends Lambda implements Function1 {

    public final APICallback callback;

    public JumpCommunityFailure(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        APICallback aPICallback = this.callback;
        ErrorCode errorCode = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
        // The exception's own error code and message are dropped, so the callback cannot tell a
        // service disconnect from any other failure. Only the log line differs from the cancel
        // path.
        aPICallback.onFailure(errorCode.getCode(), errorCode.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "jump to community fail");
    }
}
