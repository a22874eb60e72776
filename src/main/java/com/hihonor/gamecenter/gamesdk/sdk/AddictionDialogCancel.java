package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;

/**
 * Cancel handler for showAddictionDialog. It only logs and tells no caller.
 */
final class AddictionDialogCancel extends OooOO0_2 implements o000oOoO {

    public static final AddictionDialogCancel INSTANCE = new AddictionDialogCancel();

    public AddictionDialogCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "startShowAddictionDialog is canceled");
        return o0ooOOo.OooO00o;
    }
}
