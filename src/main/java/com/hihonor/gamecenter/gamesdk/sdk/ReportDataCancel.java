/*
 * Cancel handler for ApiManager.reportData that only writes a debug log and returns Unit, so the
 * event is not resent.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class ReportDataCancel extends Lambda implements Function0 {

    public static final ReportDataCancel INSTANCE = new ReportDataCancel();

    public ReportDataCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "reportData is canceled");
        return Unit.INSTANCE;
    }
}
