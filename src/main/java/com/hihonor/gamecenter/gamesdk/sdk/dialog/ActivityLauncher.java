/*
 * Opens a target activity by explicit package and class name and passes a task queue key along
 * with it. launch() builds nothing itself: it hands a LaunchAction to
 * VisibleChecker.runWhenVisible. The Intent is created and started only when that callback is
 * invoked with an Activity, and that Activity is also the one used to start it.
 */
package com.hihonor.gamecenter.gamesdk.sdk.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 * Launches an activity by package and class name.
 */
public final class ActivityLauncher {

    @NonNull
    private final String packageName;
    /**
     * Delivered unchanged as the int extra "task_queue_key" on the started Intent.
     */
    private final int taskQueueKey;

    @NonNull
    private final String activityName;

    @NonNull
    public static final Companion companion = new Companion(null);

    public ActivityLauncher(@NonNull String str, @NonNull String str2, int i) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        Intrinsics.checkNotNullParameter(str2, "activityName");
        this.packageName = str;
        this.activityName = str2;
        this.taskQueueKey = i;
    }

    /**
     * Companion object for ActivityLauncher.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void launch() {
        VisibleChecker.getInstance().runWhenVisible(new LaunchAction());
    }

    /**
     * One-argument function object for runWhenVisible. The generic invoke casts its argument to
     * Activity, so any other type throws ClassCastException, and it returns Unit.
     */
    private final class LaunchAction extends Lambda implements Function1 {
        LaunchAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((Activity) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NonNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "it");
            ActivityLauncher activityLauncher = ActivityLauncher.this;
            Intent intent = new Intent();
            intent.setClassName(activityLauncher.packageName, activityLauncher.activityName);
            intent.putExtra("task_queue_key", activityLauncher.taskQueueKey);
            try {
                // Only ActivityNotFoundException is caught and logged; any other exception from
                // startActivity leaves invoke before the transition override.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SDKLog.INSTANCE.e("ActivityLauncher", "showDialogActivity failed: " + e.getMessage());
            }
            // Passing 0 for both the enter and exit animation turns off the transition, so the new
            // activity appears without one.
            activity.overridePendingTransition(0, 0);
        }
    }
}
