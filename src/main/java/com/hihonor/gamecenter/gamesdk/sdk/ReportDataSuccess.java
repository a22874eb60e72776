/*
 * Success handler for ApiManager.reportData that logs the returned message.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ReportDataSuccess extends Lambda implements Function1 {

    public static final ReportDataSuccess INSTANCE = new ReportDataSuccess();

    public ReportDataSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The message text comes first in the log line, followed by the fixed suffix with no
        // separator. A null message prints as null.
        SDKLog.INSTANCE.d("ApiManager", it.getMessage() + "reportData is onSuccess");
    }
}
