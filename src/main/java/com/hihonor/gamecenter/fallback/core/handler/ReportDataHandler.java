/*
 * Forwards a game-side event synchronously to the session tracker. process reads an EventBean from
 * the bundle, reports its id, map and maintenance flag, and returns success; a missing or wrongly
 * typed body returns a parse error.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ReportDataHandler extends InitSessionHandler {

    @NotNull
    private final String name = "ReportDataHandler";

    @Override
    @NotNull
    public Response process(@NotNull RequestWithSession request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The class loader is set first so the EventBean can be unmarshalled from the bundle.
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        EventBean eventBean = parcelable instanceof EventBean ? (EventBean) parcelable : null;
        if (eventBean != null) {
            // The tracker call is made before the response is built, so a success reply means the
            // event was handed to the tracker.
            request.getSession().getTracker().reportEvent(eventBean.getEventId(), eventBean.getEventMap(), eventBean.getAlsoReportToMaintenance());
            return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("report data"), null, 8, null);
        }
        // Uses the same "report data" body as the success case; only the ApiException tells the
        // two apart.
        return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("report data"), null, 8, null);
    }
}
