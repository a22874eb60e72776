package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Failure handler for downLoadResultUpdate. It only logs, because downLoadResultUpdate takes no
 * callback to report through.
 */
final class DownloadResultFailure extends OooOO0_2 implements oo0o0Oo {

    public static final DownloadResultFailure INSTANCE = new DownloadResultFailure();

    public DownloadResultFailure() {
        super(1);
    }

    /**
     * Untyped entry point. The cast throws ClassCastException for anything other than an
     * ApiException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ApiException it) {
        OooO_2.OooOO0o(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "downLoadResultUpdate is onFailure");
    }
}
