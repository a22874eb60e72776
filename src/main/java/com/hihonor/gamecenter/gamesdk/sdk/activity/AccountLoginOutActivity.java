package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;

import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;

/**
 * Changes the account: signs the current one out, then signs in again. The listener, if any, hears the
 * new open id and authorization code, or the failure.
 */
public final class AccountLoginOutActivity extends AccountFlowActivity {

    public static void launch(Activity activity, String appId, AuthLoginListener listener, String tid) {
        start(activity, AccountLoginOutActivity.class, appId, listener, tid);
    }

    @Override
    void runFlow(HonorIdSignInService service) {
        service.signOut().addOnSuccessListener(done -> answer(service.signIn(this))).addOnFailureListener(this::fail);
    }
}
