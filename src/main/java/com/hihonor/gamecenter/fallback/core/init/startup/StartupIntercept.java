/*
 * Init step that replaces the network state receiver, reports the startup, asks for the heartbeat
 * frequency and continues without waiting for that answer.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The game has started: watches the network state, reports the start and takes the heartbeat frequency
 * from the server config.
 */
public final class StartupIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public StartupIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "SIntercept start");
        // The old receiver is unregistered before a new one is registered in its place.
        session.unregisterNetStateReceiver();
        session.registerNetStateReceiver(new StartupReceivers.NetStateReceiver(session));
        session.getTracker().reportStartup();
        session.getDataRequest().getHeartbeatFrequency(new ResultListener<Integer>() {
            @Override
            public void onSuccess(Integer frequency) {
                // The frequency becomes the session timeout in seconds, so 30 gives
                // setTimeoutSeconds(30); this may happen after later steps have already run.
                session.setTimeoutSeconds(frequency);
            }

            @Override
            public void onFailure(int errorCode, @NotNull String errorMsg) {
            }
        });
        // proceed runs right after the request is sent, not inside the listener.
        proceed(callback);
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "SIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
