/*
 * Callback for an authorization attempt: success gives the openId and an authorization code,
 * failure gives an error code and a message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.loginlistener;

public interface AuthLoginListener {
    void onSuccess(String openId, String authorizationCode);
    void onFail(int code, String message);
}
