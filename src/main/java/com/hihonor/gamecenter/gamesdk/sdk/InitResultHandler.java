/*
 * Result handler for ApiManager.startInit, run when the task returns a ResultBean answer. It first
 * stores the welcome, first-init, notify and update-canceled flags and the token, on both success
 * and failure. It then splits on the error code inside the answer: a nonzero code takes the
 * failure path, and zero stores auth and union data, posts UI work and calls onSuccess.
 * createRequestMessage reads what this handler writes to SecureStore for every later request.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.remote.RemoteProcessController;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.BangcleHelper;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gamesdk.sdk.countdown.CountdownTimer;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class InitResultHandler extends Lambda implements Function1 {

    public final Function1<ApiException, Unit> onFailure;
    public final Function1<String, Unit> onSuccess;
    public final Context context;

    public InitResultHandler(Function1<? super ApiException, Unit> onFailure,
                      Function1<? super String, Unit> onSuccess,
                      Context context) {
        super(1);
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.context = context;
    }

    /**
     * Runs on the UI thread. A null remainSeconds counts as 0, so a countdown starts only for a
     * positive value. A frequency of 0 or less keeps the stored interval.
     */
    private static final void applyInitResult(ResultBean $it) {
        Intrinsics.checkNotNullParameter($it, "$it");
        // remainSeconds is read twice, and the second null check guards the start call itself. For
        // example, 90 starts a 90-second countdown, while null or 0 starts none.
        Long remainSeconds = $it.remainSeconds;
        long remaining = remainSeconds == null ? 0L : remainSeconds.longValue();
        if (remaining > 0) {
            Number remainSeconds1 = $it.remainSeconds;
            if (remainSeconds1 != null) {
                long seconds = remainSeconds1.longValue();
                CountdownTimer.instance.startCountdown(seconds);
            }
        }
        int frequency = $it.frequency;
        if (frequency > 0) {
            SecureStore.INSTANCE.setHeartbeatIntervalSeconds(frequency);
        }
        RemoteProcessController.INSTANCE.getController().refresh();
    }

    @Override
    public Object invoke(Object o) {
        invoke((ResultBean) o);
        return Unit.INSTANCE;
    }

    /**
     * The flags and token are written before the error check, so even a failed init overwrites
     * them.
     */
    public final void invoke(@NotNull ResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SecureStore.INSTANCE.setWelcomeFinished(it.welComeHasFinished);
        SecureStore.INSTANCE.setFirstInit(it.isFirstInit);
        SecureStore.INSTANCE.setNotifyFinished(it.hasNotifyFinished);
        SecureStore.INSTANCE.setGameUpdateCanceled(it.isGameUpdateCanceled);
        CharSequence token = it.token;
        // A null or empty token clears both the union token and the open id. A non-empty token is
        // encrypted before it is stored, and the open id is then left as it was.
        if (token != null && token.length() != 0) {
            SecureStore.INSTANCE.setEncryptedUnionToken(AesGcmCipher.INSTANCE.encrypt(it.token.toString()));
        } else {
            SecureStore.INSTANCE.setEncryptedUnionToken("");
            SecureStore.INSTANCE.setEncryptedOpenId("");
        }
        // Zero means success. Any other code, for example a service disconnect, takes the failure
        // path below.
        int code = it.apiException.getErrorCode();
        boolean failed = code != 0;
        if (failed) {
            SDKLog.INSTANCE.d("ApiManager", it + "startInit is onFailure");
            Function1<ApiException, Unit> failure = this.onFailure;
            ApiException error = it.apiException;
            Intrinsics.checkNotNullExpressionValue(error, "it.apiException");
            failure.invoke(error);
            // This is the same reset and disconnect reporting as InitFailureHandler, but here the
            // flags and token above have already been stored.
            SecureStore.INSTANCE.setCloudRealNameAuthMode(0);
            SecureStore.INSTANCE.setMode2RealName(false);
            if (it.apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                ReportManager.INSTANCE.reportFailure(it.apiException.getErrorCode(), it.apiException.getMessage());
                ReportManager.INSTANCE.reportError(it.apiException.getErrorCode(), it.apiException.getMessage());
            }
            // Returning here skips the extended data, union id, login flag, UI work and onSuccess.
            return;
        }
        SecureStore.INSTANCE.setExtendedJsonData(it.extendedJsonDataBean);
        SecureStore.INSTANCE.setCloudRealNameAuthMode(it.cloudRealNameAuthMode);
        SecureStore.INSTANCE.setMode2RealName(it.mode2IsRealName);
        String unionId = it.unionId;
        // A null unionId keeps the previous union id.
        if (unionId != null) {
            SecureStore.INSTANCE.setUnionId(unionId);
        }
        // The countdown, heartbeat interval and controller refresh are posted to the UI thread, so
        // they may run after onSuccess below.
        MultipleExecutor.runOnUiThread(() -> InitResultHandler.applyInitResult(it));
        // Login is set to true before onSuccess, so the caller's success callback already finds it
        // stored.
        SecureStore.INSTANCE.setLogin(true);
        this.onSuccess.invoke(it.message);
        SDKLog.INSTANCE.d("ApiManager", it.message + "startInit is onSuccess");
        // Only an explicit TRUE enables BangcleHelper; null or false skip it. BangcleHelper
        // receives the decrypted stored open id and the union id from SecureStore. That union id
        // is the one just stored, or the earlier one if the answer carried none.
        boolean allowBangcle = Intrinsics.areEqual(it.bangcleSdkSwitch, Boolean.TRUE);
        if (allowBangcle) {
            BangcleHelper.INSTANCE.init(this.context, it.oaid, AesGcmCipher.INSTANCE.decrypt(SecureStore.INSTANCE.getEncryptedOpenId2()), SecureStore.INSTANCE.getUnionId());
        }
    }
}
