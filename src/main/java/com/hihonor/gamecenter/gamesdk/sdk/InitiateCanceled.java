package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;

/**
 * Cancel handler for sdkInitiate. It only logs, so the version query is not started.
 */
final class InitiateCanceled extends OooOO0_2 implements o000oOoO {

    public static final InitiateCanceled INSTANCE = new InitiateCanceled();

    public InitiateCanceled() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "sdk sdkInitiate  is canceled");
        return o0ooOOo.OooO00o;
    }
}
