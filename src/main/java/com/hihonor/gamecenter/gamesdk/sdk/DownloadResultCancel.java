/*
 * Cancel handler for ApiManager.downLoadResultUpdate that only writes a debug log and returns
 * Unit. A canceled download report is neither retried nor passed back to the caller.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class DownloadResultCancel extends Lambda implements Function0 {

    public static final DownloadResultCancel INSTANCE = new DownloadResultCancel();

    public DownloadResultCancel() {
        super(0);
    }

    @Override
    public final Object invoke() {
        SDKLog.INSTANCE.d("ApiManager", "downLoadResultUpdate is canceled");
        return Unit.INSTANCE;
    }
}
