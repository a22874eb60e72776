package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Success handler for runBackgroundInvisible. The result bean is not read beyond the check, and no
 * caller is told.
 */
final class RunInvisibleSuccess extends OooOO0_2 implements oo0o0Oo {

    public static final RunInvisibleSuccess INSTANCE = new RunInvisibleSuccess();

    public RunInvisibleSuccess() {
        super(1);
    }

    /**
     * Untyped entry point. The cast throws ClassCastException for anything other than a
     * RunInvisibleResultBean.
     */
    @Override
    public Object invoke(Object o) {
        invoke((RunInvisibleResultBean) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 RunInvisibleResultBean it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "sdkRunBackground2Invisible is onSuccess");
    }
}
