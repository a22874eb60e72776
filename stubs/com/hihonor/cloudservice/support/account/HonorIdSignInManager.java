package com.hihonor.cloudservice.support.account;

import android.content.Context;

import com.hihonor.cloudservice.support.account.request.s_c_620hnr;

/**
 * Stand-in for the vendor account SDK's entry (outside code, a sign-in service). There is no account
 * service on this machine: no account is signed in, and the service's tasks fail.
 */
public final class HonorIdSignInManager {
    private HonorIdSignInManager() {
    }

    public static boolean isLogin(Context context) {
        return false;
    }

    public static HonorIdSignInService getService(Context context, s_c_620hnr options) {
        return new HonorIdSignInService();
    }
}
