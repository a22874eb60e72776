/*
 * Unpacks an init request's parameters from the message bundle and hands them to the session's
 * InitManager, which answers the callback later. When the body cannot be read as init parameters,
 * the callback is answered at once with a parse error. A body in the SDK's InitParamsBean form is
 * first copied into an InitParamsFallbackBean, so the manager only ever receives one parameter
 * type.
 */
package com.hihonor.gamecenter.fallback.core.init;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class InitHandler extends BlockingRequestHandler {
    /**
     * Runs once per incoming init request. It answers the callback directly only on a bad body.
     */
    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SDKLog.INSTANCE.d("sdkInit", "InitHandler");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The class loader is set before the parcelable is read, so the bean classes can be
        // resolved when the body is unmarshalled.
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        // The IPC path (this core bound as the companion app's service) sends the SDK's own bean.
        if (parcelable instanceof InitParamsBean) {
            InitParamsBean ipc = (InitParamsBean) parcelable;
            // A null appId or sanBoxToken becomes an empty string. Every other field is copied as
            // it is.
            parcelable = new InitParamsFallbackBean(ipc.enableLog, ipc.appId != null ? ipc.appId : "",
                    ipc.sanBoxToken != null ? ipc.sanBoxToken : "", ipc.showReconfirmLoginDialog, ipc.sdkVersionCode,
                    ipc.openId, ipc.unionToken, ipc.welComeHasFinished, ipc.isFirstInit, ipc.hasNotifyFinished,
                    ipc.isGameUpdateCanceled, ipc.mode, ipc.isChild, ipc.isNeedProfile);
        }
        // Any other type, including an absent body, counts as no parameters.
        if (!(parcelable instanceof InitParamsFallbackBean)) {
            parcelable = null;
        }
        InitParamsFallbackBean params = (InitParamsFallbackBean) parcelable;
        // Without parameters the manager is never reached, and the caller gets a
        // parse-message-body error tagged with a short text.
        if (params == null) {
            ApiException apiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            MessageStringBean other = new MessageStringBean("json init message");
            Response response = new Response(request, apiException, other, null, 8, null);
            callback.onResponse(response);
        } else {
            SDKLog log = SDKLog.INSTANCE;
            log.d("sdkInit", "InitHandler appid -> " + params.getAppId());
            // The callback is not answered here. InitManager keeps it and replies when the run
            // succeeds or ends in failure.
            request.getSession().getInitManager().init(params, request, callback);
        }
    }
}
