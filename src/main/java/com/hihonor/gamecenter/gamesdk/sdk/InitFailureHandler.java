package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooO_2;
import o000o00.OooOO0_2;

import o000o000.oo0o0Oo;

/**
 * Failure handler for startInit when the task itself fails.
 */
final class InitFailureHandler extends OooOO0_2 implements oo0o0Oo {

    public final oo0o0Oo<ApiException, o0ooOOo> onFailure;

    public InitFailureHandler(oo0o0Oo<? super ApiException, o0ooOOo> onFailure) {
        super(1);
        this.onFailure = (oo0o0Oo<ApiException, o0ooOOo>) onFailure;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ApiException) o);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 ApiException it) {
        OooO_2.OooOO0o(it, "it");
        // The caller is notified before the retry count and initialized flag are reset, so
        // onFailure still sees the old SecureStore values.
        this.onFailure.invoke(it);
        SecureStore.INSTANCE.setRetryCount(0);
        SecureStore.INSTANCE.setSdkInitialized(false);
        // Only a disconnected-service error is sent to ReportManager.
        if (it.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
            ReportManager.INSTANCE.reportFailure(it.getErrorCode(), it.getMessage());
            ReportManager.INSTANCE.reportError(it.getErrorCode(), it.getMessage());
        }
    }
}
