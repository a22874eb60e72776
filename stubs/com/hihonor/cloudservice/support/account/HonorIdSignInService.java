package com.hihonor.cloudservice.support.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.cloudservice.common.ApiException;

import java.util.UUID;

/**
 * Stand-in for the vendor account SDK's sign-in service (outside code, a sign-in service): a() signs in
 * silently, signIn shows the sign-in and authorization pages over the given activity, signOut signs the
 * account out. The device holds one local account, kept in the app's preferences: signIn signs it in and
 * answers it with a fresh authorization code; a() answers it while it is signed in and fails with
 * STATUS_NOT_SIGNED_IN otherwise; signOut clears it. Only tests set {@link #noAccountService}: a sign-in then
 * fails with STATUS_UNAVAILABLE.
 */
public final class HonorIdSignInService {
    public static final int STATUS_UNAVAILABLE = 2001;
    public static final int STATUS_NOT_SIGNED_IN = 2002;
    public static boolean noAccountService;

    private final SharedPreferences account;

    HonorIdSignInService(Context context) {
        account = context.getApplicationContext().getSharedPreferences("account_stand_in", Context.MODE_PRIVATE);
    }

    boolean isSignedIn() {
        return account.getBoolean("signed_in", false);
    }

    public AccountTask<SignInAccountInfo> a() {
        if (!isSignedIn()) {
            return AccountTask.failed(new ApiException(STATUS_NOT_SIGNED_IN, "no account is signed in"));
        }
        return AccountTask.succeeded(signedInAccount());
    }

    public AccountTask<SignInAccountInfo> signIn(Activity activity) {
        if (noAccountService) {
            return AccountTask.failed(new ApiException(STATUS_UNAVAILABLE, "no account service on this device"));
        }
        SharedPreferences.Editor edit = account.edit().putBoolean("signed_in", true);
        if (!account.contains("open_id")) {
            edit.putString("open_id", UUID.randomUUID().toString().replace("-", ""));
        }
        edit.apply();
        return AccountTask.succeeded(signedInAccount());
    }

    public AccountTask<Void> signOut() {
        account.edit().putBoolean("signed_in", false).apply();
        return AccountTask.succeeded(null);
    }

    /** The local account with a fresh authorization code. */
    private SignInAccountInfo signedInAccount() {
        return new SignInAccountInfo(account.getString("open_id", ""), UUID.randomUUID().toString());
    }
}
