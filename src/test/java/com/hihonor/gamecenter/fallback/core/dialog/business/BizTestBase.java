package com.hihonor.gamecenter.fallback.core.dialog.business;

import com.hihonor.gamecenter.fallback.core.dialog.DialogTestBase;

import org.robolectric.shadows.ShadowDialog;

/**
 * The dialog tests' base, with the session's queue host opened for a business dialog.
 */
abstract class BizTestBase extends DialogTestBase {
    /** Opens the host activity of the session's queue and waits for it to show a dialog of {@code type}. */
    <D extends android.app.Dialog> D shownDialog(Class<D> type) {
        open(com.hihonor.gamecenter.fallback.core.dialog.DialogActivity.class);
        idle();
        return nextDialog(type);
    }

    /** Waits (in looper time) until the latest shown dialog is a showing {@code type}. */
    static <D extends android.app.Dialog> D nextDialog(Class<D> type) {
        for (int i = 0; i < 50; i++) {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            if (type.isInstance(latest) && latest.isShowing()) {
                return type.cast(latest);
            }
            advance(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
