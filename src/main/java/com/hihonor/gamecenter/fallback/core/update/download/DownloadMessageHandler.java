/*
 * Handles an incoming download-result message on the blocking request path. It takes a
 * DownLoadResultBean out of the message bundle, hands it to the update client of the request's
 * session, and answers through the response callback. A missing or wrongly typed body is answered
 * with a parse-error ApiException instead, and the session is then left untouched. Either way the
 * callback is invoked exactly once per dispatch.
 */
package com.hihonor.gamecenter.fallback.core.update.download;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadMessageHandler extends BlockingRequestHandler {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Both arguments are null-checked first; a null throws before anything is logged or read from
     * the bundle.
     */
    @Override
    public void dispatch(@NotNull RequestWithSession requestWithSession, @NotNull BlockingRequestHandler.ResponseCallback responseCallback) {
        Intrinsics.checkNotNullParameter(requestWithSession, "request");
        Intrinsics.checkNotNullParameter(responseCallback, "callback");
        SDKLog.INSTANCE.d("DownloadManagerHandler", "DownloadManagerHandler");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The bundle must be unparcelled with the SDK's class loader to resolve the bean class
        requestWithSession.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        // The body sits under the key msg_body_data; getParcelable gives null when the key is
        // absent.
        Parcelable parcelable = requestWithSession.getMessage().getBundle().getParcelable("msg_body_data");
        // Any other Parcelable type is turned into null, so a wrong type and a missing body share
        // the error branch below.
        if (!(parcelable instanceof DownLoadResultBean)) {
            parcelable = null;
        }
        DownLoadResultBean resultBean = (DownLoadResultBean) parcelable;
        if (resultBean == null) {
            // The reply carries the generic parse-message-body error, and no session state
            // changes.
            responseCallback.onResponse(new Response(requestWithSession, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("download message"), null, 8, null));
        } else {
            // The session's update client gets the result before the success reply is sent.
            requestWithSession.getSession().getUpdateClient().onDownloadResult(resultBean);
            responseCallback.onResponse(new Response(requestWithSession, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("download message"), null, 8, null));
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one and is what the
     * static Companion field uses.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
