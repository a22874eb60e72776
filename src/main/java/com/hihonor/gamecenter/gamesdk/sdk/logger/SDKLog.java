/*
 * Wraps android.util.Log so every SDK message carries a tag starting with GCSDK_, either the
 * supplied tag or the simple name of the calling class found by walking the stack. Output is gated
 * by the shared LOG switch, changed through INSTANCE.setLogEnable, and by per-level constants that
 * are all true; debug and verbose output also require GameSdkConfig to report a test environment.
 * Error output ignores the LOG switch, and every error overload except e(tag, message) goes
 * through log, which splits long messages.
 */
package com.hihonor.gamecenter.gamesdk.sdk.logger;

import android.util.Log;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.GameSdkConfig;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>sdk 日志管理类
 */
public final class SDKLog {

    /**
     * Java callers need this instance to reach the non-static overloads such as v, w, setLogEnable
     * and the throwable variants.
     */
    @NotNull
    public static final SDKLog INSTANCE = new SDKLog();

    private SDKLog() {
    }

    /* 是否打印log*/
    private static boolean LOG = true;
    /**
     * 是否允许log.v
     */
    private static final boolean LOG_V = true;
    /**
     * 是否允许log.d
     */
    private static final boolean LOG_D = true;
    /**
     * 是否允许log.i
     */
    private static final boolean LOG_I = true;
    /**
     * 是否允许log.w
     */
    private static final boolean LOG_W = true;
    /**
     * 是否允许log.e
     */
    private static final boolean LOG_E = true;

    /**
     * 获取tag名
     */
    private static String getTag() {
        // Frame 0 is getTag and frame 1 is the SDKLog method that called it, so the scan starts at
        // 2, the code that asked to log. Frames from GcipcLogger are skipped so a call relayed
        // through it is tagged with that logger's caller instead.
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        String methodName;
        methodName = "";
        int i = 2;
        int length = stackTrace.length;
        while (true) {
            if (i < length) {
                StackTraceElement stackTraceElement = stackTrace[i];
                if (!Intrinsics.areEqual(stackTraceElement.getClassName(), GcipcLogger.class.getName())) {
                    methodName = stackTrace[i].getClassName();
                    Intrinsics.checkNotNullExpressionValue(methodName, "trace.get(i).getClassName()");
                    // Keeps the text after the last dot, so com.example.ui.MainActivity becomes
                    // MainActivity, while a nested class keeps its Outer$Inner form; if every
                    // frame is skipped the tag is just GCSDK_.
                    methodName = methodName.substring(methodName.lastIndexOf('.') + 1);
                    Intrinsics.checkNotNullExpressionValue(methodName, "this as java.lang.String).substring(startIndex)");
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return "GCSDK_" + methodName;
    }

    public static void d(@NotNull String tag, @Nullable String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Outside a test environment debug output is dropped even when LOG is true.
        if (LOG && LOG_D && GameSdkConfig.INSTANCE.isTestEnvironment()) {
            Log.d("GCSDK_" + tag, message);
        }
    }

    public static void e(@NotNull String tag, @Nullable String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Errors ignore the LOG switch, so setLogEnable(false) does not silence them; this
        // overload writes in one call and never splits.
        if (LOG_E) {
            Log.e("GCSDK_" + tag, message);
        }
    }

    public static void i(@NotNull String tag, @Nullable String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (LOG && LOG_I) {
            Log.i("GCSDK_" + tag, message);
        }
    }

    public static void log(@NotNull String tag, @NotNull String msg, @Nullable Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        String logTag = "GCSDK_" + tag;
        // A message of exactly 4000 characters still goes out in a single call; only longer ones
        // are split, and each piece is logged at error level with the same tag and throwable.
        if (msg.length() > 4000) {
            // 分段输出，每段最多 4000 个字符
            for (int chunk = 0; 4000 * chunk < msg.length(); chunk++) {
                int max = 4000 * (chunk + 1);
                // For a 9000-character message the loop runs for chunk 0, 1 and 2, giving ranges 0
                // to 4000 and 4000 to 8000, then the last piece runs from 8000 to the end because
                // 12000 is past the length.
                if (max >= msg.length()) {
                    String substring = msg.substring(4000 * chunk);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                    Log.e(logTag, substring, throwable);
                } else {
                    String substring2 = msg.substring(4000 * chunk, max);
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Log.e(logTag, substring2, throwable);
                }
            }
        } else {
            Log.e(logTag, msg, throwable);
        }
    }

    public void setLogEnable(boolean isLogEnable) {
        // Writes the static flag, so it changes output for every caller at once, except error
        // output.
        LOG = isLogEnable;
    }

    public void v(@NotNull String tag, @Nullable String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (LOG && LOG_V && GameSdkConfig.INSTANCE.isTestEnvironment()) {
            Log.v("GCSDK_" + tag, message);
        }
    }

    public void w(@NotNull String tag, @Nullable String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (LOG && LOG_W) {
            Log.w("GCSDK_" + tag, message);
        }
    }

    /**
     * The tag is computed from the stack only after the level checks pass, so disabled levels skip
     * the stack walk.
     */
    public static void d(@NotNull String mess) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG && LOG_D && GameSdkConfig.INSTANCE.isTestEnvironment()) {
            Log.d(getTag(), mess);
        }
    }

    public static void e(@NotNull String mess) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG_E) {
            // Unlike e(tag, message), this goes through log, so long messages are split into
            // pieces.
            log(getTag(), mess, null);
        }
    }

    public static void i(@Nullable String message) {
        if (LOG && LOG_I) {
            Log.i(getTag(), message);
        }
    }

    public void v(@Nullable String message) {
        if (LOG && LOG_V && GameSdkConfig.INSTANCE.isTestEnvironment()) {
            Log.v(getTag(), message);
        }
    }

    public void w(@Nullable String message) {
        if (LOG && LOG_W) {
            Log.w(getTag(), message);
        }

    }

    public void d(@Nullable String message, @Nullable Throwable throwable) {
        if (LOG && LOG_D && GameSdkConfig.INSTANCE.isTestEnvironment()) {
            Log.d(getTag(), message, throwable);
        }
    }

    public void e(@NotNull String mess, @Nullable Throwable throwable) {
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG_E) {
            log(getTag(), mess, throwable);
        }
    }

    public void i(@Nullable String message, @Nullable Throwable throwable) {
        if (LOG && LOG_I) {
            Log.i(getTag(), message, throwable);
        }

    }

    public void v(@Nullable String message, @Nullable Throwable throwable) {
        if (LOG && LOG_V && GameSdkConfig.INSTANCE.isTestEnvironment()) {
            Log.v(getTag(), message, throwable);
        }
    }

    public void w(@Nullable String message, @Nullable Throwable throwable) {
        if (LOG && LOG_W) {
            Log.w(getTag(), message, throwable);
        }
    }

    /**
     * Takes the caller's tag as given, skipping the stack walk, and still splits long messages
     * through log.
     */
    public void e(@NotNull String tag, @NotNull String mess, @Nullable Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(mess, "mess");
        if (LOG_E) {
            log(tag, mess, throwable);
        }
    }
}
