package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;

import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;

/**
 * Signs in to an account, then authorizes the game for it, as AuthorizeActivity does.
 */
public final class AuthorizeLoginActivity extends AuthorizeActivity {

    public static void launch(Activity activity, String appId, AuthLoginListener listener, String tid) {
        start(activity, AuthorizeLoginActivity.class, appId, listener, tid);
    }
}
