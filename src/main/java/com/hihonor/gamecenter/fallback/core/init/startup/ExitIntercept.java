/*
 * Init step that calls applyExitConfig and continues the chain as soon as it returns; nothing in
 * intercept can end the init with a failure.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hands the exit dialog config from the server config to the exit dialog store.
 */
public final class ExitIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public ExitIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        // The base intercept gets the same callback before this step does any of its own work.
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "EIntercept start");
        // proceed does not depend on any result of applyExitConfig; the step only waits for the
        // call to return.
        session.getDataRequest().applyExitConfig();
        proceed(callback);
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "EIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
