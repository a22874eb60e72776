/*
 * Cancel handler for ApiManager.noticePayFinish that only writes a debug log and returns Unit. The
 * payment-finished notice is not resent, and the caller is not told.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class NoticePayFinishCancel extends Lambda implements Function0 {

    public static final NoticePayFinishCancel INSTANCE = new NoticePayFinishCancel();

    public NoticePayFinishCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "noticePayFinish is canceled");
        return Unit.INSTANCE;
    }
}
