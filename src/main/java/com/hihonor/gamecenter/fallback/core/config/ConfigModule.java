/*
 * Builds three kinds of backend request from values held by the shared Session and sends each one
 * through the session's protocol helper. A successful response is handed to the session's data
 * request object before the caller's ConfigCallback is told. The combined request and the
 * login-data request treat a response with no login data as a failure and pass on the response's
 * own error code and message. The config-only request stores whatever it receives. Transport
 * failures are logged and passed on unchanged, and the last three methods are aliases for these
 * requests.
 */
package com.hihonor.gamecenter.fallback.core.config;

import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.ConfigReq;
import com.hihonor.gamecenter.fallback.core.bean.LoginDataReq;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class ConfigModule {
    private final Session session;
    private final String logTag;

    public ConfigModule(@NotNull Session session) {
        this.session = session;
        this.logTag = "ConfigModule";
    }

    /**
     * query config and login data
     *
     * @param listener config login request callback
     */
    public void requestConfigLogin(@NotNull ConfigCallback listener) {
        // The version code comes from DeviceInfo parsing the session's signature value into an
        // int, and the other fields copy session values as they are.
        ConfigLoginReq request = new ConfigLoginReq();
        request.setAmsPackageName("com.hihonor.gameassistant.gameservice");
        request.setAppVersionCode(DeviceInfo.INSTANCE.parseIntVersion(session.getSignature()));
        request.setRealNameAuthMode(session.getLoginType());
        request.setTrackingStr(session.getPaymentUrl());
        // The method returns at once, and the result reaches the listener only through this
        // callback.
        session.getProtocolHelper().send(request, new ResponseCallback<ConfigLoginResp>() {
            @Override
            public void onSuccess(@NotNull ConfigLoginResp t) {
                ConfigLoginResp resp = t;
                // Login data decides the outcome. If present, the whole response goes to
                // dispatchLoginResp on the session's data request. If absent, nothing is stored,
                // and the response's own error code and message go to the listener even though the
                // transport succeeded.
                if (resp.getLoginData() != null) {
                    //set config
                    session.getDataRequest().dispatchLoginResp(resp);
                    // Success is reported only after the dispatch call returns, so a listener that
                    // reads stored data sees the new values.
                    listener.onSuccess();
                } else {
                    SDKLog.INSTANCE.e(logTag, "configLogin loginData is null -> " + resp.getErrorMessage());
                    listener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {
                // The listener is told before the log line is written, and the code and message
                // come from the transport unchanged.
                listener.onFailure(code, msg);
                SDKLog.INSTANCE.e(logTag, "configLogin fail: " + msg);
            }
        });
    }

    /**
     * query config parameters
     *
     * @param listener config request callback
     */
    public void requestConfig(@NotNull ConfigCallback listener) {
        // Unlike the combined request, only the package name and version code are set here, with
        // no login type or tracking string.
        ConfigReq request = new ConfigReq();
        request.setAmsPackageName("com.hihonor.gameassistant.gameservice");
        request.setAppVersionCode(DeviceInfo.INSTANCE.parseIntVersion(session.getSignature()));

        session.getProtocolHelper().send(request, new ResponseCallback<ConfigLoginResp>() {
            @Override
            public void onSuccess(@NotNull ConfigLoginResp t) {
                // Nothing in the response is checked here: any successful response is dispatched
                // through dispatchConfigResp and reported as success.
                var resp = t;
                //set Config
                session.getDataRequest().dispatchConfigResp(resp);
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {
                SDKLog.INSTANCE.e(logTag, "config fail: " + msg);
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * query login data
     *
     * @param listener  login data request callback
     * @param oauthCode oauth code
     */
    public void requestLoginData(@NotNull ConfigCallback listener, @NotNull String oauthCode) {
        // The app id comes from the session's account name, and the caller's oauth code is added.
        // No version code is set, unlike the two config requests.
        LoginDataReq request = new LoginDataReq();
        request.setAmsPackageName("com.hihonor.gameassistant.gameservice");
        request.setAppId(session.getAccountName());
        request.setOauthCode(oauthCode);
        request.setRealNameAuthMode(session.getLoginType());
        request.setTrackingStr(session.getPaymentUrl());
        session.getProtocolHelper().send(request, new ResponseCallback<ConfigLoginResp>() {
            @Override
            public void onSuccess(@NotNull ConfigLoginResp t) {
                ConfigLoginResp resp = t;
                // Same rule as the combined request: missing login data becomes a failure carrying
                // the response's error. This path writes no log line and stores through
                // dispatchLoginData instead.
                if (resp.getLoginData() != null) {
                    //set Config
                    session.getDataRequest().dispatchLoginData(resp);
                    listener.onSuccess();
                } else {
                    listener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {
                SDKLog.INSTANCE.e(logTag, "loginData fail: " + msg);
                listener.onFailure(code, msg);
            }
        });
    }

    // Names the init chain calls these requests by.
    public void load(@NotNull ConfigCallback listener) { requestConfig(listener); }

    /**
     * refresh runs the combined config-and-login request.
     */
    public void refresh(@NotNull ConfigCallback listener) { requestConfigLogin(listener); }

    /**
     * This overload takes an oauth code and runs the login-data request, so which request a
     * requestConfig call sends depends only on how many arguments it passes.
     */
    public void requestConfig(@NotNull ConfigCallback listener, @NotNull String oauthCode) { requestLoginData(listener, oauthCode); }
}
