package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Failure handler for reportGameInfo. It forwards the error code and message unchanged to the
 * callback on the UI thread.
 */
final class CommunityFailureDispatcher extends OooOO0_2 implements oo0o0Oo {

    public final APICallback callback;

    public CommunityFailureDispatcher(APICallback callback) {
        super(1);
        this.callback = callback;
    }

    private static final void notifyFailure(APICallback $callback, ApiException $it) {
        OooO_2.OooOO0o($callback, "$callback");
        OooO_2.OooOO0o($it, "$it");
        $callback.onFailure($it.getErrorCode(), $it.getMessage());
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ApiException it) {
        OooO_2.OooOO0o(it, "it");
        // The callback runs later on the UI thread, not on the thread that delivered the error.
        MultipleExecutor.runOnUiThread(() -> CommunityFailureDispatcher.notifyFailure(this.callback, it));
    }
}
