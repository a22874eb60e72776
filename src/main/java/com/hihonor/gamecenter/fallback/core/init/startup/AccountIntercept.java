/*
 * Init step that passes straight on when the session is already authorized, or otherwise shows the
 * union login dialog and waits for the user. Completion or timeout marks the session authorized
 * and continues the chain; changing the account stops the chain with a failure.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the welcome (login success) dialog once per run: welComeHasFinished is set when it ends. Changing
 * the account there clears it and ends the init with REMOVE_ACCOUNT_WELCOME.
 */
public final class AccountIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public AccountIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "AcIntercept start");
        // The dialog is shown only while the session is not yet authorized.
        if (session.isAuthorized()) {
            proceed(callback);
            return;
        }
        session.getStorage().showUnionLoginDialog(session, new UnionDialogListener() {
            @Override
            public void onTimeout() {
                // A timeout is treated exactly like completion.
                onComplete();
            }

            @Override
            public void onChangeAccount() {
                SDKLog.INSTANCE.i("sdkInit", "AcIntercept change account");
                // The chain is not continued here: the account is cleared, and the failure is the
                // only outcome of this run.
                session.clearAccount();
                ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT_WELCOME;
                session.getInitManager().notifyFailure(errorCode.getCode(), errorCode.getMessage());
            }

            @Override
            public void onComplete() {
                session.setAuthorized(true);
                proceed(callback);
            }
        });
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "AcIntercept cancel");
        // The session is marked bound before the failure is reported.
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
