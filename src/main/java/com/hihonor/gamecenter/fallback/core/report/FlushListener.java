package com.hihonor.gamecenter.fallback.core.report;

/**
 * Told when the analytics instance becomes available, so cached events can be sent.
 */
public interface FlushListener {
    void onFlush();
}
