package com.hihonor.gamecenter.fallback.core.report;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

/**
 * The reporter's real init, run by FallbackReporter once OAID and UDID are fetched: creates the
 * analytics instance and hands it to AnalyticsHolder, which flushes the waiting reporters.
 */
public final class ReporterInitializer {
    private ReporterInitializer() {
    }

    public static void initialize(boolean enabled) {
        if (!enabled || AnalyticsHolder.INSTANCE.getInstance() != null) {
            return;
        }
        AnalyticsHolder.INSTANCE.setInstance(new HiAnalyticsInstance("ry_gamecenter_sdk"));
    }
}
