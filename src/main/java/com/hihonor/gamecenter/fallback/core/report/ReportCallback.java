package com.hihonor.gamecenter.fallback.core.report;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of one report sent to the server.
 */
public interface ReportCallback {
    void onSuccess();

    void onError(int code, @NotNull String resultMessage);
}
