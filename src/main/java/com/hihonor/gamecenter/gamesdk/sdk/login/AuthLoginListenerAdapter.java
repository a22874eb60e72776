/*
 * Turns the outcome of an AuthLoginListener call into exactly one Response for the stored request,
 * delivered through the stored ResponseCallback. On success the openId and authorization code go
 * into a HonorLoginResultBean whose third field is empty. On failure the error is logged under the
 * owning LoginAuthHandler's tag, and the code and message become an ApiException paired with
 * MessageBooleanBean(true).
 */
package com.hihonor.gamecenter.gamesdk.sdk.login;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.sdk.handler.AsyncRequestHandler;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;

public final class AuthLoginListenerAdapter implements AuthLoginListener {
    /**
     * Receives the single Response built by whichever of onSuccess or onFail runs.
     */
    public final AsyncRequestHandler.ResponseCallback callback;
    public final Request request;
    public final LoginAuthHandler handler;

    public AuthLoginListenerAdapter(AsyncRequestHandler.ResponseCallback callback, Request request, LoginAuthHandler loginAuthHandler) {
        this.callback = callback;
        this.request = request;
        this.handler = loginAuthHandler;
    }

    @Override
    public void onSuccess(String openId, String authorizationCode) {
        callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new HonorLoginResultBean(openId, authorizationCode, ""), null, 8, null));
    }

    @Override
    public void onFail(int code, String message) {
        // Borrows the handler's tag so failures log under the handler's class name, not this
        // adapter's.
        String str = LoginAuthHandler.getTag(handler);
        SDKLog.INSTANCE.e(str, "onFail code:" + code + " =message:" + message);
        callback.onResponse(new Response(request, ApiException.Companion.generateApiException(code, message), new MessageBooleanBean(true), null, 8, null));
    }
}
