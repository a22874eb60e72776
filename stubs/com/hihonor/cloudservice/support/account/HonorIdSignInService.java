package com.hihonor.cloudservice.support.account;

import android.app.Activity;

import com.hihonor.cloudservice.common.ApiException;

/**
 * Stand-in for the vendor account SDK's sign-in service (outside code, a sign-in service): a() signs in
 * silently, signIn shows the sign-in and authorization pages over the given activity, signOut signs the
 * account out. With no account service on this machine, a sign-in fails with STATUS_UNAVAILABLE and a
 * sign-out, with nobody signed in, succeeds.
 */
public final class HonorIdSignInService {
    public static final int STATUS_UNAVAILABLE = 2001;

    public AccountTask<SignInAccountInfo> a() {
        return unavailable();
    }

    public AccountTask<SignInAccountInfo> signIn(Activity activity) {
        return unavailable();
    }

    public AccountTask<Void> signOut() {
        return AccountTask.succeeded(null);
    }

    private static AccountTask<SignInAccountInfo> unavailable() {
        return AccountTask.failed(new ApiException(STATUS_UNAVAILABLE, "no account service on this device"));
    }
}
