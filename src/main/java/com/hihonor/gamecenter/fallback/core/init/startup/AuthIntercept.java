/*
 * Runs one startup step that may show an authorization dialog through the session's storage before
 * passing control on through the chain callback. intercept first asks canShowAuth, which looks at
 * the error count and the verified flag. It then skips the dialog when the first-enabled flag is
 * off and a display account exists; otherwise checkAndShow decides the outcome through a
 * LoadCallback. Each outcome that continues the chain stores the elapsed seconds in lastActive,
 * clears the first-enabled flag, reports its timing and calls proceed. process is the cancel path:
 * it marks the session bound and reports REMOVE_ACCOUNT to the init manager.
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
 * Represents an AuthIntercept.
 * This class inherits from {@link InitInterceptor} and implements the interception
 * logic for authentication.
 */

public final class AuthIntercept extends InitInterceptor {

    private static final Guard guard = new Guard();

    /**
     * The same session is passed to the superclass; every read and write of state in this step
     * goes through it.
     */
    @NotNull private final Session session;

    /**
     * Creates the interceptor for the given session.
     */
    public AuthIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    /**
     * Whether the auth dialog may be shown for the current cloud auth mode.
     */
    private boolean canShowAuth() {
        SDKLog.INSTANCE.i("sdkInit", "cloud auth mode:" + session.getErrorCount()
                + ",child:" + session.isVerified());
        // An error count of 0 allows the dialog, a count of 1 allows it only when the session is
        // not verified, and any other count falls through to true. Example: count 1 with
        // isVerified true returns false, so intercept proceeds with no dialog.
        if (session.getErrorCount() == 0) {
            return true;
        }
        if (session.getErrorCount() == 1) {
            return !session.isVerified();
        }
        session.getErrorCount();
        return true;
    }

    /**
     * interceptAction
     *
     * @param callback
     */
    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "AIntercept start");

        // Captured before the checks and read by every callback below, so the reported time covers
        // the whole wait, including any time the dialog stays open.
        long startTime = SystemClock.elapsedRealtime();

        // When the dialog is not allowed, the chain continues at once with no lastActive update
        // and no event reported.
        if (!canShowAuth()) {
            SDKLog.INSTANCE.i("sdkInit", "AIntercept cannot show");
            if (Objects.nonNull(callback)) {
                callback.proceed();
            }
            return;
        }

        // The dialog is skipped only when both conditions hold; on a first run, or with an empty
        // display account, checkAndShow runs.
        if (!session.isFirstEnabled() && !session.getDisplayAccount().isEmpty()) {
            SDKLog.INSTANCE.i("sdkInit", "AIntercept first init:" + session.isFirstEnabled());
            if (Objects.nonNull(callback)) {
                callback.proceed();
            }
            return;
        }

        // intercept returns right after this call, and the chain resumes only from inside one of
        // the callback methods.
        session.getStorage().checkAndShow(session, new LoadCallback() {
            @Override
            public void onResult(boolean result) {
                SDKLog.INSTANCE.i("sdkInit", "AIntercept need show:" + result);
                // A false result finishes the step here; a true result does nothing in this method
                // and leaves continuation to onComplete or onError.
                if (!result) {
                    // Integer division turns milliseconds into whole seconds, so 2999 ms is stored
                    // as 2.
                    session.setLastActive(
                            (SystemClock.elapsedRealtime() - startTime) / 1000L);

                    if (Objects.nonNull(callback)) {
                        callback.proceed();
                    }

                    session.setFirstEnabled(false);
                    EventReporter.reportEvent(session.getTracker(), "2", "9",
                            SystemClock.elapsedRealtime() - startTime, "0", 0, null, 48, null);
                }
            }

            @Override
            public void onComplete() {
                SDKLog.INSTANCE.i("sdkInit", "AIntercept finish");
                session.setLastActive((SystemClock.elapsedRealtime() - startTime) / 1000L);

                if (Objects.nonNull(callback)) {
                    callback.proceed();
                }

                session.setFirstEnabled(false);
                // Same event as the false-result path in onResult, but with status "1" where that
                // path sends "0".
                EventReporter.reportEvent(session.getTracker(), "2", "9",
                        SystemClock.elapsedRealtime() - startTime, "1", 0, null, 48, null);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                SDKLog.INSTANCE.i("sdkInit", "AIntercept fail,code:" + code + ",message:" + msg);
                session.setLastActive((SystemClock.elapsedRealtime() - startTime) / 1000L);

                if (Objects.nonNull(callback)) {
                    callback.proceed();
                }

                // An error does not stop the chain; the code and message go to reportFailure
                // instead of a timed event.
                session.setFirstEnabled(false);
                session.getTracker().reportFailure("2", "9",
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
        SDKLog.INSTANCE.i("sdkInit", "AIntercept cancel");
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
