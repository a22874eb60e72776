/*
 * Formats and emits log lines through android.util.Log, gated on the static enabled flag, which
 * starts false. The public methods check their arguments, then pass a level to logInternal.
 * logInternal joins the message parts, asks callerLocation for a source position and picks the Log
 * method by level. callerLocation relies on findCallerElement, which scans the current thread's
 * stack for a class whose name contains the tag, so the tag also works as a class-name filter.
 */
package com.hihonor.gamecenter.download.log;

import android.text.TextUtils;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadLog {
    @NotNull
    public static final DownloadLog INSTANCE = new DownloadLog();
    /**
     * Checked first in logInternal; while it is false, every call returns without building any
     * string.
     */
    private static boolean enabled = false;

    private DownloadLog() {
    }

    /**
     * Levels follow the android.util.Log constants: 2 verbose, 3 debug, 4 info, 5 warn, 6 error;
     * any other value builds the message but logs nothing.
     */
    private final void logInternal(String str, int i, String... strArr) {
        String str2;
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            int length = strArr.length;
            for (int i2 = 0; i2 < length; i2++) {
                sb.append(strArr[i2]);
                // Stops after the last part so no trailing separator is added; parts "a" and "b"
                // give "a, b".
                if (i2 == strArr.length - 1) {
                    break;
                }
                sb.append(", ");
            }
            String callerLocation = callerLocation(str);
            // With no matching frame the tag is prefixed, e.g. tag "T" and message "x" give "T:
            // x". With a frame the text becomes "x         (T.java:12)" and the tag is left to
            // Log.
            if (TextUtils.isEmpty(callerLocation)) {
                StringBuilder sb2 = new StringBuilder();
                if (!TextUtils.isEmpty(str)) {
                    sb2.append(str);
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb2.append(": ");
                        sb2.append(sb.toString());
                    }
                } else {
                    sb2.append(sb.toString());
                }
                str2 = sb2.toString();
                Intrinsics.checkNotNullExpressionValue(str2, "sbMsg.toString()");
            } else {
                str2 = ((Object) sb) + "         " + formatMessage(callerLocation);
            }
            if (i == 2) {
                Log.v(str, str2);
            } else if (i == 3) {
                Log.d(str, str2);
            } else if (i == 4) {
                Log.i(str, str2);
            } else if (i == 5) {
                Log.w(str, str2);
            } else if (i == 6) {
                Log.e(str, str2);
            }
        }
    }

    /**
     * Builds a "(File.java:line)" suffix for the first stack frame whose class matches the tag.
     */
    private final String callerLocation(String str) {
        StringBuilder sb;
        StackTraceElement findCallerElement = findCallerElement(str);
        if (findCallerElement != null) {
            sb = new StringBuilder();
            sb.append("(");
            sb.append(findCallerElement.getFileName());
            sb.append(":");
            sb.append(findCallerElement.getLineNumber());
            sb.append(")");
        } else {
            sb = null;
        }
        if (sb != null) {
            return sb.toString();
        }
        return null;
    }

    /**
     * Returns the first frame, from the top of the stack, whose class name contains the tag, or
     * null; an empty tag matches the first frame because every string contains the empty string.
     */
    private final StackTraceElement findCallerElement(String str) {
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        int length = stackTrace.length;
        for (int i = 0; i < length; i++) {
            StackTraceElement stackTraceElement = stackTrace[i];
            Intrinsics.checkNotNullExpressionValue(stackTraceElement, "element");
            String className = stackTraceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "element.className");
            if (className.contains(str)) {
                return stackTraceElement;
            }
        }
        return null;
    }

    public final void error(@NotNull String str, @NotNull String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "str");
        logInternal(str, 6, str2);
    }

    public final void debug(@NotNull String str, @NotNull String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "str");
        logInternal(str, 3, str2);
    }

    public final void errorDefault(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        error("ExDownload", str);
    }

    /**
     * Returns its argument unchanged, so the location suffix is appended exactly as callerLocation
     * built it.
     */
    private final String formatMessage(String str) {
        return str;
    }
}
