package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's play-session clock, shared by the ad manager and the activity tracker. Times are in ms since the
 * epoch, 0 while not yet stamped.
 */
public final class HTMonitor {
    /** The start of the counted play time. */
    public static volatile long sessionStartTime;
    /** When the game's main activity last stopped. */
    public static volatile long mainStopTime;
    /** When the last started activity stopped, i.e. the app went to the background. */
    public static volatile long backgroundTime;
    /** When an ad was last shown. */
    public static volatile long lastShowTime;
    public static final AtomicInteger startedCount = new AtomicInteger();

    /**
     * Counts play time from now.
     */
    public static void start() {
        sessionStartTime = System.currentTimeMillis();
    }
}
