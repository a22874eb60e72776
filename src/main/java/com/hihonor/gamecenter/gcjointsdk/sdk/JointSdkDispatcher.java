/*
 * Public entry point of the joint SDK: one shared instance that games call to start the SDK,
 * initialize it, show the exit dialog, report player data, query real-name status and run in-app
 * purchase calls. Most calls first pass a per-API CallLimiter, and reports and queries also pass a
 * login check in SecureStore. A refused call answers the callback at once, on the caller's thread,
 * with an ErrorCode. Accepted calls go to ApiManager with callback adapters that post results to
 * the UI thread. Purchase calls are wrapped as IapMessage tasks, and quick-pay launches report the
 * pull-up and, through the pay callback wrappers, the pay finish.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.GameSdkInitializer;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.process.ProcessNameResolver;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.IapPayLauncher;
import com.hihonor.iap.sdk.IapTaskDispatcher;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * GC joint SDK-facing dispatcher exposing the public API to callers.
 */
public final class JointSdkDispatcher {

    /** Unique singleton instance. */
    public static final JointSdkDispatcher instance = new JointSdkDispatcher();

    /**
     * Private so the public instance field is the only instance, though all state here lives in
     * static fields.
     */
    private JointSdkDispatcher() {
    }

    /**
     * Set once by init in the main process to block a second GameSdkInitializer.init. It is never
     * reset, so init cannot run again in the same process.
     */
    private static boolean initialized = false;

    /**
     * Each API has its own limiter instance, so hitting the limit on one API does not block
     * another. Report and query share the same explicit settings, and the rest use the CallLimiter
     * defaults.
     */
    private static final CallLimiter initLimiter = new CallLimiter();
    private static final CallLimiter exitLimiter = new CallLimiter();
    private static final CallLimiter reportLimiter = new CallLimiter(3000, 6, 3000);
    private static final CallLimiter queryLimiter = new CallLimiter(3000, 6, 3000);
    private static final CallLimiter loginLimiter = new CallLimiter();

    public void init(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        String packageName = application.getPackageName();
        // On Android the main process normally carries the package name, so a secondary process
        // declared with its own name fails the check and skips initialization.
        String mainPresentName = ProcessNameResolver.instance.getProcessName(application);
        // Only the main process initializes the SDK, and only once
        if (packageName.equals(mainPresentName) && !initialized) {
            initialized = true;
            // The lifecycle listener is handed over here, so game foreground and background
            // changes reach SdkLifecycleListener only after this call.
            GameSdkInitializer.INSTANCE.init(application, new SdkLifecycleListener());
        }

    }

    public void initSdk(@NotNull AppParams params, int orientation, boolean showHotAreaDialog, @NotNull APICallback callback) {

        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A refused call fails synchronously on the caller's thread, unlike the success and
        // failure paths below, which are posted to the UI thread.
        if (!initLimiter.tryLaunch()) {
            callback.onFailure(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(), ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getMessage());
        } else {
            SDKLog.INSTANCE.i("GCJointDispatcherClient", "SDK version:2.0.15.301 ");
            // Builds the init bean from the caller's params, where a null appId or sandbox token
            // becomes an empty string. It adds state kept from earlier runs: the decrypted open id
            // and union token, and the welcome, first-init, notify and game-update flags. The core
            // version comes from ApiManager, and the two adapters route the outcome to onFailure
            // or onSuccess on the UI thread.
            ApiManager.instance.startInit(AppContextProvider.INSTANCE.getSAppContext(), new InitParamsBean(params.enableLog, params.appId == null ? "" : params.appId, params.sanBoxToken == null ? "" : params.sanBoxToken, false, 20015301, (String) AesGcmCipher.instance.decrypt(SecureStore.instance.getEncryptedOpenId2()), (String) AesGcmCipher.instance.decrypt(SecureStore.instance.getEncryptedUnionToken2()), SecureStore.instance.isWelcomeFinished(), SecureStore.instance.isFirstInit(), SecureStore.instance.isNotifyFinished(), SecureStore.instance.isGameUpdateCanceled(), orientation, showHotAreaDialog, params.isNeedProfile, ApiManager.instance.getCoreVersionCode()), new FailureCallbackInvoker(callback), new SuccessCallbackInvoker(callback));
        }

    }

    /**
     * Login decision by the cloud real-name auth mode: 1 means never logged in; 2 follows
     * isMode2RealName; any other value means logged in only when the stored union token is
     * non-empty.
     */
    private boolean isLoggedIn() {
        SDKLog log = SDKLog.INSTANCE;
        // Only whether the token is empty is logged, not its value.
        StringBuilder message = (new StringBuilder()).append("isLoginState cloudRealNameAuthMode -> ").append(SecureStore.instance.getCloudRealNameAuthMode()).append(",is not empty -> ").append(SecureStore.instance.getEncryptedUnionToken2().length() > 0).append(",mode2IsRealName -> ");
        log.i("GCJointDispatcherClient", message.append(SecureStore.instance.isMode2RealName()).toString());
        if (SecureStore.instance.getCloudRealNameAuthMode() == 1) {
            return false;
        } else if (SecureStore.instance.getCloudRealNameAuthMode() == 2) {
            return SecureStore.instance.isMode2RealName();
        } else {
            // Checks the stored encrypted string without decrypting it, so any non-empty
            // ciphertext counts as logged in.
            return SecureStore.instance.getEncryptedUnionToken2().length() > 0;
        }
    }

    public void exit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        // A throttled exit still answers the game with status 1, directly on the caller's thread
        // and without showing the dialog.
        if (!exitLimiter.tryLaunch()) {
            exitCallback.onExit(1);
        } else {
            String exitDialogData = SecureStore.instance.getExitDialogData();
            // Missing exit dialog data is passed as "".
            ApiManager.instance.showExitDialog(exitDialogData == null ? "" : exitDialogData, activity, new ExitCallbackInvoker(exitCallback));
        }
    }

    public void reportUserGameInfo(@NotNull UserGameInfoParam userGameInfoParam, @NotNull APICallback callback) {

        Intrinsics.checkNotNullParameter(userGameInfoParam, "userGameInfoParam");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Checks run in order: rate limit, then login, then payload size. Each failure ends the
        // call with its own error code.
        if (!reportLimiter.tryLaunch()) {
            callback.onFailure(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(), ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getMessage());
        } else if (!SecureStore.instance.isLogin()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
        } else {
            // Serializes the param object with the IAP JsonUtil and parses the JSON back into the
            // framework's UserGameInfoBean with the other JsonUtil, converting between the two
            // types through JSON.
            String params = JsonUtil.toJson((Object) userGameInfoParam);
            Intrinsics.checkNotNullExpressionValue(params, "params");
            // Integer division by 1024 rounds down, so the limit is on whole KiB of UTF-8 bytes,
            // not characters. For example, 1,053,695 bytes gives 1028 and passes, while 1,053,696
            // bytes gives 1029 and is rejected.
            if (( params.getBytes(Charsets.UTF_8)).length / 1024 > 1028) {
                callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "Reported data exceeds size");
            } else {
                UserGameInfoBean userGameInfoBean = (UserGameInfoBean) com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.parse(params, UserGameInfoBean.class);
                if (userGameInfoBean != null) {
                    ApiManager.instance.reportGameInfo(userGameInfoBean, callback);
                }

            }

        }

    }

    /**
     * Packs the pay outcome into a NoticePayFinishBean, keeping the arguments in the order
     * received, and sends it to ApiManager with the application context.
     */
    private void reportPayFinish(String orderId, String productId, Boolean isSubscribe, String price, String purchaseOrderId, long purchaseTime, String purchaseProductData) {
        NoticePayFinishBean bean = new NoticePayFinishBean(orderId, productId, isSubscribe, price, purchaseOrderId, purchaseTime, purchaseProductData);
        ApiManager.instance.noticePayFinish(AppContextProvider.INSTANCE.getSAppContext(), bean);
    }

    // Lets the pay callbacks reach the private pay-finish report
    public static final void dispatchPayFinish(JointSdkDispatcher jointSdkDispatcher, String orderId, String productId, Boolean isSubscribe, String price, String purchaseOrderId, long purchaseTime, String purchaseProductData) {
        jointSdkDispatcher.reportPayFinish(orderId, productId, isSubscribe, price, purchaseOrderId, purchaseTime, purchaseProductData);
    }

    /**
     * Records a pay launch attempt. The quick-pay methods pass a status code string first, "0"
     * second, and the order JSON in either result or msg.
     */
    private void reportPayPullUp(String payObjJson, String priceJson, String result, String msg) {
        PayPullUpBean bean = new PayPullUpBean(payObjJson, priceJson, result, msg);
        ApiManager.instance.noticePayPullUp(AppContextProvider.INSTANCE.getSAppContext(), bean);
    }

    /**
     * Fills defaults before forwarding: bit 4 of the mask replaces result with "" and bit 8
     * replaces msg with "". For example, launchQuickPay passes mask 8 with params as result, so
     * result keeps the order JSON and msg becomes "". Mask 12 would blank both. The marker
     * argument is ignored.
     */
    public static void reportPayPullUp$default(JointSdkDispatcher jointSdkDispatcher, String payObjJson, String priceJson, String result, String msg, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) {
            result = "";
        }

        if ((defaultsMask & 8) != 0) {
            msg = "";
        }

        jointSdkDispatcher.reportPayPullUp(payObjJson, priceJson, result, msg);
    }

    public void queryRealNameStatus(@NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Same guard order as reportUserGameInfo, rate limit first and then login, before
        // ApiManager.jumpCommunity gets the callback.
        if (!queryLimiter.tryLaunch()) {
            callback.onFailure(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(), ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getMessage());
        } else if (!SecureStore.instance.isLogin()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
        } else {
            ApiManager.instance.jumpCommunity(AppContextProvider.INSTANCE.getSAppContext(), callback);
        }

    }

    @Nullable
    public Task<ConsumeResult> consumeProduct(@Nullable ConsumeReq consumeReq) {
        // Each IAP call builds an IapMessage from a message-type name, a header made from the
        // application context and the request as payload. It submits the message to
        // IapTaskDispatcher and returns the Task for the caller to observe. None of these IAP
        // calls pass a limiter or login check.
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), new IapMessage("msg_consume_product", IapPayLauncher.createHeader(AppContextProvider.INSTANCE.getSAppContext()), IapPayLauncher.createPayload(consumeReq))));
    }

    @Nullable
    public Task<OwnedPurchasesResult> queryOwnedPurchaseRecords(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), new IapMessage("msg_get_owned_purchase_record", IapPayLauncher.createHeader(AppContextProvider.INSTANCE.getSAppContext()), IapPayLauncher.createPayload(ownedPurchasesReq))));
    }

    @Nullable
    public Task<OwnedPurchasesResult> queryOwnedPurchases(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), new IapMessage("msg_get_owned_purchased", IapPayLauncher.createHeader(AppContextProvider.INSTANCE.getSAppContext()), IapPayLauncher.createPayload(ownedPurchasesReq))));
    }

    @Nullable
    public Task<ProductInfoResult> queryProductInfo(@Nullable ProductInfoReq productInfoReq) {
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), new IapMessage("msg_get_product_info", IapPayLauncher.createHeader(AppContextProvider.INSTANCE.getSAppContext()), IapPayLauncher.createPayload(productInfoReq))));
    }

    @Nullable
    public Task<IsEnvReadyResult> checkEnvReady() {
        // The environment check has no request, so an empty Bundle is sent as payload.
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), new IapMessage("msg_check_env_ready", IapPayLauncher.createHeader(AppContextProvider.INSTANCE.getSAppContext()), new Bundle())));
    }

    @Nullable
    public Task<Object> cancelSubscription(@Nullable CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), new IapMessage("msg_cancel_subscription_product", IapPayLauncher.createHeader(AppContextProvider.INSTANCE.getSAppContext()), IapPayLauncher.createPayload(cancelSubscriptionResultReq))));
    }

    public void launchQuickPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq orderIntentReq, @Nullable IapClient.QuickPayCallback quickPayCallback) {
        // The request is serialized before the login check, so the same JSON is reported on both
        // paths.
        String params = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(orderIntentReq);
        if (this.isLoggedIn()) {
            IapPayLauncher payLauncher = new IapPayLauncher(AppContextProvider.INSTANCE.getSAppContext());
            // Reports the launch with status "0"; mask 8 blanks msg, so the order JSON travels in
            // result.
            reportPayPullUp$default(this, "0", "0", params, (String)null, 8, (Object)null);
            // The result reaches the game through OrderPayCallback, which first reports the pay
            // finish.
            payLauncher.launchPayFlow(activity, "sdk_core", orderIntentReq, new OrderPayCallback(quickPayCallback));
        } else {
            // When not logged in, the pull-up is still reported with status "80015", the game gets
            // an ApiException with the same code, and no pay UI opens.
            reportPayPullUp$default(this, "80015", "0", params, (String)null, 8, (Object)null);
            if (quickPayCallback != null) {
                quickPayCallback.onFail(new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
            }

            SDKLog.INSTANCE.i("GCJointDispatcherClient", ErrorCode.SDK_TOKEN_INVALID.getMessage());
        }

    }

    public void launchQuickPayWithPrice(@Nullable Activity activity, @Nullable ProductOrderIntentWithPriceReq orderIntentReq, @Nullable IapClient.QuickPayCallback quickPayCallback) {

        String params = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(orderIntentReq);
        if (this.isLoggedIn()) {
            IapPayLauncher payLauncher = new IapPayLauncher(AppContextProvider.INSTANCE.getSAppContext());
            // Here mask 4 blanks result, so the priced order JSON travels in msg instead, the
            // reverse of launchQuickPay.
            reportPayPullUp$default(this, "0", "0", (String)null, params, 4, (Object)null);
            payLauncher.launchPayFlow(activity, "sdk_core", orderIntentReq, new PriceOrderPayCallback(quickPayCallback));
        } else {
            // The logged-out path mirrors launchQuickPay: it reports "80015", fails the callback
            // if present and logs the token message.
            reportPayPullUp$default(this, "80015", "0", (String)null, params, 4, (Object)null);
            if (quickPayCallback != null) {
                quickPayCallback.onFail(new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
            }

            SDKLog.INSTANCE.i("GCJointDispatcherClient", ErrorCode.SDK_TOKEN_INVALID.getMessage());
        }

    }
}
