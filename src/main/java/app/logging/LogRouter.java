/*
 * Wraps info and error messages in a LogMessage with priority 4 or 6 and passes its string form to
 * the one registered LogListener. FileLogger's cleanup thread registers that listener.
 */
package app.logging;

import app.logmessage.LogMessage;

public class LogRouter {
    public static LogListener listener = null;

    public static void info(String tag, String msg) {
        if (isEnabled(4)) {
            LogMessage.LogMessageBuilder builder = LogMessage.builder(4, tag);
            builder.message(msg);
            dispatch(builder.build());
        }
    }

    /**
     * This always returns true, so every info or error call builds and dispatches a message.
     */
    public static boolean isEnabled(final int priority) {
        return true;
    }

    public static void error(String tag, String msg) {
        if (isEnabled(6)) {
            LogMessage.LogMessageBuilder builder = LogMessage.builder(6, tag);
            builder.message(msg);
            dispatch(builder.build());
        }
    }

    public static void setListener(LogListener newListener) {
        listener = newListener;
    }

    public static void dispatch(LogMessage logMessage) {
        flush(logMessage);
        // Reading the field once means the null check and the write use the same listener, even if
        // setListener runs in between.
        LogListener currentListener = listener;
        if (currentListener != null) {
            currentListener.write(logMessage.toString());
        }
    }

    public static void flush(LogMessage logMessage) {
    }


    /**
     * 日志监听器接口
     */
    public interface LogListener {
        void write(String logMessage);
    }
}
