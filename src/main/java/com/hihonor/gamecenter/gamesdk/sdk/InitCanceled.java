package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;

import o000o000.o000oOoO;
import o000o000.oo0o0Oo;

/**
 * Cancel handler for startInit. It reports an exception generated from code 2 to onFailure, then
 * clears init state.
 */
final class InitCanceled extends OooOO0_2 implements o000oOoO {

    public final oo0o0Oo<ApiException, o0ooOOo> onFailure;

    public InitCanceled(oo0o0Oo<? super ApiException, o0ooOOo> onFailure) {
        super(0);
        this.onFailure = (oo0o0Oo<ApiException, o0ooOOo>) onFailure;
    }

    @Override
    public final Object invoke() {
        this.onFailure.invoke(ApiException.Companion.generateApiException(2));
        SDKLog.INSTANCE.d("ApiManager", "startInit is canceled");
        // Same reset as the failure path, but nothing is sent to ReportManager.
        SecureStore.INSTANCE.setRetryCount(0);
        SecureStore.INSTANCE.setSdkInitialized(false);
        return o0ooOOo.OooO00o;
    }
}
