package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Answer of the network error dialog: the user went to the settings, or the dialog closed.
 */
public interface ResultListener {

    void onConfirm();

    void onDismiss();
}
