/*
 * Drives the network-error dialog through session.getStorage(), using the session, openHost and
 * advance from DialogTestBase. A first dialog is shown and clicked, a second show replaces it, and
 * a dismiss closes the second and finishes the host DialogActivity. Listener callbacks are
 * recorded as "name:event" strings and checked in order.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * DialogProxy (session.getStorage()) is the one door to the dialogs: it shows a dialog through the
 * session's queue, replaces an older dialog of the same kind and dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogProxyTest extends DialogTestBase {
    /**
     * Records each listener callback as "name:cancel", "name:confirm" or "name:dismiss", in order.
     */
    private final List<String> events = new ArrayList<>();

    private DialogClickListener listener(String name) {
        return new DialogClickListener() {
            @Override
            public void onCancel() {
                events.add(name + ":cancel");
            }

            @Override
            public void onConfirm(UnionCommonDialog dialog) {
                events.add(name + ":confirm");
            }

            @Override
            public void onDismiss() {
                events.add(name + ":dismiss");
            }
        };
    }

    @Test
    public void aShownDialogPassesTheClickOnAndIsReplacedThenDismissed() {
        // The show is requested before any host exists; openHost then waits for the DialogActivity
        // the SDK side starts, and the dialog appears in it.
        session.getStorage().showNetworkErrorDialog(listener("first"));
        DialogActivity activity = openHost();
        UnionCommonDialog first = (UnionCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // The click reaches only the first listener's onConfirm; even after the first dialog is
        // replaced, no "first:dismiss" is recorded, as the last assertion shows.
        first.findViewById(R.id.btn_single_confirm).performClick();
        assertEquals(List.of("first:confirm"), events);

        // A second dialog of the same kind takes the first one's place.
        session.getStorage().showNetworkErrorDialog(listener("second"));
        // Gives the queue 300 ms on the main looper to put up the replacement.
        advance(300);
        UnionCommonDialog second = (UnionCommonDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        session.getStorage().dismissNetworkErrorDialog();
        advance(300);
        assertFalse(second.isShowing());
        // Dismissing through the proxy fires only the second listener's onDismiss.
        assertEquals(List.of("first:confirm", "second:dismiss"), events);
        // With no dialog left in the queue, the host activity finishes.
        assertTrue(activity.isFinishing());
    }
}
