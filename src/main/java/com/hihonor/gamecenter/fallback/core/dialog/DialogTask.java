/*
 * Models one dialog that is shown within a session. show() needs attach(context) first; it builds
 * the dialog through the subclass's createDialog, links the dialog back to the task and runs the
 * init block. A task joins a queue in one of two ways: attachToSession opens a new queue holding
 * only this task and adds it to the session's task list, while enqueue joins the session's current
 * queue once. cancel uses the showing flag, which is set from outside, to choose between
 * dismissing the live dialog and dropping the task from its queue.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class DialogTask<D extends Dialog> {
    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * Set only by a successful enqueue; attachToSession leaves it false, so a later enqueue is
     * still allowed.
     */
    private boolean enqueued;
    @Nullable
    private Context context;
    private boolean showing;
    @Nullable
    private D dialog;
    @Nullable
    private TaskQueue taskQueue;
    /**
     * Set by markCancelled and never cleared; nothing else in this class reads it.
     */
    private boolean cancelled;
    @NotNull
    private Session session;
    private int hostType;
    @NotNull
    private final Function0<Unit> initBlock;

    @NotNull
    public abstract D createDialog();

    public final void attach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void setShowing(boolean z) {
        this.showing = z;
    }

    // Default-arguments bridge: bit 2 selects the default host type, bit 4 the default init block.
    public DialogTask(Session session, int hostType, Function0 initBlock, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 6 yields host type 0 and the no-op init block, whatever arguments were
        // passed.
        this(session, (defaultsMask & 2) != 0 ? 0 : hostType, (defaultsMask & 4) != 0 ? EmptyInitBlock.INSTANCE : initBlock);
    }

    // The Kotlin factories' forms: default host type 0 and the no-op init block.
    public DialogTask(@NotNull Session session) {
        this(session, 0, EmptyInitBlock.INSTANCE);
    }

    public DialogTask(@NotNull Session session, int hostType) {
        this(session, hostType, EmptyInitBlock.INSTANCE);
    }

    public DialogTask(@NotNull Session session, int hostType, @NotNull Function0<Unit> initBlock) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(initBlock, "initBlock");
        this.session = session;
        this.hostType = hostType;
        this.initBlock = initBlock;
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }

    public final int getHostType() {
        return this.hostType;
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final Context getHostContext() {
        return getContext();
    }

    @NotNull
    public final D show() {
        // Each call builds a fresh dialog and replaces any stored one, so calling this twice
        // leaves the first dialog unreferenced here.
        if (this.context != null) {
            D createDialog = createDialog();
            createDialog.setDialogTask(this);
            this.dialog = createDialog;
            // Runs after the dialog is stored, so the block can already see it through
            // getDialog().
            this.initBlock.invoke();
            return createDialog;
        }
        throw sneakyThrow(new Exception("DialogTask is not attached to context"));
    }

    public final void cancel() {
        // While showing, the task stays in its queue and only the dialog is dismissed and
        // released.
        if (this.showing) {
            D d = this.dialog;
            if (d != null) {
                d.dismiss();
            }
            this.dialog = null;
            return;
        }
        SDKLog log = SDKLog.INSTANCE;
        String str = "DialogTask";
        TaskQueue queue = this.taskQueue;
        // The removal runs while the message is being built, so it happens whether or not the line
        // is written; the logged value is the removal result, or null if the task never joined a
        // queue.
        log.i(str, "remove " + this + " from task queue," + (queue != null ? Boolean.valueOf(queue.removeTask(this)) : null));
    }

    public final boolean isShowing() {
        return this.showing;
    }

    @Nullable
    public final D getDialog() {
        return this.dialog;
    }

    public final void markCancelled() {
        this.cancelled = true;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        D d = this.dialog;
        // There is no separator: with no dialog and a hash code of 12345, the result is
        // "null12345".
        sb.append(String.valueOf(d != null ? d.toString() : null));
        sb.append(hashCode());
        return sb.toString();
    }

    public final void attachToSession(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        // A new queue is created on every call, so calling this twice registers two separate
        // queues in the session.
        TaskQueue queue = new TaskQueue(session);
        this.taskQueue = queue;
        queue.addTask(this);
        session.getTasks().add(this.taskQueue);
    }

    public final void enqueue(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        if (!this.enqueued) {
            TaskQueue currentTask = session.getCurrentTask();
            // This overwrites the stored queue even with null; in that case nothing is added and
            // enqueued stays false, so a later call can retry.
            this.taskQueue = currentTask;
            if (currentTask != null) {
                currentTask.addTask(this);
                this.enqueued = true;
            }
            return;
        }
        throw sneakyThrow(new Exception("already added to task queue"));
    }

    /** Same as enqueue(session). */
    public final void show(@NotNull Session session) {
        enqueue(session);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked exception escape undeclared, and the return type lets
        // callers write "throw sneakyThrow(...)" so the compiler treats the path as ending.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    // Default init block that does nothing.
    static final class EmptyInitBlock extends Lambda implements Function0 {
        public static final EmptyInitBlock INSTANCE = new EmptyInitBlock();

        @Override
        public Object invoke() {
            // The no-op body runs and Unit is returned, as any Function0 must return a value.
            invoke_2();
            return Unit.INSTANCE;
        }

        public EmptyInitBlock() {
            super(0);
        }

        public final void invoke_2() {
        }
    }
}
