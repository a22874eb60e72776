package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Adapts a getCoreVersion failure to GetCoreVersionCallback.
 */
final class CoreVersionFailure extends OooOO0_2 implements oo0o0Oo {

    public final GetCoreVersionCallback callback;

    public CoreVersionFailure(GetCoreVersionCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ApiException it) {
        OooO_2.OooOO0o(it, "it");
        // The exception is logged only. The callback's onFailure takes no arguments, so the error
        // code is lost here.
        SDKLog.INSTANCE.d("ApiManager", it + "getCoreVersionInfo onFailure:" + it);
        callback.onFailure();
    }
}
