package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;

import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;

/**
 * Authorizes the game for the signed-in account. The listener hears the open id and authorization
 * code, or the failure.
 */
public class AuthorizeActivity extends AccountFlowActivity {

    public static void launch(Activity activity, String appId, AuthLoginListener listener, String tid) {
        start(activity, AuthorizeActivity.class, appId, listener, tid);
    }

    @Override
    void runFlow(HonorIdSignInService service) {
        answer(service.signIn(this));
    }
}
