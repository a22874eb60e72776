/*
 * Routes a game's joint-SDK calls to in-process fallback services: initialization, in-app purchase
 * queries, pay launches, user game info reports and the exit dialog. initialize stores the
 * application context, registers an activity-status listener and a binder, and starts the fallback
 * core; the purchase, pay and init methods later read that context from AppContextHolder. Pay
 * launches first pass a login check built from SecureStore state and send a pull-up notice. They
 * then wrap the caller's callback so that a pay-finish notice goes out before the caller sees the
 * result. Init, user-info and exit calls are throttled by separate CallLimiter instances, and
 * accepted init and exit calls report back on the UI thread through small Function1 adapters.
 */
package com.hihonor.gamecenter.fallback.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.connection.RemoteConnector;
import com.hihonor.gamecenter.fallback.core.interceptor.FsBaseInterceptor;
import com.hihonor.gamecenter.fallback.core.utils.FallbackConfigUtils;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.ActivityTracker;
import com.hihonor.gamecenter.gamesdk.sdk.download.MultipleExecutor;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.FallbackClientCaller;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.process.MainProcessController;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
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
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GcJointFallbackClient {

    /**
     * Throttles exit. It is built in the static initializer with CallLimiter's no-argument
     * constructor, the same as initLimiter.
     */
    @NotNull
    private static final CallLimiter exitLimiter;
    /**
     * Set by the first initialize call that passes the package check, after which every later
     * initialize call does nothing.
     */
    private static boolean initialized;

    @NotNull
    public static final GcJointFallbackClient INSTANCE = new GcJointFallbackClient();

    @NotNull
    private static final String TAG = "GCJointDispatcherClient";

    @NotNull
    private static final CallLimiter initLimiter = new CallLimiter();

    /**
     * Throttles reportUserGameInfo and, unlike the other two limiters, is built with explicit
     * constructor arguments.
     */
    @NotNull
    private static final CallLimiter userInfoLimiter = new CallLimiter(3000, 6, 3000);

    /**
     * Wraps the caller's callback for launchProductOrderPay. Each outcome is first reported
     * through notifyPayFinish and then forwarded to the wrapped callback, which may be null.
     */
    public static final class OrderPayCallback implements IapClient.QuickPayCallback {
        private final IapClient.QuickPayCallback delegate;

        public OrderPayCallback(IapClient.QuickPayCallback quickPayCallback) {
            this.delegate = quickPayCallback;
        }

        @Override public void onFail(@Nullable ApiException apiException) {
            // A null exception makes String.valueOf receive a null Integer, so the reported code
            // is the text "null". An exception with errorCode 80015 reports "80015". The remaining
            // fields are blanks, FALSE and 0.
            GcJointFallbackClient.INSTANCE.notifyPayFinish(String.valueOf(apiException != null ? Integer.valueOf(apiException.errorCode) : null), "", Boolean.FALSE, "", "", 0L, "");
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onFail(apiException);
            }
        }

        @Override public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
            Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
            Intrinsics.checkNotNullParameter(productInfo, "productInfo");
            GcJointFallbackClient gcJointFallbackClient = GcJointFallbackClient.INSTANCE;
            String orderId = productInfo.getOrderId();
            Boolean isSandbox = productInfo.isSandbox();
            String price = productInfo.getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "productInfo.price");
            String payMoney = productInfo.getPayMoney();
            Intrinsics.checkNotNullExpressionValue(payMoney, "productInfo.payMoney");
            long purchaseTime = productInfo.getPurchaseTime();
            String purchaseProductInfo = purchaseResultInfo.getPurchaseProductInfo();
            Intrinsics.checkNotNullExpressionValue(purchaseProductInfo, "purchaseResultInfo.purchaseProductInfo");
            // Success always reports code "0" with the order id, sandbox flag, price, pay money,
            // purchase time and purchase info taken from the result.
            gcJointFallbackClient.notifyPayFinish("0", orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
            }
        }
    }

    /**
     * Wraps the caller's callback for launchPriceOrderPay and behaves exactly like
     * OrderPayCallback: pay-finish notice first, then the optional delegate.
     */
    public static final class ProductPayCallback implements IapClient.QuickPayCallback {
        private final IapClient.QuickPayCallback delegate;

        public ProductPayCallback(IapClient.QuickPayCallback quickPayCallback) {
            this.delegate = quickPayCallback;
        }

        @Override public void onFail(@Nullable ApiException apiException) {
            GcJointFallbackClient.INSTANCE.notifyPayFinish(String.valueOf(apiException != null ? Integer.valueOf(apiException.errorCode) : null), "", Boolean.FALSE, "", "", 0L, "");
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onFail(apiException);
            }
        }

        @Override public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
            Intrinsics.checkNotNullParameter(purchaseResultInfo, "purchaseResultInfo");
            Intrinsics.checkNotNullParameter(productInfo, "productInfo");
            GcJointFallbackClient gcJointFallbackClient = GcJointFallbackClient.INSTANCE;
            String orderId = productInfo.getOrderId();
            Boolean isSandbox = productInfo.isSandbox();
            String price = productInfo.getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "productInfo.price");
            String payMoney = productInfo.getPayMoney();
            Intrinsics.checkNotNullExpressionValue(payMoney, "productInfo.payMoney");
            long purchaseTime = productInfo.getPurchaseTime();
            String purchaseProductInfo = purchaseResultInfo.getPurchaseProductInfo();
            Intrinsics.checkNotNullExpressionValue(purchaseProductInfo, "purchaseResultInfo.purchaseProductInfo");
            gcJointFallbackClient.notifyPayFinish("0", orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
            IapClient.QuickPayCallback quickPayCallback = this.delegate;
            if (quickPayCallback != null) {
                quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
            }
        }
    }

    static {
        CallLimiter callLimiter = new CallLimiter();
        exitLimiter = callLimiter;
    }

    /**
     * Private, so INSTANCE is the only instance and all state lives in static fields.
     */
    private GcJointFallbackClient() {}

    // Mode 1 never counts as logged in, mode 2 depends on the real-name state, otherwise a stored token is required.
    private final boolean isLoggedIn() {
        // Logs the three SecureStore values that drive the decision before they are evaluated.
        SDKLog sDKLog = SDKLog.INSTANCE;
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("isLoginState cloudRealNameAuthMode -> ");
        SecureStore secureStore = SecureStore.INSTANCE;
        sb.append(secureStore.getCloudRealNameAuthMode());
        sb.append(",is not empty -> ");
        sb.append(secureStore.getEncryptedUnionToken2().length() > 0);
        sb.append(",mode2IsRealName -> ");
        sb.append(secureStore.isMode2RealName());
        sDKLog.i(str, sb.toString());
        boolean z = false;
        if (secureStore.getCloudRealNameAuthMode() == 1) {
            return false;
        }
        // In mode 2 the stored token is ignored entirely, and only isMode2RealName decides the
        // result.
        if (secureStore.getCloudRealNameAuthMode() == 2) {
            return secureStore.isMode2RealName();
        }
        // Only the encrypted token's length is checked. It is not decrypted here, so any non-empty
        // stored value counts as logged in.
        if (secureStore.getEncryptedUnionToken2().length() > 0) {
            z = true;
        }
        return z;
    }

    /**
     * Packs one pay outcome into a NoticePayFinishBean in argument order (code, order id, sandbox
     * flag, price, pay money, purchase time, purchase info) and sends it with the app context.
     */
    private final void notifyPayFinish(String str, String str2, Boolean bool, String str3, String str4, long j2, String str5) {
        NoticePayFinishBean noticePayFinishBean = new NoticePayFinishBean(str, str2, bool, str3, str4, j2, str5);
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        Context appContext = AppContextHolder.INSTANCE.getAppContext();
        fallbackApiManager.noticePayFinish(appContext, noticePayFinishBean);
    }

    /**
     * The arguments are a code, a second field, the product-order JSON and the price-order JSON.
     * Each launch method puts its request JSON in the slot that matches its request type and
     * leaves the other slot empty.
     */
    private final void notifyPayPullUp(String str, String str2, String str3, String str4) {
        PayPullUpBean payPullUpBean = new PayPullUpBean(str, str2, str3, str4);
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        Context appContext = AppContextHolder.INSTANCE.getAppContext();
        fallbackApiManager.noticePayPullUp(appContext, payPullUpBean);
    }

    /**
     * Each IAP method here builds an IapMessage from an action string, the app context as a bundle
     * and the request as a bundle, then submits it to the shared IapTaskDispatcher. The returned
     * Task carries the result.
     */
    @Nullable
    public final Task<Object> cancelSubscription(@Nullable CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(appContextHolder.getAppContext(), new IapMessage("msg_cancel_subscription_product", IapPayLauncher.toBundle(appContextHolder.getAppContext()), IapPayLauncher.toBundle(cancelSubscriptionResultReq))));
    }

    @Nullable
    public final Task<ConsumeResult> consume(@Nullable ConsumeReq consumeReq) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(appContextHolder.getAppContext(), new IapMessage("msg_consume_product", IapPayLauncher.toBundle(appContextHolder.getAppContext()), IapPayLauncher.toBundle(consumeReq))));
    }

    @Nullable
    public final Task<IsEnvReadyResult> checkEnvReady() {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // Has no request object, so an empty Bundle is sent as the payload.
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(appContextHolder.getAppContext(), new IapMessage("msg_check_env_ready", IapPayLauncher.toBundle(appContextHolder.getAppContext()), new Bundle())));
    }

    @Nullable
    public final Task<OwnedPurchasesResult> queryOwnedPurchaseRecords(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // Differs from queryOwnedPurchases only in the action string sent.
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(appContextHolder.getAppContext(), new IapMessage("msg_get_owned_purchase_record", IapPayLauncher.toBundle(appContextHolder.getAppContext()), IapPayLauncher.toBundle(ownedPurchasesReq))));
    }

    @Nullable
    public final Task<OwnedPurchasesResult> queryOwnedPurchases(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(appContextHolder.getAppContext(), new IapMessage("msg_get_owned_purchased", IapPayLauncher.toBundle(appContextHolder.getAppContext()), IapPayLauncher.toBundle(ownedPurchasesReq))));
    }

    @Nullable
    public final Task<ProductInfoResult> queryProductInfo(@Nullable ProductInfoReq productInfoReq) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        return IapTaskDispatcher.getInstance().submit(new IAPApiTask(appContextHolder.getAppContext(), new IapMessage("msg_get_product_info", IapPayLauncher.toBundle(appContextHolder.getAppContext()), IapPayLauncher.toBundle(productInfoReq))));
    }

    public final void launchPriceOrderPay(@Nullable Activity activity, @Nullable ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq, @Nullable IapClient.QuickPayCallback quickPayCallback) {
        // The JSON is built before the login check so that both branches report the same request
        // in the pull-up notice.
        String json = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(productOrderIntentWithPriceReq);
        if (INSTANCE.isLoggedIn()) {
            IapPayLauncher iapPayLauncher = new IapPayLauncher(AppContextHolder.INSTANCE.getAppContext());
            GcJointFallbackClient gcJointFallbackClient = INSTANCE;
            // The pull-up notice is sent with code "0" before launchPayFlow starts, with the JSON
            // in the fourth slot.
            gcJointFallbackClient.notifyPayPullUp("0", "0", "", json);
            iapPayLauncher.launchPayFlow(activity, "sdk_fallback", productOrderIntentWithPriceReq, new ProductPayCallback(quickPayCallback));
            return;
        }
        GcJointFallbackClient gcJointFallbackClient2 = INSTANCE;
        // When not logged in, the notice carries 80015 and the caller gets an ApiException with
        // that code and SDK_TOKEN_INVALID's message. No pay flow starts and no pay-finish notice
        // is sent.
        gcJointFallbackClient2.notifyPayPullUp("80015", "0", "", json);
        if (quickPayCallback != null) {
            quickPayCallback.onFail(new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
        }
        SDKLog.INSTANCE.i(TAG, ErrorCode.SDK_TOKEN_INVALID.getMessage());
    }

    /**
     * Counterpart of launchPriceOrderPay for ProductOrderIntentReq. Its JSON goes into the third
     * notice slot, and the callback is wrapped in OrderPayCallback.
     */
    public final void launchProductOrderPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq productOrderIntentReq, @Nullable IapClient.QuickPayCallback quickPayCallback) {
        String json = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(productOrderIntentReq);
        if (INSTANCE.isLoggedIn()) {
            IapPayLauncher iapPayLauncher = new IapPayLauncher(AppContextHolder.INSTANCE.getAppContext());
            GcJointFallbackClient gcJointFallbackClient = INSTANCE;
            gcJointFallbackClient.notifyPayPullUp("0", "0", json, "");
            iapPayLauncher.launchPayFlow(activity, "sdk_fallback", productOrderIntentReq, new OrderPayCallback(quickPayCallback));
            return;
        }
        GcJointFallbackClient gcJointFallbackClient2 = INSTANCE;
        gcJointFallbackClient2.notifyPayPullUp("80015", "0", json, "");
        if (quickPayCallback != null) {
            quickPayCallback.onFail(new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
        }
        SDKLog.INSTANCE.i(TAG, ErrorCode.SDK_TOKEN_INVALID.getMessage());
    }

    public final void initSdk(@NotNull AppParams params, int resourceIdMode, boolean forceReauth, @NotNull String from, int errorCode, @NotNull String resultMessage, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A rejected call fails at once on the caller's thread with
        // FREQUENTLY_CALLING_METHOD_ERROR, without the UI-thread hop that the adapters use.
        if (!initLimiter.tryLaunch()) {
            ErrorCode errorCode2 = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            callback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
            return;
        }
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        SDKLog.INSTANCE.i(TAG, "SDK version:2.0.15.301 ");
        // The global resource id mode comes from params.resourceIdMode, while the resourceIdMode
        // argument is what goes into the init bean; the two values can differ.
        ResourceUtil.INSTANCE.setResourceIdMode(params.resourceIdMode);
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        Context appContext = appContextHolder.getAppContext();
        String str2 = params.appId;
        // A null app id or sandbox token is sent to the init bean as an empty string.
        if (str2 == null) {
            str2 = "";
        }
        String str3 = params.sanBoxToken;
        if (str3 == null) {
            str3 = "";
        }
        AesGcmCipher aesGcmCipher = AesGcmCipher.INSTANCE;
        SecureStore secureStore = SecureStore.INSTANCE;
        // The stored open id and union token are decrypted on every init and handed to the init
        // bean together with the stored welcome, first-init, notify and update-canceled flags.
        InitParamsFallbackBean initParamsFallbackBean = new InitParamsFallbackBean(params.enableLog, str2, str3, false, 20015301, aesGcmCipher.decrypt(secureStore.getEncryptedOpenId2()), aesGcmCipher.decrypt(secureStore.getEncryptedUnionToken2()), secureStore.isWelcomeFinished(), secureStore.isFirstInit(), secureStore.isNotifyFinished(), secureStore.isGameUpdateCanceled(), resourceIdMode, forceReauth, params.isNeedProfile);
        // Failures arrive through ApiExceptionCallbackAdapter and successes through
        // StringCallbackAdapter, and both post to the UI thread.
        fallbackApiManager.startInit(appContext, initParamsFallbackBean, from, errorCode, resultMessage, new ApiExceptionCallbackAdapter(callback), new StringCallbackAdapter(callback));
    }

    public final void initialize(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Applications whose package name differs from
        // FallbackConfigUtils.getFallbackPackageName() are ignored. The flag turns any second
        // matching call into a no-op.
        if (application.getPackageName().equals(FallbackConfigUtils.getFallbackPackageName()) && !initialized) {
            initialized = true;
            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
            Context applicationContext = application.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
            // The context is stored before anything else runs, so the listener, binder and core
            // setup below, and later calls through AppContextHolder, find it.
            appContextHolder.init(applicationContext);
            RunInvisibleCallback runInvisibleCallback = new RunInvisibleCallback();
            ActivityTracker activityTracker = ActivityTracker.INSTANCE;
            activityTracker.register(application, runInvisibleCallback);
            // The core answers the game through the game's own in-process caller.
            FsBaseInterceptor.setLocalClient(new FallbackClientCaller());
            FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
            // The binder is registered under its key before initiateSdk starts the core.
            fallbackApiManager.registerBinder("fallback_gcjoint_binder_key", new RemoteConnector());
            fallbackApiManager.initiateSdk();
        }
    }

    public final void reportUserGameInfo(@NotNull UserGameInfoParam userGameInfoParam, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(userGameInfoParam, "userGameInfoParam");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Checked before login and size, so even rejected reports use up a launch.
        if (!userInfoLimiter.tryLaunch()) {
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            callback.onFailure(errorCode.getCode(), errorCode.getMessage());
            return;
        }
        SecureStore secureStore = SecureStore.INSTANCE;
        // Uses SecureStore.isLogin rather than isLoggedIn, so the real-name-mode rules of
        // isLoggedIn do not apply to this report.
        if (!secureStore.isLogin()) {
            ErrorCode errorCode2 = ErrorCode.GAME_STATE_NOT_LOGIN;
            callback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
            return;
        }
        String json = JsonUtil.toJson(userGameInfoParam);
        Intrinsics.checkNotNullExpressionValue(json, "params");
        Charset charset = Charsets.UTF_8;
        // Integer division in KiB: 1,053,695 bytes gives 1028 and passes, while 1,053,696 bytes
        // gives 1029 and fails.
        if (json.getBytes(charset).length / 1024 > 1028) {
            ErrorCode errorCode3 = ErrorCode.GAME_STATE_FAILED;
            callback.onFailure(errorCode3.getCode(), "Reported data exceeds size");
        } else {
            // If parsing yields null, the method returns without invoking the callback.
            UserGameInfoBean userGameInfoBean = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.parse(json, UserGameInfoBean.class);
            if (userGameInfoBean != null) {
                // The caller's callback is handed straight to reportGameInfo, with no UI-thread
                // adapter.
                FallbackApiManager.INSTANCE.reportGameInfo(userGameInfoBean, callback);
            }
        }
    }

    // Delivers an init failure to the callback on the UI thread.
    static final class ApiExceptionCallbackAdapter extends Lambda implements Function1 {
        private final APICallback callback;

        public ApiExceptionCallbackAdapter(APICallback aPICallback) {
            super(1);
            this.callback = aPICallback;
        }

        /**
         * The error code and message come from the gamesdk ApiException, not the iap ApiException
         * used by the pay callbacks.
         */
        private static final void notifyFailure(APICallback callback, com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException it) {
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Intrinsics.checkNotNullParameter(it, "$it");
            callback.onFailure(it.getErrorCode(), it.getMessage());
        }

        @Override
        public Object invoke(Object o) {
            invoke((com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException it) {
            Intrinsics.checkNotNullParameter(it, "it");
            APICallback aPICallback = this.callback;
            // Captures the callback and exception in locals so that the posted lambda can deliver
            // them later on the UI thread.
            MultipleExecutor.runOnUiThread(() -> notifyFailure(aPICallback, it));
        }
    }

    // Delivers the exit result to the callback on the UI thread.
    static final class ExitCallbackAdapter extends Lambda implements Function1 {
        private final ExitCallback exitCallback;

        public ExitCallbackAdapter(ExitCallback exitCallback) {
            super(1);
            this.exitCallback = exitCallback;
        }

        private static final void notifyExit(ExitCallback exitCallback, int i2) {
            Intrinsics.checkNotNullParameter(exitCallback, "$exitCallback");
            exitCallback.onExit(i2);
        }

        @Override
        public Object invoke(Object o) {
            // The boxed argument is read through Number and unboxed to the int result code.
            invoke(((Number) o).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(int i2) {
            ExitCallback exitCallback = this.exitCallback;
            MultipleExecutor.runOnUiThread(() -> notifyExit(exitCallback, i2));
        }
    }

    /**
     * Registered with ActivityTracker in initialize. It forwards game start and every resume or
     * pause change to the fallback core.
     */
    public static final class RunInvisibleCallback implements ActivityTracker.ActivityStatusListener {
        @Override
        public void onGameStarted() {
            MainProcessController.INSTANCE.getHelper().notifyGameStarted();
        }

        @Override
        public void onGameStatusChanged(@NotNull Activity activity, boolean bIsOnResume) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // On pause only, the helper's status is set to 1 before the visibility notice. A
            // resume leaves the status unchanged.
            if (!bIsOnResume) {
                MainProcessController.INSTANCE.getHelper().setStatus(1);
            }
            FallbackApiManager.INSTANCE.runInBackgroundInvisible(new RunInvisibleBean(bIsOnResume));
        }
    }

    // Delivers an init success to the callback on the UI thread.
    static final class StringCallbackAdapter extends Lambda implements Function1 {
        private final APICallback callback;

        public StringCallbackAdapter(APICallback aPICallback) {
            super(1);
            this.callback = aPICallback;
        }

        private static final void notifySuccess(APICallback callback, String str) {
            Intrinsics.checkNotNullParameter(callback, "$callback");
            callback.onSuccess(str);
        }

        @Override
        public Object invoke(Object o) {
            invoke((String) o);
            return Unit.INSTANCE;
        }

        /**
         * A null result string is passed to onSuccess unchanged.
         */
        public final void invoke(@Nullable String str) {
            APICallback aPICallback = this.callback;
            MultipleExecutor.runOnUiThread(() -> notifySuccess(aPICallback, str));
        }
    }

    public final void exit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        // A throttled call answers onExit(1) at once on the caller's thread, with no dialog shown.
        if (!exitLimiter.tryLaunch()) {
            exitCallback.onExit(1);
            return;
        }
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        String exitDialogData = SecureStore.INSTANCE.getExitDialogData();
        // Missing exit dialog data is passed to the dialog as an empty string.
        if (exitDialogData == null) {
            exitDialogData = "";
        }
        // The dialog's result reaches exitCallback through ExitCallbackAdapter, which posts it to
        // the UI thread.
        fallbackApiManager.showExitDialog(exitDialogData, activity, new ExitCallbackAdapter(exitCallback));
    }
}
