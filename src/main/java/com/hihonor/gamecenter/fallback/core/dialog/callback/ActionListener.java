package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Answer of a dialog with several choices: onResult gets the index of the chosen button.
 */
public interface ActionListener {

    void onResult(int result);

    void onCancel();

    /** Same as onResult, the name the update dialog uses. */
    default void onAction(int result) {
        onResult(result);
    }

    /** Closing the dialog cancels. */
    default void onClose() {
        onCancel();
    }
}
