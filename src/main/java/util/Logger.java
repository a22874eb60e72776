/*
 * Writes log lines only when the enabled flag is set, under a fixed prefix tag that is optionally
 * joined with the caller's tag. Every level method passes ERROR priority to println, and the log*
 * helpers drop the tag and log the throwable's message. error alone calls Log.e directly, so it
 * ignores the flag.
 */
package util;

import android.util.Log;

public abstract class Logger {

    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logError(Throwable throwable) {
        verbose(null, throwable);
    }

    public static void logWarn(Throwable throwable) {
        warn(null, throwable);
    }

    public static void logInfo(Throwable throwable) {
        info(null, throwable);
    }

    public static void debug(String tag, Object message) {
        println(Log.ERROR, tag, message);
    }

    public static void warn(String tag, Object message) {
        println(Log.ERROR, tag, message instanceof Throwable ? ((Throwable) message).getMessage() : message);
    }

    public static void error(String tag, String msg) {
        Log.e(tag != null ? String.format("%s.%s", "bangcle", tag) : "bangcle", msg);
    }

    public static void info(String tag, Object message) {
        println(Log.ERROR, tag, message);
    }

    public static void verbose(String tag, Object message) {
        println(Log.ERROR, tag, message);
    }

    public static void println(int priority, String tag, Object msg) {
        if (!enabled) return;
        String mTag = "bangcle";

        if (tag != null) mTag = String.format("%s.%s", "bangcle", tag);
        // Cuts the tag to 23 characters, the log tag length limit that older Android releases
        // enforce.
        if (mTag.length() > 23) mTag = mTag.substring(0, 23);

        String data = null;
        if (msg instanceof String) {
            data = (String) msg;
        } else if (msg != null) {
            if (msg instanceof Throwable) {
                data = ((Throwable) msg).getMessage();
            }
        }
        // Messages that are neither strings nor throwables, and throwables without a message, are
        // dropped.
        if (data == null) return;
        if (data.length() < 4000) {
            Log.println(priority, mTag, data);
            return;
        }
        // split long messages into chunks of at most 4000 characters
        int start = 0;
        // For example, a 9000-character message prints as pieces of 4000, 4000 and 1000.
        while (start < data.length()) {
            int end = start + 4000;
            if (end >= data.length()) {
                end = data.length();
            }
            Log.println(priority, mTag, data.substring(start, end));
            start = end;
        }

    }
}
