/*
 * Ends a game session on request. It parses a MessageStringBean from msg_body_data, may clear the
 * stored credentials, and sets the process controller for the caller's side to state 2. It then
 * calls ActivityTracker.finishAndKill. A missing or wrongly typed body returns a parse error
 * before any of these steps run. The success response is built only after finishAndKill returns.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.os.Parcelable;
import android.os.Process;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.process.MainProcessController;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.remote.RemoteProcessController;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class GameOverHandler implements RequestHandler {

    @NotNull
    private final String logTag = GameOverHandler.class.getSimpleName();

    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        SDKLog.INSTANCE.i(this.logTag, "GameOverHandler handle");
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        MessageStringBean bean = parcelable instanceof MessageStringBean ? (MessageStringBean) parcelable : null;
        if (bean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("install package normal"), null, 8, null);
        }
        // Only the exact string "1" clears the union token and the open id, setting each to the
        // empty string; any other message, including null, leaves them as they are.
        if (Intrinsics.areEqual(bean.getMessage(), "1")) {
            SecureStore secureStore = SecureStore.instance;
            secureStore.setEncryptedUnionToken("");
            secureStore.setEncryptedOpenId("");
        }
        // A request from this same process updates MainProcessController; one from any other pid
        // updates RemoteProcessController. Both receive the same value.
        if (request.getCallingPid() == Process.myPid()) {
            MainProcessController.INSTANCE.getInstance().updateState(2);
        } else {
            RemoteProcessController.INSTANCE.getInstance().updateState(2);
        }
        // Runs after the state update, so the new state is already recorded when finishAndKill is
        // called.
        ActivityTracker.INSTANCE.finishAndKill();
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("game over"), null, 8, null);
    }
}
