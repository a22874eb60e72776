package com.hihonor.gamecenter.fallback.core.interfaces;

/**
 * Result of a login with the vendor account, as the game's side reports it back
 * (client_login_honor_account / client_open_honor_account).
 */
public interface LoginListener {
    void onSuccess(String openid, String author, String loginType);

    void onFailure(int code, String message);
}
