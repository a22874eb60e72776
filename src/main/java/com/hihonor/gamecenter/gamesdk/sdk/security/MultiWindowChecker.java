/*
 * Reports, through one shared instance, whether the top tracked activity is in multi-window mode,
 * as the string "1" or "0".
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.app.Activity;
import android.os.Build;

import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;

import org.jetbrains.annotations.NotNull;

public final class MultiWindowChecker {
    @NotNull
    public static final MultiWindowChecker instance = new MultiWindowChecker();
    /**
     * INSTANCE and Companion copy instance. They must stay declared after it, or they would be
     * null.
     */
    @NotNull
    public static final MultiWindowChecker INSTANCE = instance;
    @NotNull
    public static final MultiWindowChecker Companion = instance;

    private MultiWindowChecker() {
    }

    @NotNull
    public final String getMultiWindowFlag() {
        // isInMultiWindowMode exists only from API level 24, so older devices always report "0".
        if (Build.VERSION.SDK_INT < 24) {
            return "0";
        }
        Activity activity = ActivityTracker.INSTANCE.getTopActivity();
        // When there is no tracked top activity, the result is also "0".
        return (activity == null || !activity.isInMultiWindowMode()) ? "0" : "1";
    }
}
