package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.gamesdk.sdk.fallback.ReportManager;

import o000OO0O.OooO0o_2;

import o000OOo0.o0ooOOo;

import o000o00.OooOO0_2;
import o000o00.OooO_2;

import o000o000.oo0o0Oo;

/**
 * One-argument callback passed to installPackage. It forwards the report source to
 * ReportManager.reportDownload.
 */
final class InstallDraveTiaActivity$ReportCallback extends OooOO0_2 implements oo0o0Oo {

    public static final InstallDraveTiaActivity$ReportCallback INSTANCE = new InstallDraveTiaActivity$ReportCallback();

    public InstallDraveTiaActivity$ReportCallback() {
        super(1);
    }

    @Override // o000o000.oo0o0Oo
    public Object invoke(Object obj) {
        invoke((String) obj);
        return o0ooOOo.OooO00o;
    }

    public final void invoke(@OooO0o_2 String reportFrom) {
        OooO_2.OooOO0o(reportFrom, "reportFrom");
        ReportManager.INSTANCE.reportDownload(reportFrom);
    }
}
