/*
 * Static front end over android.util.Log that prefixes every tag with "GCIPC_". debug needs the
 * enabled switch, its own flag and a test environment from GameSdkConfig. info needs only enabled
 * and its flag, while error and errorWithCaller check only errorEnabled and ignore enabled.
 * errorWithCaller builds its tag from the stack in callerTag, then hands off to printChunked,
 * which splits long messages.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils.log;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.GameSdkConfig;

/**
 * SDK日志记录器
 */
public final class GcipcLogger {
    @NotNull
    public static final GcipcLogger instance = new GcipcLogger();
    @NotNull
    public static final GcipcLogger INSTANCE = instance;
    /**
     * Non-final master switch read only by debug and info; the error paths do not consult it.
     */
    private static boolean enabled = true;
    private static final boolean verboseEnabled = true;
    private static final boolean debugEnabled = true;
    private static final boolean infoEnabled = true;
    private static final boolean warnEnabled = true;
    private static final boolean errorEnabled = true;

    private GcipcLogger() { }

    public static void debug(@NotNull String tag, @Nullable String mess) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (enabled && debugEnabled && GameSdkConfig.instance.isTestEnvironment()) {
            String str = "GCIPC_" + tag;
            // mess is declared nullable, but a null value fails this check and throws instead of
            // being logged; info and error do the same.
            Intrinsics.checkNotNull(mess);
            Log.d(str, mess);
        }
    }


    public static void info(@NotNull String tag, @Nullable String mess) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (enabled && infoEnabled) {
            String str = "GCIPC_" + tag;
            Intrinsics.checkNotNull(mess);
            Log.i(str, mess);
        }
    }




    public static void error(@NotNull String tag, @Nullable String mess) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Checks errorEnabled alone, so errors are still logged when enabled is false.
        if (errorEnabled) {
            String str = "GCIPC_" + tag;
            Intrinsics.checkNotNull(mess);
            Log.e(str, mess);
        }
    }

    public final void errorWithCaller(@NotNull String mess) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (errorEnabled) {
            printChunked(callerTag(), mess, null);
        }
    }

    /**
     * 超过4000个字符的消息分段输出
     */
    public final void printChunked(@NotNull String tag, @NotNull String msg, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        String str;
        // For a 9000-character message the loop emits 0–4000, 4000–8000, then substring(8000) for
        // the last 1000, each with the same throwable. A message of exactly 4000 characters skips
        // the loop and is logged once below.
        if (msg.length() > 4000) {
            int i = 0;
            while (i < msg.length()) {
                int i2 = i + 4000;
                if (i2 < msg.length()) {
                    str = "GCIPC_" + tag;
                    String chunk = msg.substring(i, i2);
                    Intrinsics.checkNotNullExpressionValue(chunk, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Log.e(str, chunk, th);
                } else {
                    str = "GCIPC_" + tag;
                    String chunk = msg.substring(i);
                    Intrinsics.checkNotNullExpressionValue(chunk, "this as java.lang.String).substring(startIndex)");
                    Log.e(str, chunk, th);
                }
                i = i2;
            }
            return;
        }
        Log.e("GCIPC_" + tag, msg, th);
    }

    /**
     * 以调用方的类名作为日志标签
     * The GCIPC_ prefix is left to printChunked.
     */
    private String callerTag() {
        // Frame 0 is callerTag and frame 1 is errorWithCaller, so the scan starts at 2 and also
        // skips any further GcipcLogger frames.
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "Throwable().fillInStackT\u2026         .getStackTrace()");
        int length = stackTrace.length;
        String str = "";
        for (int i = 2; i < length; i++) {
            if (!Intrinsics.areEqual(stackTrace[i].getClassName(), GcipcLogger.class.getName())) {
                String className = stackTrace[i].getClassName();
                Intrinsics.checkNotNullExpressionValue(className, "trace.get(i).getClassName()");
                // Keeps the simple class name, e.g. "com.x.JsonUtil" becomes "JsonUtil"; a name
                // with no dot gives lastIndexOf -1, so the whole name is kept.
                str = className.substring(className.lastIndexOf('.') + 1);
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).substring(startIndex)");
                return str;
            }
        }
        // If every frame belongs to GcipcLogger, the tag is empty and the log line is tagged just
        // "GCIPC_".
        return str;
    }
}
