/*
 * Init step that builds a RealNameManager for this run and lets it decide: onProceed continues at
 * once, and onRequired starts verification on the same manager. Confirmation continues the chain.
 * A verification failure is passed to the init manager with the code and message it came with, and
 * the chain stops there.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.realname.DialogCallback;
import com.hihonor.gamecenter.fallback.core.realname.RealNameManager;
import com.hihonor.gamecenter.fallback.core.realname.RequiredRealNameListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Real-name check: goes on when the account needs none (or is verified); otherwise runs the verification,
 * whose failure or cancel fails the init with its code.
 */
public final class RealNameIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public RealNameIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "RIntercept start");
        // A fresh manager is made for each run; the verify call below reaches this same instance
        // through the captured local, so the check and the verification run on one object.
        RealNameManager manager = new RealNameManager(session);
        manager.checkRequiredRealName(new RequiredRealNameListener() {
            @Override
            public void onProceed() {
                proceed(callback);
            }

            @Override
            public void onRequired() {
                manager.startRealNameVerify(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Only a confirmed verification continues the chain.
                        proceed(callback);
                    }

                    @Override
                    public void onFailure(int code, @NotNull String message) {
                        // The code comes from the verification, not from ErrorCode, so the game
                        // sees whatever code the real-name flow chose.
                        session.getInitManager().notifyFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "RIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
