/*
 * Startup step that may show a notice dialog through the session's storage, using the admin-mode
 * flag as a marker. When the flag is already set, the step continues at once; otherwise showNotice
 * runs, and its onResult sets the flag so later calls skip the dialog. The no-dialog paths report
 * a timed event with status "0", and onComplete reports one with status "1". onError sends the
 * code and message to reportFailure instead. In each path the chain callback is called before the
 * report is sent. process is the cancel path: it marks the session bound and reports
 * REMOVE_ACCOUNT.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a NoticeIntercept.
 * This class inherits from {@link InitInterceptor} and implements the interception
 * logic for notice.
 */

public final class NoticeIntercept extends InitInterceptor {

    private static final Guard guard = new Guard();

    @NotNull private final Session session;

    /**
     * Creates the interceptor for the given session.
     */
    public NoticeIntercept(@NotNull Session session) {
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

        SDKLog.INSTANCE
                .i("sdkInit", "NIntercept finished:" + session.isAdminMode());

        // Start timing
        long startTime = SystemClock.elapsedRealtime();

        // A flagged session skips the dialog, so the duration reported here is close to zero
        // because the timer started just above.
        if (session.isAdminMode()) {
            if (Objects.nonNull(callback)) {
                callback.proceed();
            }
            EventReporter.reportEvent(session.getTracker(), "2", "6",
                    SystemClock.elapsedRealtime() - startTime, "0", 0, null, 48, null);
            return;
        }

        session.getStorage().showNotice(session, new LoadCallback() {
            @Override
            public void onResult(boolean result) {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept need show dialog:" + result);

                // The flag is set for both true and false results, so a later intercept on this
                // session skips showNotice.
                session.setAdminMode(true);
                // A false result finishes the step here; a true result leaves continuation to
                // onComplete or onError.
                if (!result) {
                    if (Objects.nonNull(callback)) {
                        callback.proceed();
                    }
                    EventReporter.reportEvent(session.getTracker(),
                            "2",
                            "6",
                            SystemClock.elapsedRealtime() - startTime,
                            "0", 0, null, 48, null);
                }
            }

            @Override
            public void onComplete() {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept finish");

                if (Objects.nonNull(callback)) {
                    callback.proceed();
                }

                EventReporter.reportEvent(session.getTracker(), "2",
                        "6", SystemClock.elapsedRealtime() - startTime,
                        "1", 0, null, 48, null);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept fail");

                if (Objects.nonNull(callback)) {
                    callback.proceed();
                }

                // An error does not stop the chain; it is reported with its code and message
                // instead of a timed event.
                session.getTracker()
                        .reportFailure("2", "6",
                                SystemClock.elapsedRealtime() - startTime, "0",
                                code, msg);
            }
        });
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "NIntercept cancel");
        // The bound flag is set before the init manager is told of the failure.
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    public static final class Guard {
        private Guard() {
        }
    }
}
