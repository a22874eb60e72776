/*
 * Callback for an account login: success gives openid, author and login type strings, failure
 * gives an error code and a message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.loginlistener;

public interface HonorLoginListener {
    void onSuccess(String openid, String author, String loginType);
    void onFail(int code, String message);
}
