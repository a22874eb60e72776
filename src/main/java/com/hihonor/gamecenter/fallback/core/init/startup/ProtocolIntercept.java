/*
 * Init step that asks the status tracker whether the account has agreed and branches on the
 * answer. If the account has already agreed, the chain continues at once; a changed agreement
 * shows the update dialog, and no agreement yet shows the agreement dialog. Agreeing signs the uid
 * before continuing, while refusing in either dialog reports PROTOCOL_INIT_FAILED and stops the
 * chain.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.sign.PrivacyAgreementListener;
import com.hihonor.gamecenter.fallback.core.sign.PrivacyUpdateListener;
import com.hihonor.gamecenter.fallback.core.sign.SignListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks that the account agreed to the user agreement and privacy statement: signs them when the user
 * agrees in the agreement (or update) dialog; refusing fails the init with PROTOCOL_INIT_FAILED.
 */
public final class ProtocolIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public ProtocolIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "PIntercept start");
        session.getStatusTracker().checkUidAgreement(new SignListener() {
            @Override
            public void onComplete() {
                // Nothing needs signing here, so no dialog is shown.
                proceed(callback);
            }

            @Override
            public void onAgreementUpdate(@Nullable String agreement, @Nullable String privacy) {
                session.getStorage().showPrivacyUpdateDialog(agreement, privacy, new PrivacyUpdateListener() {
                    @Override
                    public void onAgree() {
                        // signUid is called before proceed, so the sign request is made before the
                        // next step starts.
                        session.getStatusTracker().signUid();
                        proceed(callback);
                    }

                    @Override
                    public void onCancel(int type) {
                        // The cancel type is not looked at; any cancel counts as a refusal.
                        refuse();
                    }

                    @Override
                    public void onGotIt() {
                        // "Got it" continues without signing, unlike onAgree.
                        proceed(callback);
                    }
                });
            }

            @Override
            public void onAgreementRequired() {
                // The agreement dialog has no "got it" path: only agreeing continues.
                session.getStorage().showPrivacyAgreementDialog(new PrivacyAgreementListener() {
                    @Override
                    public void onAgree() {
                        session.getStatusTracker().signUid();
                        proceed(callback);
                    }

                    @Override
                    public void onDisagree(int type) {
                        // As with cancel, the disagree type is ignored.
                        refuse();
                    }
                });
            }
        });
    }

    /**
     * refuse never calls proceed, so the chain ends with this failure and no later step of this
     * run starts.
     */
    private void refuse() {
        SDKLog.INSTANCE.i("sdkInit", "PIntercept refused");
        ErrorCode errorCode = ErrorCode.PROTOCOL_INIT_FAILED;
        session.getInitManager().notifyFailure(errorCode.getCode(), errorCode.getMessage());
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "PIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
