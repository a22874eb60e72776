/*
 * Tracks the app's activities through lifecycle callbacks that take effect once register has
 * attached this object to the Application. Created activities are kept in creation order until
 * destroyed. Two counters drive listener events: the started count reports a start and a stop of
 * the whole app, and the created count reports when every activity is gone. A static stopped flag
 * links the two start and stop events, so a start is reported at first launch and after each stop.
 * finishAndKill calls finish on a snapshot of the tracked activities and kills the process 300 ms
 * later on the main thread.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

@SuppressLint("StaticFieldLeak")
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityTracker";
    /**
     * Counts activities between onActivityStarted and onActivityStopped. A change from 0 to 1
     * reports a start, and a drop to 0 reports a stop.
     */
    private static int startedActivityCount;
    /**
     * Counts created minus destroyed activities. At or below zero, listeners get
     * onGameStatusChanged with status true.
     */
    private static int activeActivityCount;
    @NotNull
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    @NotNull
    private static final LinkedList<Activity> activities = new LinkedList<>();
    @NotNull
    private static ArrayList<ActivityStatusListener> statusListeners = new ArrayList<>();
    /**
     * Starts as true so that the first activity start after launch is reported.
     */
    private static boolean stopped = true;
    @NotNull
    private static LinkedList<Activity> activityCache = new LinkedList<>();

    private ActivityTracker() {}

    @NotNull
    public final LinkedList<Activity> getActivities() {
        return activities;
    }

    @Nullable
    public final Activity getTopActivity() {
        // The loop works on a copy, so changes to activities during the loop do not disturb it.
        // The first entry that is neither finishing nor destroyed, in the order left by
        // CollectionsKt.reverse, is returned; otherwise null.
        ArrayList<Activity> activitiesCopy = new ArrayList<>(activities);
        CollectionsKt.reverse(activitiesCopy);
        for (Activity activityItem : activitiesCopy) {
            if (activityItem.isFinishing() || activityItem.isDestroyed()) {
                continue;
            }
            return activityItem;
        }
        return null;
    }

    /**
     * Clears stopped and calls onGameStarted on every listener, in registration order.
     */
    private void notifyStarted() {
        if (startedActivityCount > 0) {
            stopped = false;
            Iterator<ActivityStatusListener> iterator = statusListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onGameStarted();
            }
        }
    }

    /**
     * Sets stopped so that the next change from 0 to 1 is reported again. Listeners receive the
     * last stopped activity with status false.
     */
    private void notifyStopped(Activity activity) {
        stopped = true;
        Iterator<ActivityStatusListener> iterator = statusListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onGameStatusChanged(activity, false);
        }
    }

    /**
     * Iterates a snapshot, so removals from activities by onActivityDestroyed cannot disturb the
     * loop that finishes them.
     */
    private void cacheActivities() {
        activityCache = new LinkedList<>(activities);
        finishCachedActivities();
    }

    /**
     * Already destroyed activities are only logged, and every other cached activity gets finish().
     */
    private void finishCachedActivities() {
        Iterator<Activity> iterator = activityCache.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isDestroyed()) {
                SDKLog.INSTANCE.i(TAG, "activity destroyed " + activity);
            } else {
                SDKLog.INSTANCE.i(TAG, "finish " + activity);
                activity.finish();
            }
        }
    }

    /**
     * Status false means every activity has stopped, and true means every created activity has
     * been destroyed. onGameStarted marks the first start after launch or after a stop.
     */
    public interface ActivityStatusListener {
        void onGameStatusChanged(@NotNull Activity activity, boolean status);

        void onGameStarted();
    }

    /**
     * finish() runs at once on the caller's thread. The kill follows 300 ms later whether or not
     * the activities have finished.
     */
    public final void finishAndKill() {
        cacheActivities();
        // give the activities time to finish before the process is killed
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            SDKLog.INSTANCE.i(TAG, "killing");
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 300L);
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
        SDKLog.INSTANCE.d(TAG, "created " + activity + ",size:" + activities.size());
        activeActivityCount++;
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        // The activity is removed before the count drops and the log prints, so the logged size
        // already excludes it.
        activities.remove(activity);
        activeActivityCount--;
        SDKLog.INSTANCE.d(TAG, "destroyed " + activity + ",size:" + activities.size());
        // Example: one activity is created and then destroyed, so the count goes 1 to 0 and
        // listeners get (activity, true).
        if (activeActivityCount <= 0) {
            SDKLog.INSTANCE.d(TAG, "game destroyed");
            Iterator<ActivityStatusListener> iterator = statusListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onGameStatusChanged(activity, true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        SDKLog.INSTANCE.d(TAG, "paused " + activity + ",size:" + activities.size());
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        SDKLog.INSTANCE.d(TAG, "resumed " + activity + ",size:" + activities.size());
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        SDKLog.INSTANCE.d(TAG, "started " + activity + ",size:" + activities.size());
        startedActivityCount++;
        // Example: A starts (0 to 1, stopped is true), which reports a start. B starts (1 to 2)
        // and A stops (2 to 1) with no event. Pressing home stops B (1 to 0), which reports a
        // stop.
        if (startedActivityCount == 1 && stopped) {
            notifyStarted();
        }
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        SDKLog.INSTANCE.d(TAG, "stopped " + activity + ",size:" + activities.size());
        startedActivityCount--;
        if (startedActivityCount == 0) {
            SDKLog.INSTANCE.d(TAG, "game stop");
            notifyStopped(activity);
        }
    }

    /**
     * Each call adds the listener and registers this object with the application again.
     */
    public final synchronized void register(@NotNull Application application,
            @NotNull ActivityStatusListener statusListener) {
        statusListeners.add(statusListener);
        application.registerActivityLifecycleCallbacks(this);
    }
}
