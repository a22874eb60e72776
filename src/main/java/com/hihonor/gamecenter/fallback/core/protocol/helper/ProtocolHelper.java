/*
 * Each typed send method names one UnionApi endpoint through a method reference and shares the
 * single path in request and execute. request stamps the request bean with terminal info, flattens
 * it to string parameters on the caller's thread and hands the network call to the cached pool;
 * execute runs there, sorts the reply into success or one failure code and posts one callback to
 * the main thread.
 */
package com.hihonor.gamecenter.fallback.core.protocol.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.gamecenter.fallback.core.api.UnionApi;
import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.ApkInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.ConfigReq;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginOutReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginDataReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.bean.RemainSeReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.bean.UserGameInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs;
import com.hihonor.gamecenter.fallback.core.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.net.http.Call;
import com.hihonor.net.http.Response;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * The session's access to the union server: each request bean gets the terminal info of this
 * session (openid, token, game package), goes out through UnionApi with the session's token on a
 * pool thread, and its parsed reply comes back on the main thread. An HTTP error passes its status,
 * a reply with a non-zero errorCode passes that code and message, a network failure
 * NO_NETWORK_FAILED and an empty or unreadable body ACCESS_SERVER_RETURN_ERROR.
 */
public final class ProtocolHelper {
    private static final String TAG = "ProtocolHelper";

    @NonNull
    private final Session session;

    public ProtocolHelper(@NonNull Session session) {
        this.session = session;
    }

    /**
     * One endpoint of UnionApi, called with the session's token and the request's fields.
     */
    private interface Endpoint<T> {
        /**
         * Implemented by method references such as UnionApi::heartbeat, so adding an endpoint
         * means one new public method passing its reference.
         */
        Call<T> call(UnionApi api, String token, HashMap<String, String> params);
    }

    /**
     * Three request types share ConfigLoginResp as their reply, so the overload is chosen by the
     * request's static type.
     */
    public void send(@NonNull ConfigLoginReq req, @NonNull ResponseCallback<ConfigLoginResp> callback) {
        request(req, UnionApi::getConfigLogin, callback);
    }

    public void send(@NonNull ConfigReq req, @NonNull ResponseCallback<ConfigLoginResp> callback) {
        request(req, UnionApi::getAggregateConfig, callback);
    }

    public void send(@NonNull LoginDataReq req, @NonNull ResponseCallback<ConfigLoginResp> callback) {
        request(req, UnionApi::aggregateLogin, callback);
    }

    public void send(@NonNull GetRealNameReq req, @NonNull ResponseCallback<GetRealNameBeans> callback) {
        request(req, UnionApi::authorizeRealName, callback);
    }

    public void send(@NonNull RemainSeReq req, @NonNull ResponseCallback<GetRemainSeBean> callback) {
        request(req, UnionApi::getPlayRemainSeconds, callback);
    }

    public void send(@NonNull ReportCancelEventReq req,
            @NonNull ResponseCallback<ReportCancelEventResp> callback) {
        request(req, UnionApi::reportEvent, callback);
    }

    public void send(@NonNull GetLoginOutReq req, @NonNull ResponseCallback<GetLoginHostOutBean> callback) {
        request(req, UnionApi::logout, callback);
    }

    public void send(@NonNull QuickPayVipHintReq req,
            @NonNull ResponseCallback<QuickPayVipHintResp> callback) {
        request(req, UnionApi::payCallback, callback);
    }

    public void send(@NonNull UserGameInfoReq req, @NonNull ResponseCallback<BaseRespBean> callback) {
        request(req, UnionApi::updateGameRole, callback);
    }

    public void signUdid(@NonNull UdidReq req, @NonNull ResponseCallback<BaseRespBean> callback) {
        request(req, UnionApi::agreeTourist, callback);
    }

    public void signUid(@NonNull UidReq req, @NonNull ResponseCallback<BaseRespBean> callback) {
        request(req, UnionApi::agreeUser, callback);
    }

    /**
     * requestHeartBeat and requestInvalid take the same CommonDataReq and callback types and
     * differ only in endpoint, so they could not both be send overloads and carry their own names.
     */
    public void requestHeartBeat(@NonNull CommonDataReq req, @NonNull ResponseCallback<CommonDataBean> callback) {
        request(req, UnionApi::heartbeat, callback);
    }

    public void requestInvalid(@NonNull CommonDataReq req, @NonNull ResponseCallback<CommonDataBean> callback) {
        request(req, UnionApi::reportInvalidPlay, callback);
    }

    public void queryApkInfo(@NonNull ApkInfoReq req, @NonNull ResponseCallback<ApkDownloadInfoBean> callback) {
        request(req, UnionApi::upgradeAccount, callback);
    }

    private <T extends BaseRespBean> void request(BaseReqs req, Endpoint<T> endpoint,
            ResponseCallback<T> callback) {
        // The display account is read once and used both inside the terminal info and as the
        // call's token, so both carry the same value even if the session changes before the pool
        // thread runs.
        String token = session.getDisplayAccount();
        // Terminal info must be set before toParams, because the params are built from the bean's
        // JSON and would otherwise lack it.
        req.setTerminalInfo(SenderDataProviders.INSTANCE.createTerminalInfo(session.getDisplayName(), token,
                session.getPackageName(), null));
        HashMap<String, String> params = toParams(req);
        // params is built on the caller's thread, so changes to req after this call do not reach
        // the request.
        AppExecutors.INSTANCE.runOnCachedPool(() -> execute(endpoint, token, params, callback));
    }

    private <T extends BaseRespBean> void execute(Endpoint<T> endpoint, String token,
            HashMap<String, String> params, ResponseCallback<T> callback) {
        int code;
        String message;
        try {
            // execute() blocks until the reply arrives, which is why this runs on a pool thread
            // rather than the caller's.
            Response<T> response = endpoint.call(UnionApi.apiHolder.getApi(), token, params).execute();
            T body = response.body();
            // Order matters: an unsuccessful response wins over its body, e.g. status 500 gives
            // code 500 and its message; only a successful response with a null body becomes
            // ACCESS_SERVER_RETURN_ERROR, and a parsed body with isSuccess false passes its own
            // errorCode and message.
            if (!response.isSuccessful()) {
                code = response.code();
                message = String.valueOf(response.message());
            } else if (body == null) {
                code = ErrorCode.ACCESS_SERVER_RETURN_ERROR.getCode();
                message = ErrorCode.ACCESS_SERVER_RETURN_ERROR.getMessage();
            } else if (!body.isSuccess()) {
                code = body.getErrorCode();
                message = body.getErrorMessage();
            } else {
                // Posting to the main thread lets callbacks touch the UI; body is assigned once,
                // so the lambda can capture it.
                AppExecutors.runOnMainThread(() -> callback.onSuccess(body));
                return;
            }
        } catch (java.io.IOException e) {
            // An IOException from connecting or reading maps to NO_NETWORK_FAILED with the
            // exception's text; String.valueOf turns a null message into "null".
            code = ErrorCode.NO_NETWORK_FAILED.getCode();
            message = String.valueOf(e.getMessage());
        } catch (RuntimeException e) {
            // an unreadable reply body
            code = ErrorCode.ACCESS_SERVER_RETURN_ERROR.getCode();
            message = String.valueOf(e.getMessage());
        }
        SDKLog.INSTANCE.e(TAG, "request failed: " + code + " " + message);
        // Copies into final locals, because code and message are assigned on several paths and a
        // lambda can capture only effectively final variables.
        final int failCode = code;
        final String failMessage = message;
        AppExecutors.runOnMainThread(() -> callback.onFailure(failCode, failMessage));
    }

    /**
     * The request's fields under their JSON names; a nested object (the terminal info) as its JSON.
     */
    private static HashMap<String, String> toParams(BaseReqs req) {
        HashMap<String, String> params = new HashMap<>();
        // Serializing with the shared Gson makes the parameter names the fields' JSON names;
        // getAsJsonObject requires the tree's top level to be an object.
        JsonObject json = JsonUtil.INSTANCE.getGson().toJsonTree(req).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives are stored as their plain text, so a number 10 becomes "10" and true
            // becomes "true"; objects, arrays and JsonNull are stored as JSON text, e.g. the
            // terminal info as "{...}" and a null as "null".
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }
}
