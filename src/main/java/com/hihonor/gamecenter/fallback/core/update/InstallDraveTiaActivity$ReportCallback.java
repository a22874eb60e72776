package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.gamesdk.sdk.fallback.ReportManager;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback passed to installPackage. It forwards the report source to
 * ReportManager.reportDownload.
 */
final class InstallDraveTiaActivity$ReportCallback extends Lambda implements Function1 {

    public static final InstallDraveTiaActivity$ReportCallback INSTANCE = new InstallDraveTiaActivity$ReportCallback();

    public InstallDraveTiaActivity$ReportCallback() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull String reportFrom) {
        Intrinsics.checkNotNullParameter(reportFrom, "reportFrom");
        ReportManager.INSTANCE.reportDownload(reportFrom);
    }
}
