/*
 * Checks how a session's TaskQueue shows PlainTask dialogs on DialogActivity, using the session
 * and helpers of DialogTestBase. Covered: one dialog at a time in enqueue order, a wait before the
 * next that depends on how the last was dismissed, cancelling queued and shown tasks, and the
 * difference between cancel and suspend on the current task. A DialogActivity that has no queue
 * behind it finishes at once.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A session's dialogs queue in its TaskQueue and show one at a time on DialogActivity, which the
 * game's SDK side starts when the core asks it to (client_run_on_visible, client_start_dialog_activity).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest extends DialogTestBase {

    @Test
    public void twoDialogsShowOneAfterTheOtherAndTheEmptyQueueClosesTheActivity() {
        // Both tasks are queued before the host opens; only the first gets a dialog, built with
        // the host activity as its context, while the second's stays null.
        PlainTask first = enqueue();
        PlainTask second = enqueue();
        DialogActivity activity = openHost();

        assertTrue(first.getDialog().isShowing());
        assertNull(second.getDialog());
        assertEquals(activity, first.getContext());

        first.getDialog().dismiss();
        // After a plain dismiss, 300 ms is enough for the next task to show, with its dialog
        // linked back to that task.
        advance(300);
        assertTrue(second.getDialog().isShowing());
        assertEquals(second, second.getDialog().getDialogTask());

        second.getDialog().dismiss();
        advance(300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNextDialogWaitsAccordingToHowTheLastOneWasDismissed() {
        PlainTask first = enqueue();
        PlainTask second = enqueue();
        PlainTask third = enqueue();
        openHost();

        // The user left for another app: 3000 ms before the next one.
        first.getDialog().dismissFromUserClickToJumpToOtherApp();
        // At 2900 ms the second task still has no dialog; 100 ms more reaches 3000 and it shows.
        advance(2900);
        assertNull(second.getDialog());
        advance(100);
        assertTrue(second.getDialog().isShowing());

        // Dismissed immediately: no wait.
        second.getDialog().dismissImmediately();
        // A single idle without moving the clock is enough for the third to show.
        idle();
        assertTrue(third.getDialog().isShowing());
    }

    @Test
    public void aTaskCancelledWhileQueuedIsSkippedAndAShownOneIsDismissed() {
        PlainTask first = enqueue();
        PlainTask skipped = enqueue();
        PlainTask last = enqueue();
        openHost();

        // The queued task is cancelled before the shown one; the shown dialog is down at once, the
        // skipped task never gets a dialog and the last one shows after 300 ms.
        skipped.cancel();
        first.cancel();
        assertFalse(first.getDialog() != null && first.getDialog().isShowing());
        advance(300);
        assertNull(skipped.getDialog());
        assertTrue(last.getDialog().isShowing());
    }

    @Test
    public void stopClosesTheActivityForGoodWhileSuspendLeavesActivityDialogsAlone() {
        PlainTask first = enqueue();
        DialogActivity activity = openHost();

        // Hang-up only takes down an overlay dialog; an activity dialog stays.
        session.getCurrentTask().suspend();
        idle();
        assertTrue(first.getDialog().isShowing());
        assertFalse(activity.isFinishing());

        session.getCurrentTask().cancel();
        idle();
        assertTrue(activity.isFinishing());

        PlainTask later = enqueue();
        // Polls for about 200 ms; after cancel no new DialogActivity is started and the later task
        // gets no dialog, so the queue stays closed.
        for (int i = 0; i < 20; i++) {
            idle();
            sleep();
        }
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        assertNull(later.getDialog());
    }

    @Test
    public void aDialogActivityWithoutItsQueueFinishesAtOnce() {
        // Started with a plain intent rather than by the SDK side, the activity finds no queue and
        // is finishing before setup returns.
        ActivityController<DialogActivity> orphan = Robolectric.buildActivity(DialogActivity.class, new Intent(app, DialogActivity.class)).setup();
        assertTrue(orphan.get().isFinishing());
        orphan.pause().stop().destroy();
    }
}
