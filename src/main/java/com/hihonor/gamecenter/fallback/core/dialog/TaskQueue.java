/*
 * Tasks enter through addTask, and a main-thread post starts one visibility check. When the
 * session reports visible and is not bound, onSdkVisible sends the head task either to starting
 * DialogActivity or to the system window path. Each shown dialog's callback later posts message
 * 3432 or 3433 after 0, 300 or 3000 ms, which re-enters showNext or showNextFromSystemDialog for
 * the following task. The flags showScheduled, visibilityChecking, hangedUp and stopped guard this
 * loop. stop ends it for good, and hangup closes the system dialog, then re-checks after two
 * seconds.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Queues dialog tasks for one session and shows them one at a time. Host type 0 tasks show inside
 * DialogActivity and host type 1 tasks show as a system overlay window. All show and dismiss steps
 * run on the main looper through handler.
 */
public final class TaskQueue {

    @NotNull
    public static final Companion Companion = new Companion(null);
    private final Session session;
    /**
     * This is the object's identity hash. It is the key under which DialogActivity's taskQueues
     * map finds this queue.
     */
    private final int queueId;
    private final LinkedList<DialogTask<?>> taskQueue = new LinkedList<>();
    private final Handler handler;
    /**
     * Both dialog references are volatile so a read on another thread, such as from a dismiss
     * callback, sees the last write.
     */
    @Nullable
    private volatile Dialog activityDialog;
    @Nullable
    private volatile Dialog systemDialog;

    /**
     * Set once a visibility check has been started for added tasks. It is cleared when the list is
     * found empty, so the next addTask starts a fresh check.
     */
    private boolean showScheduled;
    /**
     * This stays true while a runOnVisible request is outstanding, which stops checks from
     * stacking.
     */
    private boolean visibilityChecking;
    /**
     * Set by hangup and cleared only in onSdkVisible.
     */
    private boolean hangedUp;
    /**
     * Set by stop and never cleared.
     */
    private boolean stopped;

    /**
     * When false, a closing system dialog does not post the next show; activity dialogs ignore
     * this flag.
     */
    private boolean autoShowNext = true;

    public TaskQueue(@NotNull Session session) {
        this.session = session;
        this.queueId = hashCode();
        // On the main looper, message 3432 re-enters showNext (activity path) and 3433 runs
        // showNextFromSystemDialog. Other messages, including posted Runnables, take the default
        // dispatch.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(@NotNull Message msg) {
                int i = msg.what;
                if (3432 != i) {
                    if (3433 != i) {
                        super.dispatchMessage(msg);
                        return;
                    } else {
                        TaskQueue.this.showNextFromSystemDialog();
                        return;
                    }
                }
                TaskQueue.this.showNext();
            }
        };
    }

    // Accessors used by the dialog callbacks and the visibility listener.
    public static final Session getSession(TaskQueue queue) {
        return queue.session;
    }

    public static final Handler getHandler(TaskQueue queue) {
        return queue.handler;
    }

    public static final void callOnSdkVisible(TaskQueue queue) {
        queue.onSdkVisible();
    }

    public static final void postActivityDismissImmediately(TaskQueue queue) {
        queue.postActivityDismissImmediatelyNow();
    }

    public static final void postActivityDismissDelayed(TaskQueue queue) {
        queue.postActivityDismissDelayedNow();
    }

    public static final void postActivityDismiss(TaskQueue queue) {
        queue.postActivityDismissNow();
    }

    public static final void postSystemDismissDelayed(TaskQueue queue) {
        queue.postSystemDismissDelayedNow();
    }

    public static final void callShowNextFromSystemDialog(TaskQueue queue) {
        queue.showNextFromSystemDialog();
    }

    public static final void setVisibilityChecking(TaskQueue queue, boolean checking) {
        queue.visibilityChecking = checking;
    }

    @Nullable
    public final Dialog getActivityDialog() {
        return activityDialog;
    }

    @Nullable
    public final Dialog getSystemDialog() {
        return systemDialog;
    }

    /**
     * Runs on the main thread after addTask. Only the first add since the last drain starts a
     * visibility check; later adds wait in the list for the running loop.
     */
    private static void showNextIfNotScheduled(TaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "this$0");
        if (!queue.showScheduled) {
            queue.checkVisibleAndShowDialog();
            queue.showScheduled = true;
        }
    }

    /**
     * Called on the main thread once the session reports visible. Clearing hangedUp lets showNext
     * and showNextFromSystemDialog run again. With an empty list, showScheduled is cleared so the
     * next addTask restarts the loop.
     */
    private synchronized void onSdkVisible() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.d("TQ", "onSDKVisible");
        if (stopped) {
            sDKLog.i("TQ", "sdk visible, but taskQueue is stop,@" + hashCode());
            return;
        }
        hangedUp = false;
        DialogTask<?> peek = taskQueue.peek();
        if (peek != null) {
            sDKLog.d("TQ", "show dialog,host type:" + peek.getHostType());
            // A host type 0 head needs DialogActivity, so the activity is started here. Any other
            // host type goes straight to the system window path.
            if (peek.getHostType() == 0) {
                showInActivity();
                return;
            } else {
                showNextDialog();
                return;
            }
        }
        sDKLog.d("TQ", "peek,get null");
        showScheduled = false;
    }

    /**
     * Registers this queue under queueId so DialogActivity can look it up. It then asks the
     * session dispatcher to start DialogActivity with the session key, the class name and queueId.
     */
    private synchronized void showInActivity() {
        DialogActivity.Companion.getTaskQueues().put(queueId, this);
        session.getRequestDispatcher().startDialogActivity(new DialogActivityBean(session.getSessionKey(), "com.hihonor.gamecenter.fallback.core.dialog.DialogActivity", queueId));
    }

    /**
     * System-window path. An empty list or a head of host type 0 closes the current system window;
     * the type 0 head also restarts the visibility check so onSdkVisible can start DialogActivity.
     * Otherwise the head is removed, its dialog is built now and stored as systemDialog, and it is
     * shown on a later main-loop turn.
     */
    private synchronized void showNextDialog() {
        DialogTask<?> peek = taskQueue.peek();
        if (peek == null) {
            SDKLog.INSTANCE.i("TQ", "show next,but peek taskQueue is empty,@" + hashCode());
            postFinishSystemWindow();
            return;
        }
        if (peek.getHostType() == 0) {
            SDKLog.INSTANCE.i("TQ", "show next,but head task show on activity @" + hashCode());
            checkVisibleAndShowDialog();
            postFinishSystemWindow();
            return;
        }
        final DialogTask<?> poll = taskQueue.poll();
        if (poll == null) {
            showScheduled = false;
            SDKLog.INSTANCE.i("TQ", "show next,but taskQueue is empty,@" + hashCode());
            postFinishSystemWindow();
            return;
        }
        SDKLog.INSTANCE.d("TQ", "show next ,@" + hashCode());
        Dialog createSystemDialog = createSystemDialog(poll);
        systemDialog = createSystemDialog;
        // The show is deferred through the handler and checks cancellation again at that point.
        handler.post(() -> TaskQueue.showDialogIfHeadValid(poll, this, createSystemDialog));
    }

    /**
     * Activity path, run from message 3432. A stopped or hung-up queue does nothing. An empty list
     * clears showScheduled and finishes DialogActivity. A head of host type 1 also finishes the
     * activity and starts a visibility check that leads to the system path.
     */
    public final synchronized void showNext() {
        if (stopped) {
            SDKLog.INSTANCE.i("TQ", "show next, taskQueue is stop,@" + hashCode());
            return;
        }
        if (hangedUp) {
            SDKLog.INSTANCE.i("TQ", "show next, taskQueue is hangup,@" + hashCode());
            return;
        }
        DialogTask<?> peek = taskQueue.peek();
        if (peek == null) {
            showScheduled = false;
            SDKLog.INSTANCE.i("TQ", "show next,but peek taskQueue is empty,@" + hashCode());
            postFinishActivity();
            return;
        }
        if (peek.getHostType() == 1) {
            SDKLog.INSTANCE.i("TQ", "show next,but head task show on system window,@" + hashCode());
            checkVisibleAndShowDialog();
            postFinishActivity();
            return;
        }
        // The activities map is keyed by this queue. A missing, finishing or destroyed activity
        // cannot host the dialog. With tasks left, a new visibility check restarts DialogActivity
        // through onSdkVisible; with none, the loop stops.
        DialogActivity dialogActivity = DialogActivity.Companion.getActivities().get(this);
        if (dialogActivity == null || dialogActivity.isFinishing() || dialogActivity.isDestroyed()) {
            StringBuilder sb = new StringBuilder();
            sb.append("show next,but activity is finished,size:");
            sb.append(taskQueue.size());
            sb.append(",@");
            sb.append(dialogActivity == null ? 0 : dialogActivity.hashCode());
            SDKLog.INSTANCE.i("TQ", sb.toString());
            if (taskQueue.size() > 0) {
                checkVisibleAndShowDialog();
                return;
            } else {
                showScheduled = false;
                return;
            }
        }
        final DialogTask<?> poll = taskQueue.poll();
        if (poll == null) {
            showScheduled = false;
            SDKLog.INSTANCE.i("TQ", "show next,but taskQueue is empty,@" + hashCode());
            postFinishActivity();
            return;
        }
        SDKLog.INSTANCE.d("TQ", "show next ,@" + hashCode());
        Dialog createActivityDialog = createActivityDialog(poll, dialogActivity);
        // A task cancelled before its turn has already been removed from the list. It is dropped
        // here, and the loop continues through a fresh visibility check.
        if (!poll.isCancelled()) {
            createActivityDialog.show();
            activityDialog = createActivityDialog;
            poll.setShowing(true);
            return;
        }
        SDKLog.INSTANCE.i("TQ", "show next,but head task is dismissed @" + hashCode());
        checkVisibleAndShowDialog();
    }

    /**
     * Run from message 3433 after a system dialog closes. It reaches the next task only through a
     * new visibility check, so onSdkVisible routes the head whatever its host type.
     */
    private void showNextFromSystemDialog() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("TQ", "showNextDialogFromSystemDialog@" + hashCode() + ",isStop -> " + stopped + ",isHangup -> " + hangedUp);
        if (stopped) {
            sDKLog.i("TQ", "show next, taskQueue is stop,@" + hashCode());
        } else if (hangedUp) {
            sDKLog.i("TQ", "show next, taskQueue is hangup,@" + hashCode());
        } else {
            checkVisibleAndShowDialog();
        }
    }

    /**
     * Posts 3433 after 300 ms unless one is already pending. For example, three system dialogs
     * closing within 300 ms leave one pending message, so the next show runs once; each post
     * method below de-duplicates the same way.
     */
    public final void postSystemDismiss() {
        if (!handler.hasMessages(3433)) {
            SDKLog.INSTANCE.d("TQ", "system dialog dismiss");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = 3433;
            handler.sendMessageDelayed(obtain, 300L);
            return;
        }
        SDKLog.INSTANCE.d("TQ", "system dialog dismiss,has msg");
    }

    /**
     * 3000 ms wait for close type 1, when the user jumped to another app.
     */
    private void postSystemDismissDelayedNow() {
        if (!handler.hasMessages(3433)) {
            SDKLog.INSTANCE.d("TQ", "system dialog dismiss delay");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = 3433;
            handler.sendMessageDelayed(obtain, 3000L);
            return;
        }
        SDKLog.INSTANCE.d("TQ", "system dialog dismiss,has msg");
    }

    /**
     * 300 ms wait for a normal close of an activity dialog.
     */
    private void postActivityDismissNow() {
        if (!handler.hasMessages(3432)) {
            SDKLog.INSTANCE.d("TQ", "activity dialog dismiss");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = 3432;
            handler.sendMessageDelayed(obtain, 300L);
            return;
        }
        SDKLog.INSTANCE.d("TQ", "activity dialog dismiss,has msg");
    }

    private void postActivityDismissDelayedNow() {
        if (!handler.hasMessages(3432)) {
            SDKLog.INSTANCE.d("TQ", "activity dialog dismiss delay");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = 3432;
            handler.sendMessageDelayed(obtain, 3000L);
            return;
        }
        SDKLog.INSTANCE.d("TQ", "activity dialog dismiss,has msg");
    }

    /**
     * Zero delay for close type 2. It still goes through the message queue, so it runs after the
     * current dismiss call returns.
     */
    private void postActivityDismissImmediatelyNow() {
        if (!handler.hasMessages(3432)) {
            SDKLog.INSTANCE.d("TQ", "activity dialog dismiss immediately");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = 3432;
            handler.sendMessageDelayed(obtain, 0L);
            return;
        }
        SDKLog.INSTANCE.d("TQ", "activity dialog dismiss,has msg");
    }

    /**
     * Both finish helpers post, so finishing the activity and closing the window run on the main
     * thread whatever thread called them.
     */
    private void postFinishActivity() {
        handler.post(() -> TaskQueue.finishActivity(this));
    }

    private void postFinishSystemWindow() {
        handler.post(() -> TaskQueue.dismissSystemWindow(this));
    }

    /**
     * After this, showNext, onSdkVisible and showNextFromSystemDialog return early, and tasks left
     * in the list are not shown.
     */
    public final synchronized void stop() {
        stopped = true;
        postFinishActivity();
        postFinishSystemWindow();
    }

    /**
     * Acts only while a system dialog is set: it marks the queue hung up, closes that dialog and,
     * after 2000 ms, starts a visibility check whose visible result clears hangedUp. The closed
     * dialog's callback may still post 3433, but showNextFromSystemDialog ignores it while hung
     * up, and the closed task is not put back.
     */
    public final synchronized void hangup() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.d("TQ", "hangup -> " + hangedUp);
        if (hangedUp) {
            return;
        }
        Dialog dialog = systemDialog;
        if (dialog != null) {
            hangedUp = true;
            sDKLog.i("TQ", "hangup finish dialog: @" + dialog.hashCode());
            postFinishSystemWindow();
            handler.postDelayed(() -> TaskQueue.showNextDelayed(this), 2000L);
        } else {
            sDKLog.d("TQ", "current system dialog is null");
        }
    }

    // Other names the callers use: cancel = stop, suspend = hangup, resume = postSystemDismiss,
    // setResumed/setShowing = setAutoShowNext.
    public final void cancel() { stop(); }

    public final void suspend() { hangup(); }

    public final void resume() { postSystemDismiss(); }

    public final void setResumed(boolean resumed) { setAutoShowNext(resumed); }

    public final void setShowing(boolean showing) { setAutoShowNext(showing); }

    public final synchronized int getTaskCount() {
        return taskQueue.size();
    }

    /**
     * LinkedList.add returns true, and an equal task may be added twice. Showing is started from
     * the main thread.
     */
    public final synchronized boolean addTask(@NotNull DialogTask<?> element) {
        boolean add;
        Intrinsics.checkNotNullParameter(element, "element");
        add = taskQueue.add(element);
        handler.post(() -> TaskQueue.showNextIfNotScheduled(this));
        return add;
    }

    /**
     * Removes the first equal entry only. A task already taken by showNext or showNextDialog is no
     * longer in the list, so this returns false and leaves its dialog open.
     */
    public final synchronized boolean removeTask(@NotNull DialogTask<?> dialogTask) {
        Intrinsics.checkNotNullParameter(dialogTask, "dialogTask");
        return taskQueue.remove(dialogTask);
    }

    /**
     * Attaches the task to a wrapper around the application context rather than an activity, and
     * lets the task build the dialog. It then hooks the dismiss callback and sets an overlay
     * window type with RGBA_8888 format.
     */
    private Dialog createSystemDialog(final DialogTask<?> dialogTask) {
        dialogTask.attach(new DialogContextWrapper(AppContextHolder.INSTANCE.getAppContext()));
        Dialog newDialog = dialogTask.show();
        newDialog.setDialogActivityCallback(new DialogCallback() {
            @Override
            public void onDismiss(int i, @NotNull Dialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                SDKLog sDKLog = SDKLog.INSTANCE;
                StringBuilder sb = new StringBuilder();
                sb.append("dismiss dialog@");
                sb.append(dialog.hashCode());
                sb.append(",current system dialog@");
                Dialog systemDialog = TaskQueue.this.getSystemDialog();
                sb.append(systemDialog == null ? null : Integer.valueOf(systemDialog.hashCode()));
                sb.append(",find next dialog:");
                sb.append(TaskQueue.this.isAutoShowNext());
                sDKLog.i("TQ", sb.toString());
                // systemDialog is cleared only if it still refers to this dialog, so a late
                // callback from an older dialog cannot wipe a newer one.
                if (Intrinsics.areEqual(dialog, TaskQueue.this.getSystemDialog())) {
                    TaskQueue.this.setSystemDialog(null);
                }
                dialogTask.markCancelled();
                dialogTask.setShowing(false);
                // With autoShowNext false, the loop pauses after this dialog until resume posts
                // 3433.
                if (TaskQueue.this.isAutoShowNext()) {
                    if (i == 1) {
                        TaskQueue.postSystemDismissDelayed(TaskQueue.this);
                    } else {
                        TaskQueue.this.postSystemDismiss();
                    }
                }
            }
        });
        Window window = newDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // The window type depends on whether the device runs API level 26 or later.
                attributes.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2008;
                attributes.format = PixelFormat.RGBA_8888;
            }
        }
        SDKLog.INSTANCE.d("TQ", "return dialog@" + newDialog.hashCode());
        return newDialog;
    }

    public final void setAutoShowNext(boolean z) {
        autoShowNext = z;
    }

    public final boolean isAutoShowNext() {
        return autoShowNext;
    }

    public final void setSystemDialog(@Nullable Dialog dialog) {
        systemDialog = dialog;
    }

    /**
     * Runs one main-loop turn after the system dialog was built. A task cancelled in between is
     * skipped, and a fresh visibility check moves on to the next task.
     */
    private static void showDialogIfHeadValid(DialogTask<?> dialogTask, TaskQueue taskQueue, Dialog dialog) {
        Intrinsics.checkNotNullParameter(taskQueue, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (dialogTask.isCancelled()) {
            SDKLog.INSTANCE.i("TQ", "show next,but head task is dismissed @" + taskQueue.hashCode());
            taskQueue.checkVisibleAndShowDialog();
            return;
        }
        dialog.show();
        dialogTask.setShowing(true);
    }

    /**
     * Goes through Dialog.dismiss, so close type 0 reaches the system callback, which may post
     * 3433.
     */
    private static void dismissSystemWindow(TaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "this$0");
        SDKLog.INSTANCE.d("TQ", "finishSystemWindow:" + queue.systemDialog);
        Dialog dialog = queue.systemDialog;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Finishes the DialogActivity registered for this queue, if any, and drops both map entries so
     * a later showInActivity registers afresh.
     */
    private static void finishActivity(TaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "this$0");
        DialogActivity dialogActivity = DialogActivity.Companion.getActivities().get(queue);
        if (dialogActivity != null) {
            dialogActivity.finish();
        }
        DialogActivity.Companion.getActivities().remove(queue);
        DialogActivity.Companion.getTaskQueues().remove(Integer.valueOf(queue.queueId));
    }

    private static void showNextDelayed(TaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "this$0");
        queue.checkVisibleAndShowDialog();
    }

    /**
     * Shared route to the next task. At most one runOnVisible request is outstanding, guarded by
     * visibilityChecking, which is cleared only when a visible result arrives.
     */
    private void checkVisibleAndShowDialog() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.d("TQ", "checkVisibleAndShowDialog -> " + visibilityChecking);
        if (visibilityChecking) {
            sDKLog.d("TQ", "checking,wait");
            return;
        }
        visibilityChecking = true;
        session.getRequestDispatcher().runOnVisible(new VisibilityListener(this));
    }

    /**
     * Attaches the task to DialogActivity and routes its dismiss to ActivityDialogCallback, which
     * posts 3432.
     */
    private Dialog createActivityDialog(DialogTask<?> dialogTask, DialogActivity dialogActivity) {
        dialogTask.attach(dialogActivity);
        Dialog newDialog = dialogTask.show();
        newDialog.setDialogActivityCallback(new ActivityDialogCallback(dialogTask, this));
        return newDialog;
    }

    /**
     * Boolean-to-Unit function handed to runOnVisible that carries the result back to its queue.
     */
    private static final class VisibilityListener extends Lambda implements Function1 {
        private final TaskQueue queue;

        VisibilityListener(TaskQueue taskQueue) {
            super(1);
            this.queue = taskQueue;
        }

        private static final void onVisibilityChecked(boolean z, TaskQueue queue) {
            Intrinsics.checkNotNullParameter(queue, "this$0");
            if (z) {
                TaskQueue.setVisibilityChecking(queue, false);
                TaskQueue.callOnSdkVisible(queue);
            }
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * A bound session drops the result. Otherwise the result is handed to the main thread,
         * where false leaves visibilityChecking set and true clears it and runs onSdkVisible.
         */
        public final void invoke(boolean z) {
            if (TaskQueue.getSession(this.queue).getBound()) {
                return;
            }
            TaskQueue taskQueue = this.queue;
            TaskQueue.getHandler(taskQueue).post(() -> TaskQueue.VisibilityListener.onVisibilityChecked(z, taskQueue));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
