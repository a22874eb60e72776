/*
 * Cancel handler for ApiManager.sdkInitiate that only logs. Unlike success, a cancel does not
 * start the core-version query, so coreVersionCode keeps its value.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class InitiateCanceled extends Lambda implements Function0 {

    public static final InitiateCanceled INSTANCE = new InitiateCanceled();

    public InitiateCanceled() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "sdk sdkInitiate  is canceled");
        return Unit.INSTANCE;
    }
}
