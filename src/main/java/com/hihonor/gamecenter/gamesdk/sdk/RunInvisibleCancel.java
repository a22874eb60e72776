package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;

/**
 * Cancel handler for runBackgroundInvisible. It only logs and tells no caller.
 */
final class RunInvisibleCancel extends OooOO0_2 implements o000oOoO {

    public static final RunInvisibleCancel INSTANCE = new RunInvisibleCancel();

    public RunInvisibleCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "sdkRunBackground2Invisible is canceled");
        return o0ooOOo.OooO00o;
    }
}
