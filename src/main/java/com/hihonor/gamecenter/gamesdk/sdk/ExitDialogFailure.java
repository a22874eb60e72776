package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Failure handler for showExitDialog.
 */
final class ExitDialogFailure extends OooOO0_2 implements oo0o0Oo {

    public final oo0o0Oo<Integer, o0ooOOo> onExit;

    public ExitDialogFailure(oo0o0Oo<? super Integer, o0ooOOo> onExit) {
        super(1);
        this.onExit = (oo0o0Oo<Integer, o0ooOOo>) onExit;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ApiException it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "startShowExitDialog is onFailure");
        // The value 3 is also what ExitDialogCancel sends, so onExit gets the same value for
        // failure and cancel.
        this.onExit.invoke(3);
    }
}
