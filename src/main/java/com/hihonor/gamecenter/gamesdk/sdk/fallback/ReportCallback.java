/*
 * A stateless one-argument function, shared through INSTANCE, that forwards a report-source string
 * to ReportManager.reportDownload. Its generic invoke casts the argument to String and returns
 * Unit.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ReportCallback extends Lambda implements Function1 {

    public static final ReportCallback INSTANCE = new ReportCallback();

    public ReportCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "reportFrom");
        ReportManager.INSTANCE.reportDownload(str);
    }
}
