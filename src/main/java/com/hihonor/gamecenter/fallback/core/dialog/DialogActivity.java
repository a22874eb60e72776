/*
 * Hosts queued dialogs in a translucent, full-screen, cutout-aware activity. A launcher passes an
 * int under "task_queue_key", and onCreate resolves it through the static taskQueues map. If no
 * queue is found, the activity finishes at once. Otherwise it registers itself in activities under
 * that queue and calls showNext. finish snapshots the queue's activity dialog and sets finished,
 * and onDestroy dismisses either that snapshot or the queue's current dialog. Both teardown paths
 * remove the activities entry only while it still points at this instance.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.fallback.core.utils.FontDisplayUtils;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.concurrent.ConcurrentHashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActivity extends Activity {
    /**
     * Gives outside code access to the two static maps through the synthetic accessors below.
     */
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Maps each queue to the activity currently hosting it. Removal checks identity first, so an
     * older instance being torn down cannot unregister a newer activity already hosting the same
     * queue.
     */
    @NonNull
    private static final ConcurrentHashMap<TaskQueue, DialogActivity> activities = new ConcurrentHashMap<>();
    /**
     * Looked up by the int extra from the launching intent. The queue must be stored here before
     * the activity starts, or onCreate finishes immediately.
     */
    @NonNull
    private static final ConcurrentHashMap<Integer, TaskQueue> taskQueues = new ConcurrentHashMap<>();
    /**
     * The snapshot that finish takes of the queue's activity dialog. It is read only in onDestroy,
     * and only when finished is true.
     */
    @Nullable
    private Dialog dialog;
    /**
     * Set only when finish runs with a non-null queue. It chooses which dialog onDestroy
     * dismisses.
     */
    private boolean finished;
    @Nullable
    private TaskQueue taskQueue;

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final ConcurrentHashMap<TaskQueue, DialogActivity> getActivities() {
            return DialogActivity.access$getActivities$cp();
        }

        @NonNull
        public final ConcurrentHashMap<Integer, TaskQueue> getTaskQueues() {
            return DialogActivity.access$getTaskQueues$cp();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final ConcurrentHashMap access$getActivities$cp() {
        return activities;
    }

    public static final ConcurrentHashMap access$getTaskQueues$cp() {
        return taskQueues;
    }

    /**
     * A null view, meaning there was no window, is silently skipped.
     */
    private final void hideSystemUi(View view) {
        if (view != null) {
            // Immersive sticky fullscreen: hide status and navigation bars
            view.setSystemUiVisibility(4102);
        }
    }

    @Override
    public void finish() {
        Unit unit;
        Throwable error = null;
        SDKLog.INSTANCE.i("DialogActivity", "finish()");
        try {
            TaskQueue queue = this.taskQueue;
            if (queue != null) {
                ConcurrentHashMap<TaskQueue, DialogActivity> activityMap = activities;
                DialogActivity dialogActivity = activityMap.get(queue);
                SDKLog.INSTANCE.i("DialogActivity", "finish,activity:" + (dialogActivity != null ? dialogActivity.hashCode() : 0) + ",@" + hashCode() + ',' + Intrinsics.areEqual((Object) dialogActivity, (Object) this));
                // Remove only if this instance is still the registered one, so a replacement
                // activity's entry survives.
                if (Intrinsics.areEqual((Object) dialogActivity, (Object) this)) {
                    activityMap.remove(queue);
                }
                SDKLog log = SDKLog.INSTANCE;
                StringBuilder sb = new StringBuilder();
                sb.append("dialog,@");
                Dialog activityDialog = queue.getActivityDialog();
                log.i("DialogActivity", sb.append(activityDialog != null ? activityDialog.hashCode() : 0).toString());
                // Captured here so that onDestroy dismisses the dialog that was current when
                // finish ran, instead of rereading the queue later.
                this.dialog = queue.getActivityDialog();
                log.i("DialogActivity", "finish,dialog,@" + queue.getSystemDialog());
                this.finished = true;
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
        } catch (Throwable throwable) {
            error = throwable;
        }
        // Any failure above is only logged; super.finish still runs, so the activity always
        // closes.
        if (error != null) {
            SDKLog.INSTANCE.i("DialogActivity", "finish error " + error.getMessage() + ",@" + hashCode());
        }
        super.finish();
    }

    @Override
    @NonNull
    public Resources getResources() {
        // Every resource lookup on this activity, including layout inflation, returns the
        // Resources adjusted by FontDisplayUtils.updateResourcesConfig rather than the base ones.
        Resources updateResourcesConfig = FontDisplayUtils.updateResourcesConfig(super.getResources());
        return updateResourcesConfig;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKLog.INSTANCE.i("DialogActivity", "onConfigurationChanged @" + hashCode() + " orientation=" + newConfig.orientation);
        // The change is forwarded only to a live activity's current queue dialog, so a dialog
        // being torn down is not re-laid out.
        if (!isFinishing() && !isDestroyed()) {
            TaskQueue queue = this.taskQueue;
            if (queue != null) {
                Dialog activityDialog = queue.getActivityDialog();
                if (activityDialog != null) {
                    activityDialog.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // Translucent status bar
            window.addFlags(67108864);
        }
        // layoutInDisplayCutoutMode exists from API 28. The modified attributes are written back
        // with setAttributes so the window applies them.
        if (Build.VERSION.SDK_INT >= 28) {
            Window cutoutWindow = getWindow();
            WindowManager.LayoutParams attributes = cutoutWindow != null ? cutoutWindow.getAttributes() : null;
            if (attributes != null) {
                // Lay out into the display cutout on short edges
                attributes.layoutInDisplayCutoutMode = 1;
            }
            Window attributesWindow = getWindow();
            if (attributesWindow != null) {
                attributesWindow.setAttributes(attributes);
            }
            Window layoutWindow = getWindow();
            if (layoutWindow != null) {
                // Lay out in screen
                layoutWindow.addFlags(256);
            }
        }
        Window decorWindow = getWindow();
        hideSystemUi(decorWindow != null ? decorWindow.getDecorView() : null);
        Throwable error = null;
        try {
            Intent intent = getIntent();
            // -1 is used when the intent or extra is missing, and normally has no queue mapped to
            // it. An exception from reading the extra is caught and logged, which leaves taskQueue
            // null.
            int key = intent != null ? intent.getIntExtra("task_queue_key", -1) : -1;
            this.taskQueue = taskQueues.get(key);
        } catch (Throwable throwable) {
            error = throwable;
        }
        if (error != null) {
            SDKLog.INSTANCE.e("DialogActivity", "getIntExtra failed: " + error.getMessage());
        }
        TaskQueue queue = this.taskQueue;
        // finish with a null queue skips all map and dialog bookkeeping and just calls
        // super.finish.
        if (queue == null) {
            SDKLog.INSTANCE.i("DialogActivity", "taskQueue is null,@" + hashCode());
            finish();
            return;
        }
        // Registered before either showNext call, so the map already points at this activity while
        // showNext runs.
        activities.put(queue, this);
        // An empty queue still gets showNext, but this branch skips hiding the action bar.
        if (this.taskQueue.getTaskCount() == 0) {
            SDKLog.INSTANCE.i("DialogActivity", "taskQueue is empty,@" + hashCode());
            this.taskQueue.showNext();
            return;
        }
        SDKLog.INSTANCE.d("DialogActivity", "create,@" + hashCode());
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.taskQueue.showNext();
    }

    @Override
    public void onDestroy() {
        // Teardown is split by path. After finish, the snapshot taken there is dismissed; if the
        // activity is destroyed without finish having run with a queue, the queue's current
        // activity dialog is dismissed instead.
        Throwable error = null;
        try {
            TaskQueue queue = this.taskQueue;
            Unit unit = null;
            if (queue != null) {
                ConcurrentHashMap<TaskQueue, DialogActivity> activityMap = activities;
                DialogActivity dialogActivity = activityMap.get(queue);
                boolean areEqual = Intrinsics.areEqual((Object) dialogActivity, (Object) this);
                SDKLog.INSTANCE.i("DialogActivity", "destroy,@" + hashCode() + "," + areEqual);
                if (areEqual) {
                    activityMap.remove(queue);
                }
                if (this.finished) {
                    SDKLog log = SDKLog.INSTANCE;
                    StringBuilder sb = new StringBuilder();
                    sb.append("finished dialog,@");
                    Dialog finishedDialog = this.dialog;
                    log.i("DialogActivity", sb.append(finishedDialog != null ? finishedDialog.hashCode() : 0).toString());
                    Dialog dismissedDialog = this.dialog;
                    if (dismissedDialog != null) {
                        dismissedDialog.dismiss();
                        unit = Unit.INSTANCE;
                    }
                } else {
                    SDKLog log = SDKLog.INSTANCE;
                    StringBuilder sb = new StringBuilder();
                    sb.append("dialog,@");
                    Dialog currentDialog = queue.getActivityDialog();
                    sb.append(currentDialog != null ? Integer.valueOf(currentDialog.hashCode()) : 0);
                    log.i("DialogActivity", sb.toString());
                    Dialog activityDialog = queue.getActivityDialog();
                    if (activityDialog != null) {
                        activityDialog.dismiss();
                        unit = Unit.INSTANCE;
                    }
                }
            }
        } catch (Throwable throwable) {
            error = throwable;
        }
        // Errors are logged and super.onDestroy still runs, keeping the lifecycle contract intact.
        if (error != null) {
            SDKLog.INSTANCE.i("DialogActivity", "destroy error " + error.getMessage() + ",@" + hashCode());
        }
        super.onDestroy();
        SDKLog.INSTANCE.i("DialogActivity", "destroy finish,@" + hashCode());
    }
}
