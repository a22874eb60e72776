/*
 * Cancel handler for ApiManager.startInit. It reports the cancel to the caller's onFailure as an
 * ApiException generated from code 2, then resets the cloud real-name auth mode to 0 and the
 * real-name flag to false, the same reset InitFailureHandler applies.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class InitCanceled extends Lambda implements Function0 {

    public final Function1<ApiException, Unit> onFailure;

    public InitCanceled(Function1<? super ApiException, Unit> onFailure) {
        super(0);
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
    }

    @Override
    public final Object invoke() {
        // The caller is notified before the reset, as in InitFailureHandler.
        this.onFailure.invoke(ApiException.Companion.generateApiException(2));
        SDKLog.INSTANCE.d("ApiManager", "startInit is canceled");
        SecureStore.INSTANCE.setCloudRealNameAuthMode(0);
        SecureStore.INSTANCE.setMode2RealName(false);
        return Unit.INSTANCE;
    }
}
