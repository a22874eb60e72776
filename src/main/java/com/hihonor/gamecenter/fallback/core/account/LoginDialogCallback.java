/*
 * Handles the buttons of the login error dialog that LoginInfoHandler.handleLoginError opens, and
 * reports each click as an event. Confirm stores "1" in the shared result, closes the dialog at
 * once, sends "0" through the session's request dispatcher and then reports. Dismiss stores "4",
 * calls handleLoginError again with the same code, which shows the error dialog anew, and then
 * reports. Cancel does nothing.
 */
package com.hihonor.gamecenter.fallback.core.account;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Ref;

public final class LoginDialogCallback implements DialogClickListener {
    /**
     * The handler creates this holder with "1". The click handlers overwrite it before reporting,
     * so the report always carries "1" or "4".
     */
    public final Ref.ObjectRef<String> resultRef;
    public final LoginInfoHandler handler;
    public final String eventCode;
    public final int errorCode;

    public LoginDialogCallback(Ref.ObjectRef<String> resultRef, LoginInfoHandler handler, String eventCode, int errorCode) {
        this.resultRef = resultRef;
        this.handler = handler;
        this.eventCode = eventCode;
        this.errorCode = errorCode;
    }

    @Override
    public void onConfirm(@NotNull UnionCommonDialog dialog) {

        resultRef.element = "1";
        dialog.dismissImmediately();
        LoginInfoHandler.getSession(handler).getRequestDispatcher().dispatchResult("0");
        EventReporter.reportDialogClick(LoginInfoHandler.getSession(handler).getTracker(), eventCode, resultRef.element, null, 4, null);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
        resultRef.element = "4";
        // Each dismissal builds a new dialog and a new callback for the same code.
        handler.handleLoginError(errorCode);
        EventReporter.reportDialogClick(LoginInfoHandler.getSession(handler).getTracker(), eventCode, resultRef.element, null, 4, null);
    }
}
