/*
 * Startup step that initializes the joint SDK and then always continues the chain, so an
 * initialization failure is logged but does not block the next step. Any Throwable from init,
 * errors included, is caught and only its message is logged. process is the cancel path: it marks
 * the session bound and reports REMOVE_ACCOUNT to the init manager.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.JointSdkInitializer;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a GameSdkInitIntercept.
 * This class inherits from {@link InitInterceptor} and implements the interception
 * logic for init.
 */

public final class GameSdkInitIntercept extends InitInterceptor {

    private static final Guard guard = new Guard();

    @NotNull private final Session session;

    /**
     * Creates the interceptor for the given session.
     */
    public GameSdkInitIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    /**
     * interceptAction
     *
     * @param callback
     */
    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "GIntercept start");

        // Stays null when init succeeds, so exactly one of the two log checks below fires.
        Throwable failure = null;
        try {
            JointSdkInitializer.INSTANCE.init();
        } catch (Throwable e) {
            failure = e;
        }
        if (failure == null) {
            SDKLog.INSTANCE.i("sdkInit", "GIntercept end");
        }
        if (Objects.nonNull(failure)) {
            SDKLog.INSTANCE.i("sdkInit", "GIntercept failure -> " + failure.getMessage());
        }

        // Runs on both outcomes, so the next step cannot tell from the chain whether init
        // succeeded.
        if (Objects.nonNull(callback)) {
            callback.proceed();
        }
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "GIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    public static final class Guard {
        private Guard() {
        }
    }
}
