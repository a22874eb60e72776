package com.hihonor.cloudservice.support.account;

import android.content.Context;

import com.hihonor.cloudservice.support.account.request.s_c_620hnr;

/**
 * Stand-in for the vendor account SDK's entry (outside code, a sign-in service): the service of the device's
 * one local account, and whether that account is signed in.
 */
public final class HonorIdSignInManager {
    private HonorIdSignInManager() {
    }

    public static boolean isLogin(Context context) {
        return new HonorIdSignInService(context).isSignedIn();
    }

    public static HonorIdSignInService getService(Context context, s_c_620hnr options) {
        return new HonorIdSignInService(context);
    }
}
