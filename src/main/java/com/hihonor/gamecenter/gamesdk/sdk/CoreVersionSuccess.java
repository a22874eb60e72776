package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Adapts a getCoreVersion result to GetCoreVersionCallback.
 */
final class CoreVersionSuccess extends OooOO0_2 implements oo0o0Oo {

    public final GetCoreVersionCallback callback;

    public CoreVersionSuccess(GetCoreVersionCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        invoke((GetCoreVersionBean) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 GetCoreVersionBean it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "getCoreVersionInfo onSuccess:" + it);
        // Passes the bean through unchanged. Any check on its version code is left to the
        // callback, as CoreVersionUpdater does.
        callback.onSuccess(it);
    }
}
