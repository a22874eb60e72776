/*
 * Queries fold-screen properties by loading a platform class by name through ReflectionHelper and
 * invoking a no-argument method on it. Each of the three queries runs only when HonorDeviceUtils
 * reports MagicOS. Off MagicOS, when the result has an unexpected type, or when any step throws,
 * the query returns false or 0. Nothing is cached, so every call repeats the class lookup and the
 * reflection.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class FoldScreenUtil {
    @NotNull
    private static final String TAG = "CompatHwFoldScreenManagerEx";
    @NotNull
    public static final FoldScreenUtil INSTANCE = new FoldScreenUtil();

    private FoldScreenUtil() {
    }

    public final boolean isFoldable() {
        try {
            Object obj = Boolean.FALSE;
            if (HonorDeviceUtils.INSTANCE.isMagicOs()) {
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver for a static method. Any exception from loading, lookup or invocation
                // lands in the catch below.
                Class loadClass = ReflectionHelper.loadClass("com.hihonor.android.fsm.HwFoldScreenManagerEx");
                Method findMethod = ReflectionHelper.findMethod(loadClass, "isFoldable");
                obj = ReflectionHelper.invokeMethod(findMethod, loadClass, new Object[0]);
            }
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
            return false;
        } catch (Throwable th) {
            SDKLog.INSTANCE.e(TAG, "Error of isFoldable: " + th.getMessage());
            return false;
        }
    }

    public final int getDisplayMode() {
        try {
            Object obj = 0;
            if (HonorDeviceUtils.INSTANCE.isMagicOs()) {
                Class loadClass = ReflectionHelper.loadClass("com.hihonor.android.fsm.HwFoldScreenManagerEx");
                Method findMethod = ReflectionHelper.findMethod(loadClass, "getDisplayMode");
                obj = ReflectionHelper.invokeMethod(findMethod, loadClass, new Object[0]);
            }
            // A null or non-Integer result gives 0, the same value returned off MagicOS and on
            // error, so 0 alone cannot tell these cases apart.
            if (obj instanceof Integer) {
                return ((Number) obj).intValue();
            }
            return 0;
        } catch (Throwable th) {
            SDKLog.INSTANCE.e(TAG, "Error of getDisplayMode: " + th.getMessage());
            return 0;
        }
    }

    public final boolean isVerticalInwardFoldDevice() {
        try {
            Object obj = Boolean.FALSE;
            if (HonorDeviceUtils.INSTANCE.isMagicOs()) {
                Class loadClass = ReflectionHelper.loadClass("com.hihonor.android.fsm.HwFoldScreenManagerEx");
                Method findMethod = ReflectionHelper.findMethod(loadClass, "isVerticalInwardFoldDevice");
                obj = ReflectionHelper.invokeMethod(findMethod, loadClass, new Object[0]);
            }
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
            return false;
        } catch (Throwable th) {
            SDKLog.INSTANCE.e(TAG, "Error of isVerticalInwardFoldDevice: " + th.getMessage());
            return false;
        }
    }
}
