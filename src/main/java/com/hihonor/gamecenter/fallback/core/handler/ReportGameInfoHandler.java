/*
 * Reports the user's game info asynchronously. dispatch reads a UserGameInfoBean from the bundle
 * and, if the class-wide call limiter allows, runs a GameInfoReporter for the session. Its
 * callback turns success or error into a response. A refused call is answered at once with
 * FREQUENTLY_CALLING_METHOD_ERROR, and an unreadable body with a parse error.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.report.GameInfoReporter;
import com.hihonor.gamecenter.fallback.core.report.ReportCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ReportGameInfoHandler extends BlockingRequestHandler {

    @NotNull
    public static final ReportGameInfoCompanion companion = new ReportGameInfoCompanion(null);
    /**
     * Static, so one limiter is shared by every handler instance and every session; its limits are
     * the constructor arguments as given.
     */
    @NotNull
    private static final CallLimiter frequencyLimiter = new CallLimiter(3000, 6, 3000);

    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        UserGameInfoBean userGameInfo = parcelable instanceof UserGameInfoBean ? (UserGameInfoBean) parcelable : null;
        // A missing or wrongly typed body never reaches the limiter, so parse failures do not use
        // up call allowance.
        if (userGameInfo == null) {
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("report gameInfo error"), null, 8, null));
        } else {
            // The anonymous ReportCallback closes over request and callback, so each report
            // outcome answers the original request.
            reportGameInfo(request, userGameInfo, new ReportCallback() {
                @Override
                public void onSuccess() {
                    callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Report Success"), null, 8, null));
                }

                @Override
                public void onError(int code, @NotNull String resultMessage) {
                    Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
                    // Errors keep the reporter's code and message and add a fixed "report gameInfo
                    // error" body, the same as the parse-failure body.
                    callback.onResponse(new Response(request, new ApiException(code, resultMessage), new MessageStringBean("report gameInfo error"), null, 8, null));
                }
            });
        }
    }

    private final void reportGameInfo(RequestWithSession request, UserGameInfoBean userGameInfo, ReportCallback reportCallback) {
        // tryLaunch is checked before any reporter is created; when it refuses, the error goes
        // through the same ReportCallback, so the caller sees it as an ordinary error response.
        if (!frequencyLimiter.tryLaunch()) {
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            reportCallback.onError(errorCode.getCode(), errorCode.getMessage());
            SDKLog.INSTANCE.i("ReportGameInfo", "Do not call this method frequently");
            return;
        }
        (new GameInfoReporter(request.getSession(), userGameInfo, reportCallback)).report();
    }

    /**
     * Holds no members; it exists only as the companion object instance.
     */
    public static final class ReportGameInfoCompanion {
        private ReportGameInfoCompanion() {
        }

        public /* synthetic */ ReportGameInfoCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
