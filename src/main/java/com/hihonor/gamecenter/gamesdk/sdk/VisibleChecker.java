/*
 * Runs callbacks with an activity whose window is visible. runWhenVisible invokes the block at
 * once if findVisibleActivity finds such an activity. Otherwise it queues the block and schedules
 * a main-thread check that repeats every second until one appears, then drains the queue with that
 * activity. checkPending keeps at most one polling chain alive at a time. The activity list comes
 * from ActivityTracker, so nothing is found until the tracker has been registered.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class VisibleChecker {
    private static final String TAG = "VisibleChecker";

    @NotNull
    private final List<Function1<? super Activity, Unit>> pendingTasks = new ArrayList<>();
    @NotNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is reused, so each postDelayed continues the same polling chain.
     */
    private Runnable checkRunnable;
    /**
     * True from scheduleCheck until runPendingTasks clears it. While it is true, new blocks just
     * join the queue.
     */
    private boolean checkPending;

    public VisibleChecker() {
        checkRunnable = () -> checkActivity(VisibleChecker.this);
    }

    public static final VisibleChecker getInstance() {
        return INSTANCE;
    }

    private Activity findVisibleActivity() {
        // This takes weak references to the tracked activities. The first live, non-finishing
        // entry, in the order left by CollectionsKt.reverse, counts only if its decor view is VISIBLE.
        // Otherwise it returns null, including when nothing is tracked.
        List<WeakReference<Activity>> activityWeakReferences =
                new LinkedList<>();
        for (Activity activity : ActivityTracker.INSTANCE.getActivities()) {
            activityWeakReferences.add(new WeakReference<>(activity));
        }
        CollectionsKt.reverse(activityWeakReferences);
        Activity topActivity = null;
        for (WeakReference<Activity> weakReference : activityWeakReferences) {
            Activity activity = weakReference.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                topActivity = activity;
                break;
            }
        }
        if (topActivity != null) {
            // Only the topmost live activity is tested. If its decor view is not VISIBLE, lower
            // activities are not tried.
            if (topActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                SDKLog.INSTANCE.i(TAG, "top activity visible -> " + topActivity);
                return topActivity;
            } else {
                SDKLog.INSTANCE.i(TAG, "top activity invisible -> " + topActivity);
            }
        }
        return null;
    }

    private void scheduleCheck() {
        if (checkPending) {
            SDKLog.INSTANCE.i(TAG, "waiting activity");
            return;
        }
        checkPending = true;
        // Posting, rather than calling, moves the first check onto the main looper even when the
        // caller is on another thread.
        handler.post(checkRunnable);
    }

    // polls every second until a visible activity is found
    private static void checkActivity(VisibleChecker checker) {
        SDKLog.INSTANCE.i(TAG, "checking activity");
        Activity visibleActivity = checker.findVisibleActivity();
        if (visibleActivity == null) {
            // checkPending stays true while polling, so new runWhenVisible calls do not start a
            // second chain.
            checker.handler.postDelayed(checker.checkRunnable, 1000L);
        } else {
            checker.runPendingTasks(visibleActivity);
        }
    }

    /**
     * When an activity is visible now, the block runs on the caller's thread with this lock held.
     * Otherwise it runs later on the main thread.
     */
    public final synchronized void runWhenVisible(@NotNull Function1<? super Activity, Unit> block) {
        Unit result = null;
        Activity activity = findVisibleActivity();
        if (activity != null) {
            block.invoke(activity);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            SDKLog.INSTANCE.i(TAG, "add " + block.hashCode() + " to task");
            pendingTasks.add(block);
            scheduleCheck();
        }
    }

    /**
     * Copies and clears under the lock, then runs the tasks outside it. checkPending is cleared
     * first, so a block queued while the tasks run starts a fresh check. Example: queue [a, b]
     * runs both with the same activity, and the queue ends empty.
     */
    private void runPendingTasks(Activity activity) {
        List<Function1<? super Activity, Unit>> tasks = new ArrayList<>();
        synchronized (this) {
            checkPending = false;
            tasks.addAll(pendingTasks);
            pendingTasks.clear();
        }
        Iterator<Function1<? super Activity, Unit>> iterator = tasks.iterator();
        SDKLog.INSTANCE.i(TAG, "task size:" + tasks.size());
        while (iterator.hasNext()) {
            Function1<? super Activity, Unit> task = iterator.next();
            SDKLog.INSTANCE.i(TAG, "remove " + task.hashCode() + " from task");
            iterator.remove();
            task.invoke(activity);
        }
    }

    @NotNull
    public static final VisibleCheckerAccessor accessor = new VisibleCheckerAccessor();
    /**
     * Both fields hold the same accessor object, and both lead to the one shared INSTANCE.
     */
    @NotNull
    public static final VisibleCheckerAccessor Companion = accessor;
    @NotNull
    private static final VisibleChecker INSTANCE = new VisibleChecker();

    public static final class VisibleCheckerAccessor {
        private VisibleCheckerAccessor() {}

        @NotNull
        public final VisibleChecker getInstance() {
            return VisibleChecker.getInstance();
        }
    }
}
