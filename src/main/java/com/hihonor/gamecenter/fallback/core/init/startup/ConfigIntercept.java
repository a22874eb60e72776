package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * First step: fetches the server config (sysconfig, app update, announcements) for the steps after it. A
 * sandbox debug error code in it fails the init with that code; a failed fetch goes on without it.
 */
public final class ConfigIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public ConfigIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "CfIntercept start");
        session.getEventRequest().requestConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                checkDebugErrorCode(callback);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String message) {
                SDKLog.INSTANCE.i("sdkInit", "CfIntercept config fail:" + errorCode);
                proceed(callback);
            }
        });
    }

    /**
     * A sandbox debug error code in the config ends the init with that code.
     */
    private void checkDebugErrorCode(@Nullable Callback callback) {
        session.getDataRequest().getDebugErrorCode(new ResultListener<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                SDKLog.INSTANCE.i("sdkInit", "CfIntercept debug error code:" + code);
                session.getInitManager().notifyFailure(code, "debug error code");
            }

            @Override
            public void onFailure(int errorCode, @NotNull String errorMsg) {
                proceed(callback);
            }
        });
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "CfIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
