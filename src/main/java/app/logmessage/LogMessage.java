/*
 * Holds one log line and turns it into text in the form "date time P/tag: message". The time is
 * taken when the object is made, not when it is printed.
 */
package app.logmessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line: its time, priority (android.util.Log's 2 to 7), tag and message.
 */
public final class LogMessage {
    /**
     * This is set at construction, so a builder's line gets the time of build(), not of builder().
     */
    public final long time = System.currentTimeMillis();
    public final int priority;
    public final String tag;
    public final String message;

    public LogMessage(int priority, String tag, String message) {
        this.priority = priority;
        this.tag = tag;
        this.message = message;
    }

    public static LogMessageBuilder builder(int priority, String tag) {
        return new LogMessageBuilder(priority, tag);
    }

    @Override
    public String toString() {
        // Priority picks a letter from "VDIWEA": 2 gives V and 6 gives E. A priority outside 2 to
        // 7 makes charAt throw.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time)) + " "
                + "VDIWEA".charAt(priority - 2) + "/" + tag + ": " + message;
    }

    public static class LogMessageBuilder {
        public final int priority;
        public final String tag;
        public String message;

        public LogMessageBuilder(int priority, String tag) {
            this.priority = priority;
            this.tag = tag;
        }

        public LogMessageBuilder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * If message() was never called, the message is null and prints as "null".
         */
        public LogMessage build() {
            return new LogMessage(priority, tag, message);
        }
    }
}
