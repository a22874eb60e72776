/*
 * Drives each business dialog end to end: a test asks the session's storage to show a dialog,
 * BizTestBase opens the queue's host activity and waits for a showing dialog of the expected
 * class, then a button is clicked and the looper idled so the listener's call lands. Every
 * listener writes into the shared events list (or a local list), so one assertion checks both
 * which callbacks fired and in what order. A second show within a test is waited for with
 * nextDialog, without reopening the host, except in the exit test, which calls shownDialog both
 * times.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionCallback;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.VerifyListener;
import com.hihonor.gamecenter.fallback.core.sign.PrivacyAgreementListener;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each business dialog opens from DialogProxy (session.getStorage()) with its layout, and its
 * buttons' results reach the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessDialogJobsTest extends BizTestBase {
    /**
     * Records each callback as a string in arrival order; JUnit makes a new test instance per
     * method, so the list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    private final PrivacyAgreementListener privacy = new PrivacyAgreementListener() {
        @Override
        public void onAgree() {
            events.add("agree");
        }

        @Override
        public void onDisagree(int type) {
            // The type the dialog passes is kept in the string, so the cancel button's code (1
            // below) is checked too.
            events.add("disagree:" + type);
        }
    };

    private final ConfirmListener confirm = new ConfirmListener() {
        @Override
        public void onConfirm() {
            events.add("confirm");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    };

    @Test
    public void privacyAgreementAgreesOrClosesWithDisagree() {
        session.getStorage().showPrivacyAgreementDialog(privacy);
        Dialog dialog = shownDialog(CnPrivacyAgreementDialog.class);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // idle() runs the looper work the click queued, so the dismissal and the callback have
        // happened before the asserts.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("agree"), events);

        session.getStorage().showPrivacyAgreementDialog(privacy);
        // nextDialog only polls ShadowDialog's latest dialog, so the second dialog is found
        // without opening the host activity again.
        Dialog second = nextDialog(CnPrivacyAgreementDialog.class);
        second.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(List.of("agree", "disagree:1"), events);
    }

    @Test
    public void loginConfirmContinuesOrQuits() {
        session.getStorage().showOptionDialog(confirm);
        Dialog dialog = shownDialog(ConfirmLoginDialog.class);
        dialog.findViewById(R.id.btn_continue_login).performClick();
        idle();
        assertEquals(List.of("confirm"), events);

        session.getStorage().showOptionDialog(confirm);
        Dialog second = nextDialog(ConfirmLoginDialog.class);
        second.findViewById(R.id.btn_quit_game).performClick();
        idle();
        assertEquals(List.of("confirm", "cancel"), events);
    }

    @Test
    public void realNameSubmitsAValidIdOnlyAndClosesOnSuccess() {
        // Holds the VerifyListener handed over on submit; this test never calls it and drives the
        // close through updateSubmitContent instead.
        List<VerifyListener> verify = new ArrayList<>();
        session.getStorage().showSubmitDialog(new ActionCallback() {
            @Override
            public void onProgress(int progress) {
                events.add("progress:" + progress);
            }

            @Override
            public void onAction(String name, String id, VerifyListener listener) {
                events.add(name + "/" + id);
                verify.add(listener);
            }
        });
        Dialog dialog = shownDialog(RealNameAuthDialog.class);
        ((EditText) dialog.findViewById(R.id.tv_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.tv_identity_card)).setText("123");
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The 3-character id fails the dialog's check, so onAction is never reached and no
        // progress is recorded either; events stays empty.
        assertTrue("an invalid id is not submitted", events.isEmpty());

        ((EditText) dialog.findViewById(R.id.tv_identity_card)).setText("11010519491231002X");
        // The same dialog is still open and its name field keeps "张三", so only the id is replaced
        // before clicking again.
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(List.of("张三/11010519491231002X"), events);

        // Answering the submit with "success" closes the dialog; advance(300) moves looper time
        // forward so the close has run before the check.
        session.getStorage().updateSubmitContent("success");
        advance(300);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogAnswersTheGameWithItsCode() {
        List<Integer> codes = new ArrayList<>();
        // codes::add is the exit listener, collecting each code the dialog answers with: 1 for the
        // quit button, then 0 for the close icon.
        session.getStorage().showExitDialog(codes::add);
        Dialog dialog = shownDialog(ExitDialog.class);
        dialog.findViewById(R.id.btn_quit).performClick();
        idle();
        assertEquals(List.of(1), codes);

        session.getStorage().showExitDialog(codes::add);
        Dialog second = shownDialog(ExitDialog.class);
        second.findViewById(R.id.iv_cancel).performClick();
        idle();
        assertEquals(List.of(1, 0), codes);
    }
}
