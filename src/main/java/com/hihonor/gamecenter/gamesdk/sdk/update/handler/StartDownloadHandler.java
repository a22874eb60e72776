/*
 * Handles a download-state request. It unpacks a StartDownloadBean from the message bundle and
 * forwards the whole bean to one of two managers. Calls from this process go to the fallback
 * manager's handleDownloadState, and calls from other processes go to the update client's
 * onDownloadStateChanged. It returns synchronously: a parse-error Response when the body cannot be
 * read, and a success Response otherwise.
 */
package com.hihonor.gamecenter.gamesdk.sdk.update.handler;

import android.os.Parcelable;
import android.os.Process;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.UpdateClientManager;
import com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class StartDownloadHandler implements RequestHandler {
    @Override // com.hihonor.gamecenter.gamesdk.sdk.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // Needed before getParcelable, so the custom bean class can be found while the bundle
        // unparcels.
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        if (!(parcelable instanceof StartDownloadBean)) {
            parcelable = null;
        }
        StartDownloadBean startDownloadBean = (StartDownloadBean) parcelable;
        // A missing or wrongly typed body returns here, before either manager is called.
        if (startDownloadBean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("Start Download"), null, 8, null);
        }
        // Requests from this process go to the fallback manager, others to the update client
        if (request.getCallingPid() == Process.myPid()) {
            UpdateClientManager updateClientManager = UpdateClientManager.INSTANCE;
            updateClientManager.handleDownloadState(startDownloadBean);
        } else {
            // Fully qualified because the simple name UpdateClientManager is imported for the
            // fallback class.
            com.hihonor.gamecenter.gamesdk.sdk.update.UpdateClientManager updateClientManager2 = com.hihonor.gamecenter.gamesdk.sdk.update.UpdateClientManager.INSTANCE;
            updateClientManager2.onDownloadStateChanged(startDownloadBean);
        }
        // Sent as soon as the chosen manager call returns. No result from that call is checked.
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Start Download "), null, 8, null);
    }
}
