/*
 * Cancel handler for ApiManager.runBackgroundInvisible that only writes a debug log and returns
 * Unit. The request is not resent, and no caller is told.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class RunInvisibleCancel extends Lambda implements Function0 {

    public static final RunInvisibleCancel INSTANCE = new RunInvisibleCancel();

    public RunInvisibleCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "sdkRunBackground2Invisible is canceled");
        return Unit.INSTANCE;
    }
}
