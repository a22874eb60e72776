package com.hihonor.gamecenter.fallback.core.net.secure.util;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * Log of the key exchange and its cipher, under one tag.
 */
public final class Logger {
    private static final String TAG = "EcdhSecure";

    private Logger() {
    }

    public static void debug(String msg) {
        SDKLog.INSTANCE.d(TAG, msg);
    }

    public static void info(String msg) {
        SDKLog.INSTANCE.i(TAG, msg);
    }

    public static void error(String msg) {
        SDKLog.INSTANCE.e(TAG, msg);
    }
}
