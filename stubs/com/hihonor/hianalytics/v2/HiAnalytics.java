package com.hihonor.hianalytics.v2;

/**
 * Stand-in for the vendor analytics SDK's static entry (outside code): keeps the user id that the
 * following events belong to; sends nothing.
 */
public final class HiAnalytics {
    private static volatile String upid;

    private HiAnalytics() {
    }

    public static void setUPID(String id) {
        upid = id;
    }

    public static String getUPID() {
        return upid;
    }
}
