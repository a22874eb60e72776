/*
 * Handles the close of a dialog that DialogActivity hosts. It marks the task cancelled and not
 * showing, and logs the closed dialog next to the queue's current activity dialog. It then asks
 * the queue to post its next activity show, with a wait that depends on how the dialog was closed.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDialogCallback implements DialogCallback {

    public final DialogTask<?> task;
    public final TaskQueue queue;

    public ActivityDialogCallback(DialogTask<?> dialogTask, TaskQueue taskQueue) {
        this.task = dialogTask;
        this.queue = taskQueue;
    }

    @Override
    public void onDismiss(int i, @NotNull Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.task.markCancelled();
        this.task.setShowing(false);
        SDKLog sDKLog = SDKLog.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("dismiss dialog@");
        sb.append(dialog.hashCode());
        sb.append(",current activity dialog@");
        Dialog activityDialog = this.queue.getActivityDialog();
        sb.append(activityDialog == null ? null : Integer.valueOf(activityDialog.hashCode()));
        sDKLog.i("TQ", sb.toString());
        // Close type 1 (user jump) takes the 3000 ms wait and type 2 takes no wait. Any other
        // value, including 0 from a plain dismiss, takes 300 ms.
        if (i != 1) {
            if (i != 2) {
                TaskQueue.postActivityDismiss(this.queue);
            } else {
                TaskQueue.postActivityDismissImmediately(this.queue);
            }
        } else {
            TaskQueue.postActivityDismissDelayed(this.queue);
        }
    }
}
