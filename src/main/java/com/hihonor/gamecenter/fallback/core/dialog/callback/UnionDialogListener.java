package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Events of the login toast: it timed out, the user asked to change account, or it finished.
 */
public interface UnionDialogListener {

    void onTimeout();

    void onChangeAccount();

    void onComplete();
}
