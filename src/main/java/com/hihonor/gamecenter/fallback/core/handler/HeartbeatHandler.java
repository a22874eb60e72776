/*
 * Answers heartbeat requests from the game side. dispatch reads a HeartBeatCallbackBean from the
 * bundle and, by its type, posts either a heartbeat send (type 1) or an invalid-case check (type
 * 2) to the main thread through AppExecutors. Each posted task builds a new HeartBeatHelper and
 * turns its listener result into a response on the callback. A missing body gets a parse error,
 * and a session error count of 1 or any other type gets a service-disabled response.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.heartbeat.HeartBeatHelper;
import com.hihonor.gamecenter.fallback.core.interfaces.HeartBeatListener;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HeartbeatHandler extends BlockingRequestHandler {

    @NotNull
    private final String name = "GetHeartbeatHandler";

    /**
     * The helper call runs on the main thread, so dispatch returns at once and the callback is
     * answered later from the listener.
     */
    private final void requestHeartbeatUp(RequestWithSession request, ResponseCallback callback) {
        AppExecutors.runOnMainThread(() -> {
            requestHeartbeatUp$lambda$0(request, callback);
        });
    }

    /**
     * Same threading as requestHeartbeatUp, but runs checkInvalidCase instead of sendHeartBeat.
     */
    private final void requestHeartbeatDown(RequestWithSession request, ResponseCallback callback) {
        AppExecutors.runOnMainThread(() -> {
            requestHeartbeatDown$lambda$1(request, callback);
        });
    }

    private static final void requestHeartbeatUp$lambda$0(RequestWithSession request, ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        new HeartBeatHelper().sendHeartBeat(request.getSession(), new HeartBeatListener() {
            @Override
            public void onHeartBeatResult(boolean result) {
                // type 1: heartbeat up
                callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new HeartBeatResultBean(result, 1), null, 8, null));
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures carry the helper's code and message as the ApiException and no body.
                callback.onResponse(new Response(request, new ApiException(code, message), null, null));
            }
        });
    }

    private static final void requestHeartbeatDown$lambda$1(RequestWithSession request, ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // Unlike the up path, this asks the helper to check the session for an invalid case rather
        // than send a heartbeat.
        new HeartBeatHelper().checkInvalidCase(request.getSession(), new HeartBeatListener() {
            @Override
            public void onHeartBeatResult(boolean result) {
                // type 2: heartbeat down
                callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new HeartBeatResultBean(result, 2), null, 8, null));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onResponse(new Response(request, new ApiException(code, message), null, null));
            }
        });
    }

    /**
     * Shared reply for every case where no heartbeat is run: a SERVICE_ERROR_SERVICE_DISABLED
     * exception with the text "heart beat not supported" and no body.
     */
    private static Response notSupported(RequestWithSession request) {
        return new Response(request, ApiException.Companion.generateApiException(
                ApiException.SERVICE_ERROR_SERVICE_DISABLED, "heart beat not supported"), null, null);
    }

    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The class loader is set before reading the parcelable so the bean class can be
        // unmarshalled from the bundle.
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        HeartBeatCallbackBean heartBeatBean = parcelable instanceof HeartBeatCallbackBean ? (HeartBeatCallbackBean) parcelable : null;
        if (heartBeatBean != null) {
            // With an error count of exactly 1 there is no heartbeat: the request is answered as
            // not supported, as is any type other than 1 and 2, so the waiting thread goes on.
            if (request.getSession().getErrorCount() == 1) {
                SDKLog.INSTANCE.d(this.name, "current mode is not support heartUp or inValid");
                callback.onResponse(notSupported(request));
                return;
            }
            // Examples with an error count other than 1: type 1 leads to requestHeartbeatUp, type
            // 2 leads to requestHeartbeatDown, and type 0 or 3 leads to notSupported.
            int type = heartBeatBean.getType();
            if (type != 1) {
                if (type != 2) {
                    callback.onResponse(notSupported(request));
                    return;
                }
                requestHeartbeatDown(request, callback);
                return;
            }
            requestHeartbeatUp(request, callback);
            return;
        }
        // Reached only when the body is absent or is not a HeartBeatCallbackBean.
        callback.onResponse(new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("heart beat"), null, 8, null));
    }
}
