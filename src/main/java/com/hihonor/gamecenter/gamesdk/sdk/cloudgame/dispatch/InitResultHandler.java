/*
 * Processes the cloud game reply to an init request. It persists the returned session data in
 * SecureStore, reports the outcome with its elapsed time through CloudGameReporter, and answers
 * the APICallback once. The elapsed time in every report is measured from handler construction, so
 * the handler should be created just before the init request goes out. Only state 0 with a parsed,
 * error-free ResultBean stores identifiers and marks the user logged in. Every failure path
 * reports the error, and failures returned by the service also reset the real-name settings.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import android.os.SystemClock;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.CloudGameReporter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

import org.json.JSONObject;

public final class InitResultHandler implements MessageHandler {
    @NotNull
    private final APICallback callback;
    @NotNull
    private final CloudGameMessageConverter messageConverter;

    /* Record the startElapsedTime for calculation */
    private long startElapsedTime;

    public InitResultHandler(@NotNull APICallback callback) {
        this.callback = callback;
        this.messageConverter = new CloudGameMessageConverter();
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so each subtraction
        // is a valid duration even if the wall clock changes. For example, a handler created at
        // 10000 ms and answered at 10450 ms reports 450.
        this.startElapsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void handleMessage(@NotNull String message) {
        CloudGameMessage cloudGameMessage = messageConverter.parseCloudGameMessage(message);
        // An unparseable message is reported as GAME_STATE_FAILED with its own text, which sets it
        // apart in reports from the null-bean and bad-state cases that use the same code.
        if (cloudGameMessage == null) {
            ErrorCode code = ErrorCode.GAME_STATE_FAILED;
            CloudGameReporter.INSTANCE.reportTimeAndError(
                    SystemClock.elapsedRealtime() - startElapsedTime,
                    code.getCode(),
                    "cloudGameMessage is null ");
            callback.onFailure(code.getCode(), code.getMessage());
            return;
        }
        switch (cloudGameMessage.getState()) {
            case 0: {
                SDKLog log = SDKLog.INSTANCE;
                log.d("ProxyApi", "init success result");
                String businessBody = cloudGameMessage.getBusinessBody();
                ResultBean resultBean = JsonUtil.INSTANCE.parse(businessBody, ResultBean.class);
                log.d("ProxyApi", "init result bean:" + resultBean);
                if (resultBean != null) {
                    // These four flags are written before the error check, so they are stored even
                    // when the bean reports a failure.
                    SecureStore store = SecureStore.INSTANCE;
                    store.setWelcomeFinished(resultBean.welComeHasFinished);
                    store.setFirstInit(resultBean.isFirstInit);
                    store.setNotifyFinished(resultBean.hasNotifyFinished);
                    store.setGameUpdateCanceled(resultBean.isGameUpdateCanceled);
                    // A non-zero code inside a state 0 reply is still a failure. It is reported
                    // with the bean's message and passed to the callback. Then the real-name mode
                    // is reset to 0 and the mode 2 flag to false. A disconnected-service code also
                    // adds an MMS error report.
                    if (resultBean.apiException.getErrorCode() != 0) {
                        log.d("ProxyApi", resultBean + "startInit is onFailure");
                        CloudGameReporter reporter = CloudGameReporter.INSTANCE;
                        reporter.reportTimeAndError(
                                SystemClock.elapsedRealtime() - startElapsedTime,
                                resultBean.apiException.getErrorCode(),
                                resultBean.message);
                        callback.onFailure(
                                resultBean.apiException.getErrorCode(),
                                resultBean.apiException.getMessage());
                        // The reset runs after onFailure, so a callback that reads SecureStore
                        // synchronously still sees the previous real-name settings.
                        store.setRealNameAuthMode(0);
                        store.setMode2RealName(false);
                        if (resultBean.apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                            reporter.reportMmsError(
                                    resultBean.apiException.getErrorCode(),
                                    resultBean.message);
                        }
                        return;
                    }
                    // The result message is read as a JSON object with an openid field, and a null
                    // message becomes an empty string. An empty or malformed message, a missing
                    // key or an encryption error all end in the catch, which stores an empty
                    // encrypted openid.
                    try {
                        String resultMessage = resultBean.message;
                        if (resultMessage == null) {
                            resultMessage = "";
                        }
                        String openId = new JSONObject(resultMessage).getString("openid");
                        // Only a non-empty openid is encrypted through AesGcmCipher. Otherwise an
                        // empty string overwrites any value left from an earlier init.
                        if (openId != null && openId.length() != 0) {
                            store.setEncryptedOpenId(AesGcmCipher.INSTANCE.encrypt(openId));
                        } else {
                            store.setEncryptedOpenId("");
                        }
                    } catch (Throwable throwable) {
                        SecureStore.INSTANCE.setEncryptedOpenId("");
                    }

                    // The token follows the same rule: a non-empty value is stored encrypted, and
                    // anything else is stored as an empty string.
                    CharSequence token = resultBean.token;
                    if (token != null && token.length() != 0) {
                        SecureStore.INSTANCE.setEncryptedUnionToken(
                                AesGcmCipher.INSTANCE.encrypt(resultBean.token.toString()));
                    } else {
                        SecureStore.INSTANCE.setEncryptedUnionToken("");
                    }

                    // A null unionId leaves whatever SecureStore already holds, unlike the openid
                    // and token, which are overwritten with empty strings.
                    String unionId = resultBean.unionId;
                    if (unionId != null) {
                        SecureStore.INSTANCE.setUnionId(unionId);
                    }

                    SecureStore finalStore = SecureStore.INSTANCE;
                    finalStore.setExtendedJsonData(resultBean.extendedJsonDataBean);
                    finalStore.setRealNameAuthMode(resultBean.cloudRealNameAuthMode);
                    finalStore.setMode2RealName(resultBean.mode2IsRealName);
                    // Login is set only after every identifier is stored, and the success report
                    // and onSuccess follow it, so the callback runs with the session fully
                    // written.
                    finalStore.setLogin(true);
                    // Mask 6: error code and message take their default values.
                    CloudGameReporter.reportTimeAndError(CloudGameReporter.INSTANCE,
                            SystemClock.elapsedRealtime() - startElapsedTime,
                            0, null, 6, null);
                    // The caller receives the raw result message, the same string the openid was
                    // read from.
                    callback.onSuccess(resultBean.message);
                } else {
                    ErrorCode code = ErrorCode.GAME_STATE_FAILED;
                    CloudGameReporter.INSTANCE.reportTimeAndError(
                            SystemClock.elapsedRealtime() - startElapsedTime,
                            code.getCode(),
                            "resultBean is null");
                    callback.onFailure(code.getCode(), code.getMessage());
                }
                break;
            }
            case 1: {
                SDKLog log = SDKLog.INSTANCE;
                log.d("ProxyApi", "init failure result:" + message);
                String businessBody = cloudGameMessage.getBusinessBody();
                ApiException apiException = JsonUtil.INSTANCE.parse(businessBody, ApiException.class);
                log.d("ProxyApi", "init bean:" + apiException);
                // A parsed state 1 ApiException mirrors the error branch of state 0: report,
                // callback, real-name reset, and an MMS report when the service is disconnected.
                if (apiException != null) {
                    CloudGameReporter reporter = CloudGameReporter.INSTANCE;
                    reporter.reportTimeAndError(
                            SystemClock.elapsedRealtime() - startElapsedTime,
                            apiException.getErrorCode(),
                            apiException.getMessage());
                    callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
                    SecureStore store = SecureStore.INSTANCE;
                    store.setRealNameAuthMode(0);
                    store.setMode2RealName(false);
                    if (apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                        reporter.reportMmsError(apiException.getErrorCode(), apiException.getMessage());
                    }
                } else {
                    ErrorCode code = ErrorCode.GAME_STATE_FAILED;
                    CloudGameReporter.INSTANCE.reportTimeAndError(
                            SystemClock.elapsedRealtime() - startElapsedTime,
                            code.getCode(),
                            "apiException is null");
                    callback.onFailure(code.getCode(), code.getMessage());
                }
                break;
            }
            // Any other state, e.g. 3, is reported with that state value in the text, so the
            // unexpected value shows up in the report.
            default: {
                ErrorCode code = ErrorCode.GAME_STATE_FAILED;
                CloudGameReporter.INSTANCE.reportTimeAndError(
                        SystemClock.elapsedRealtime() - startElapsedTime,
                        code.getCode(),
                        "cloudGameMessage.state is error : " + cloudGameMessage.getState());
                callback.onFailure(code.getCode(), code.getMessage());
                break;
            }
        }
    }
}
