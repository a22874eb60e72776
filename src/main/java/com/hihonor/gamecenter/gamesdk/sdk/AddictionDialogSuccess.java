package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Success handler for showAddictionDialog. It only logs the returned message, and no caller is
 * notified.
 */
final class AddictionDialogSuccess extends OooOO0_2 implements oo0o0Oo {

    public static final AddictionDialogSuccess INSTANCE = new AddictionDialogSuccess();

    public AddictionDialogSuccess() {
        super(1);
    }

    /**
     * Untyped entry point. The cast throws ClassCastException for anything other than a
     * MessageStringBean.
     */
    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 MessageStringBean it) {
        OooO_2.OooOO0o(it, "it");
        String message = it.getMessage();
        SDKLog.INSTANCE.d("ApiManager", message + "startShowAddictionDialog is onSuccess");
    }
}
