/*
 * Sends a cancel-event report of the given type through the session's protocol helper and logs
 * whether it succeeded. On each failure the callback raises a counter held by this instance. While
 * that counter stays at or below maxRetries, the callback calls reportCancelEvent again with the
 * same context, session and type. The counter belongs to the instance, so failures from every
 * report it sends count toward the same limit.
 */
package com.hihonor.gamecenter.fallback.core.dialog.detainment;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetainmentEventReporter {
    @NotNull
    private final String tag = "ReportDetainmentDialogEvent";

    /**
     * Count of failures seen by this instance. It is raised in onFailure and compared against
     * maxRetries there.
     */
    private int retryCount;
    private final int maxRetries = 3;

    @NotNull
    public final String getTag() {
        return this.tag;
    }

    /**
     * A null context only logs an error and sends nothing. Otherwise the method hands the request
     * to send and only logs the outcome.
     */
    public final void reportCancelEvent(@Nullable Context context, @NotNull Session session, @NotNull String type) {
        if (context == null) {
            SDKLog.INSTANCE.e(this.tag, type + " reportCancelEvent context is null");
            return;
        }
        session.getProtocolHelper().send(new ReportCancelEventReq(type), new ResponseCallback<ReportCancelEventResp>() {
            @Override
            public void onSuccess(@NotNull ReportCancelEventResp t) {
                SDKLog.INSTANCE.i(DetainmentEventReporter.this.getTag(), type + " report cancel event success");
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                SDKLog log = SDKLog.INSTANCE;
                log.i(DetainmentEventReporter.this.getTag(), type + "  report cancel event failed message=" + message);
                if (context == null) {
                    log.e(DetainmentEventReporter.this.getTag(), type + " reportCancelEvent failed context is null");
                    return;
                }
                // Resend the report until the retry limit is reached
                retryCount = retryCount + 1;
                // Example: retryCount starts at 0. Failures raise it to 1, 2 and 3, and each of
                // these triggers a resend. The fourth failure makes it 4, and no further request
                // is sent.
                if (retryCount <= maxRetries) {
                    DetainmentEventReporter.this.reportCancelEvent(context, session, type);
                }
            }
        });
    }
}
