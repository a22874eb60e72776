/*
 * Cancel handler for ApiManager.noticePayPullUp that only writes a debug log and returns Unit, so
 * the caller is not told of the cancel.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class PayPullUpCancel extends Lambda implements Function0 {

    public static final PayPullUpCancel INSTANCE = new PayPullUpCancel();

    public PayPullUpCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "noticePayPullUp is canceled");
        return Unit.INSTANCE;
    }
}
