/*
 * Base page for account flows. start registers the caller's listener in CallbackRegistry under tid
 * and launches the chosen subclass with appId and tid as extras. onCreate builds the sign-in
 * service from appId and the current login state and hands it to the subclass's runFlow, which
 * ends in answer or fail. Both of those remove the listener from the registry by tid before
 * calling it, so it is answered at most once, and both then finish the page.
 */
package com.hihonor.gamecenter.gamesdk.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.AccountTask;
import com.hihonor.cloudservice.support.account.HonorIdSignInManager;
import com.hihonor.cloudservice.support.account.HonorIdSignInService;
import com.hihonor.cloudservice.support.account.SignInAccountInfo;
import com.hihonor.gamecenter.gamesdk.sdk.account.AccountOptions;
import com.hihonor.gamecenter.gamesdk.sdk.account.CallbackRegistry;
import com.hihonor.gamecenter.gamesdk.sdk.login2.LoginManager;
import com.hihonor.gamecenter.gamesdk.sdk.loginlistener.AuthLoginListener;

/**
 * A translucent page that runs one account flow over the game and answers the listener registered
 * under its tid, once, then closes.
 */
abstract class AccountFlowActivity extends Activity {
    private static final String EXTRA_APP_ID = "app_id";
    private static final String EXTRA_TID = "tid";

    static void start(Activity from, Class<? extends AccountFlowActivity> page, String appId,
                      AuthLoginListener listener, String tid) {
        // With no listener nothing is registered, but the page still opens and runs its flow; the
        // result is then dropped.
        if (listener != null) {
            CallbackRegistry.getInstance().putCallback(tid, listener);
        }
        from.startActivity(new Intent(from, page).putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_TID, tid));
    }

    abstract void runFlow(HonorIdSignInService service);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        // LoginManager.isLoggedIn is read here, so the sign-in options follow the login state at
        // the moment the page is created.
        runFlow(HonorIdSignInManager.getService(this,
                new AccountOptions(appId, LoginManager.isLoggedIn()).getSignInOptions()));
    }

    /** Answers the listener with the signed-in account, or the task's failure. */
    final void answer(AccountTask<SignInAccountInfo> signIn) {
        signIn.addOnSuccessListener(info -> {
            // removeCallback both fetches and unregisters, so a later answer or fail for the same
            // tid finds null and only finishes.
            AuthLoginListener listener = CallbackRegistry.getInstance().removeCallback(getTid());
            if (listener != null) {
                listener.onSuccess(info.b, info.b());
            }
            finish();
        }).addOnFailureListener(this::fail);
    }

    final void fail(Exception e) {
        AuthLoginListener listener = CallbackRegistry.getInstance().removeCallback(getTid());
        if (listener != null) {
            ApiException error = (ApiException) e;
            listener.onFail(error.getStatusCode(), error.getMessage());
        }
        finish();
    }

    private String getTid() {
        // Read from the launching intent on each call, so it is the same key that start used to
        // register the listener.
        return getIntent().getStringExtra(EXTRA_TID);
    }
}
