package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Answer of a two-button dialog: confirm or cancel.
 */
public interface ConfirmListener {

    void onConfirm();

    void onCancel();

    /** The real-name notice's "back to real-name" button confirms. */
    default void onBackToRealName() {
        onConfirm();
    }

    /** Closing the real-name notice cancels. */
    default void onClose() {
        onCancel();
    }
}
