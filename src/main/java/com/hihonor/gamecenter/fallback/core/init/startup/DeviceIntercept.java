/*
 * Init step that asks the update checker about the account service app and then, whatever the
 * answer, reports the login flag and continues. The answer itself, the state flag and the download
 * info, is not used here.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks the account service app on the device (installed, newer version offered) and reports whether it
 * exists; the chain goes on whatever the outcome.
 */
public final class DeviceIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public DeviceIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "DIntercept start");
        // All three callbacks lead to done, so an app-info answer, a plain finish and a failure
        // are handled alike, apart from the failure log.
        session.getUpdateChecker().checkHonorService(new ApkDownloadCallback() {
            @Override
            public void onApkInfo(boolean state, @Nullable ApkDownloadInfoBean apkDownloadInfoBean) {
                done();
            }

            @Override
            public void onDone() {
                done();
            }

            @Override
            public void onFail(int code, @NotNull String message) {
                SDKLog.INSTANCE.i("sdkInit", "DIntercept check fail:" + code);
                done();
            }

            // done has no guard: every callback the checker makes runs the report and proceed
            // again, so the chain moves on once per callback received.
            private void done() {
                session.getTracker().reportLoginFlag();
                proceed(callback);
            }
        });
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "DIntercept cancel");
        // Marking the session bound comes before the failure report, as in the other startup
        // steps.
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
