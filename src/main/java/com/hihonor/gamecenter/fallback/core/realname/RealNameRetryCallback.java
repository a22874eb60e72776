/*
 * Handles the retry dialog that RealNameManager opens at verify progress 1. Confirming restarts
 * the verify dialog with the original DialogCallback; cancelling clears the session's user account
 * fields and sends "1" to the dispatcher.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import com.hihonor.gamecenter.fallback.core.dialog.callback.RetryDialogListener;

/**
 * 重试回调
 */
public final class RealNameRetryCallback implements RetryDialogListener {
    private final RealNameManager manager;
    private final DialogCallback listener;

    public RealNameRetryCallback(RealNameManager manager, DialogCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        manager.startRealNameVerify(listener);
    }

    @Override
    public void onCancel() {
        manager.getSession().setUserAccountName("");
        manager.getSession().setUserAccount("");
        manager.getSession().getRequestDispatcher().notifyResult("1");
    }
}
