/*
 * Startup step that decides whether a stored account is refreshed or a fresh login is needed, and
 * records the outcome in the session state: 2 on the refresh path, 1 on the login path. With a
 * non-empty display account it refreshes through the event request; on success it fetches the
 * login host through the data request and hands the data to a LoginInfoHandler, which it loads and
 * starts. Failures clear the account or the login info depending on the error code. Every path
 * except codes 7008 and 7009 ends by calling proceed. The startTime field is written in intercept
 * and read by the login-host listener to time the request.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.account.LoginInfoHandler;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.config.ConfigCallback;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a CloudLoginIntercept.
 * This class inherits from {@link InitInterceptor} and implements the interception
 * logic for login.
 */

public final class CloudLoginIntercept extends InitInterceptor {

    private static final Guard guard = new Guard();

    @NotNull private final Session session;

    /**
     * Set at the start of each intercept call and kept in a field because the login-host listener,
     * created later, reads it for the reported duration.
     */
    private long startTime;

    /**
     * Built once per interceptor with the same session; it gets the login-host data on success and
     * the error code on 7008 or 7009.
     */
    @NotNull private LoginInfoHandler loginHostLoader;

    /**
     * Creates the interceptor for the given session.
     */
    public CloudLoginIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
        this.loginHostLoader = new LoginInfoHandler(session);
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * interceptAction
     *
     * @param callback
     */
    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        startTime = SystemClock.elapsedRealtime();
        SDKLog.INSTANCE.i("sdkInit", "CLIntercept start");

        // An unauthorized session has its storage cache cleared before either branch runs.
        if (!session.isAuthorized()) {
            session.getStorage().clearCache();
        }

        if (!session.getDisplayAccount().isEmpty()) {
            SDKLog.INSTANCE.i("sdkInit", "CLIntercept refresh");
            // Set to 2 before the refresh; a refresh failure and most login-host failures reset it
            // to 1, while codes 7008 and 7009 leave it at 2. ModeIntercept skips its request when
            // it sees 2.
            session.setSessionState(2);
            session.getEventRequest().refresh(new ConfigCallback() {
                @Override
                public void onSuccess() {
                    // Only a successful refresh goes on to fetch the login host; the chain
                    // callback is passed along so the listener can continue the chain.
                    fetchLoginHost(callback, this);
                }

                /**
                 * onFailure
                 *
                 * @param code
                 * @param msg
                 */
                @Override
                public void onFailure(int code, @Nullable String msg) {
                    // A refresh failure drops the stored account and falls back to the login path.
                    session.clearAccount();
                    session.setSessionState(1);
                    if (Objects.nonNull(callback)) {
                        callback.proceed();
                    }
                }
            });
        } else {
            // With no display account there is nothing to refresh, so the step takes the login
            // path and continues at once.
            SDKLog.INSTANCE.i("sdkInit", "CLIntercept login");
            session.setSessionState(1);
            if (Objects.nonNull(callback)) {
                callback.proceed();
            }
        }
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "CLIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    /**
     * getLoginHost
     */
    private void fetchLoginHost(@Nullable Callback callback, ConfigCallback configCallback) {
        session.getDataRequest().getLoginHost(
                new ResultListener<GetLoginHostBean>() {
                    @Override
                    public void onSuccess(@NotNull GetLoginHostBean bean) {
                        session.setSessionState(2);
                        SDKLog.INSTANCE.i("sdkInit", "CLIntercept request success");
                        GetLoginHostBean.GetLoginHostInfo loginHostInfo = bean.getData();
                        session.setRetryCount(2);
                        session.getTracker().reportLoginType(3);
                        EventReporter.reportEvent(session.getTracker(),
                                "2",
                                "7",
                                SystemClock.elapsedRealtime() - startTime,
                                "0", 0, null, 48, null);
                        loginHostLoader.load(loginHostInfo);
                        loginHostLoader.start();

                        if (Objects.nonNull(callback)) {
                            callback.proceed();
                        }
                    }

                    @Override
                    public void onFailure(int code, @NotNull String msg) {
                        SDKLog.INSTANCE.i("sdkInit", "CLIntercept refresh fail");
                        session.getTracker()
                                .reportLoginFailure(3, code, msg);

                        // Codes 7008 and 7009 clear the stored login info, pass the code to the
                        // handler and return without setting the state or calling proceed. Codes
                        // 7001 to 7003 also clear the account. Any other code goes straight to the
                        // login path below.
                        switch (code) {
                            case 7008:
                            case 7009:
                                session.getStorage().clearLoginInfo();
                                loginHostLoader.notifyError(code);
                                return;
                            case 7001:
                            case 7002:
                            case 7003:
                                session.clearAccount();
                                break;
                            default:
                                break;
                        }

                        session.setSessionState(1);
                        if (Objects.nonNull(callback)) {
                            callback.proceed();
                        }
                    }
                });
    }

    public static final class Guard {
        private Guard() {
        }
    }
}
