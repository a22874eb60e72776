package utils;

import android.util.Log;

/**
 * The ad library's logcat logger, under the tag "HT_AD" unless one is given.
 */
public final class Logger {
    public static final String TAG = "HT_AD";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void logTag(String tag, String msg) {
        Log.i(tag, msg);
    }
}
