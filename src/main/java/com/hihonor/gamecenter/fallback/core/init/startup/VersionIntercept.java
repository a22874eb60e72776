/*
 * Init step that runs the game's self-update check before letting initialization go on. intercept
 * first calls the base class, then either proceeds at once when the session's update flag is
 * already set, or asks the session's update checker and proceeds from whichever DownloadCallback
 * method fires. process is the other way out: it marks the session bound and fails the init
 * through the init manager with REMOVE_ACCOUNT.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.update.callback.DownloadCallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks the game for a self-update (update dialog when there is one). A cancelled update is remembered
 * in the session (returned as isGameUpdateCanceled), so later inits of this run skip the check.
 */
public final class VersionIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public VersionIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "VIntercept start");
        // Once an earlier check of this session reached onDone, the flag stays set, so this init
        // and every later one go straight on without a new check.
        if (session.isGameUpdateCanceled()) {
            proceed(callback);
            return;
        }
        session.getUpdateChecker().checkSelfUpdate(new DownloadCallback() {
            @Override
            public void onDone() {
                // Only onDone sets the flag; a failed check or a state change leaves it clear, so
                // the next init checks again.
                session.setGameUpdateCanceled(true);
                proceed(callback);
            }

            @Override
            public void onFail(int code, @NotNull String message) {
                SDKLog.INSTANCE.i("sdkInit", "VIntercept check fail:" + code);
                proceed(callback);
            }

            @Override
            public void onStateChange(boolean state) {
                proceed(callback);
            }
        });
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "VIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
