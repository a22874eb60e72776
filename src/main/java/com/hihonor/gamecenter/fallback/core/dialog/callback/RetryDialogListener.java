package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Answer of the real-name retry dialog: confirm retries the verification, cancel gives up.
 */
public interface RetryDialogListener extends ConfirmListener {
}
