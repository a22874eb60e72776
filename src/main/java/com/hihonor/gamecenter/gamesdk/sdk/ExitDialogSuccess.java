package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Success handler for showExitDialog.
 */
final class ExitDialogSuccess extends OooOO0_2 implements oo0o0Oo {

    public final oo0o0Oo<Integer, o0ooOOo> onExit;

    public ExitDialogSuccess(oo0o0Oo<? super Integer, o0ooOOo> onExit) {
        super(1);
        this.onExit = (oo0o0Oo<Integer, o0ooOOo>) onExit;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ExitResultBean) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ExitResultBean it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "startShowExitDialog is onSuccess -> " + it.getCode());
        // Forwards the code from the result unchanged. It is the only path where onExit gets a
        // value other than the fixed 3.
        this.onExit.invoke(it.getCode());
    }
}
