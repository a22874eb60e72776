package com.hihonor.gamecenter.fallback.core.dialog;

import o000OO0O.OooO0o_2;

/**
 * Called at most once per Dialog, when it is dismissed. i is DISMISS_NORMAL, DISMISS_DELAY or
 * DISMISS_IMMEDIATELY.
 */
public interface DialogCallback {

    void onDismiss(int i, @OooO0o_2 Dialog dialog);
}
