package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;
import o000o000.oo0o0Oo;

/**
 * Cancel handler for showExitDialog. It still calls onExit, passing 3, the same value as the
 * failure path.
 */
final class ExitDialogCancel extends OooOO0_2 implements o000oOoO {

    public final oo0o0Oo<Integer, o0ooOOo> onExit;

    public ExitDialogCancel(oo0o0Oo<? super Integer, o0ooOOo> onExit) {
        super(0);
        this.onExit = (oo0o0Oo<Integer, o0ooOOo>) onExit;
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "startShowExitDialog is canceled");
        this.onExit.invoke(3);
        return o0ooOOo.OooO00o;
    }
}
