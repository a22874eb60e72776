/*
 * Routes cloud-game SDK and in-app purchase calls through a `CloudGame` connection instead of
 * handling them locally. `init`, `reportGameInfo` and `jumpToCommunity` each pass a per-method
 * `CallLimiter`, and the last two also need a login check. Each then builds a message from
 * `SecureStore` credentials and the app's package and version info, and hands it to the shared
 * `MessageDispatcher` with a handler that forwards the result to the caller's `APICallback`.
 * Purchase queries wrap an `IapMessage` in an `IAPApiTask` and send it through `IapRequestSender`,
 * which uses the same dispatcher. The two pay flows first ask `isLoginState`, which reads the auth
 * mode and token kept in `SecureStore`.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.hihonor.gamecenter.cloudgame.CloudGame;
import com.hihonor.gamecenter.cloudgame.data.CloudGameRequestMessageConverter;
import com.hihonor.gamecenter.fallback.core.report.FallbackReporter;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;
import com.hihonor.gamecenter.gamesdk.sdk.security.ToastHelper;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.CommunityJumpHandler;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.InitResultHandler;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.MessageDispatcher;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.QuickPayResultHandler;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch.ReportGameInfoHandler;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.framework.utils.JsonUtil;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.s_c_306gmc;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Triple;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

/**
 * 云游戏场景下的 SDK 与内购接口代理。
 */
public final class CloudGameProxy {

    /**
     * Connection passed to both the request sender and the dispatcher, so SDK and purchase traffic
     * go over the same `CloudGame` instance.
     */
    private final CloudGame cloudGame;
    /**
     * Sends converted message strings and pairs each with a result handler; also installed into
     * `iapTaskRunner` by the constructor.
     */
    private final MessageDispatcher transport;
    /**
     * Turns each `IAPApiTask` into a `Task` result.
     */
    private final IapRequestSender iapTaskRunner;
    /**
     * Uses the no-argument `CallLimiter` settings, unlike the other two limiters.
     */
    private final CallLimiter initLimiter;
    /**
     * Separate instance with the same settings as `jumpLimiter`, so reporting calls and community
     * jumps do not use up each other's budget.
     */
    private final CallLimiter reportLimiter;
    private final CallLimiter jumpLimiter;
    /**
     * Builds the message strings for the SDK calls and both pay flows.
     */
    private final CloudGameRequestMessageConverter messageConverter;

    /**
     * The dispatcher must exist before `setDispatcher` runs at the end, so the field assignments
     * keep this order.
     */
    public CloudGameProxy(@NotNull CloudGame cloudGame) {
        this.cloudGame = cloudGame;
        initLimiter = new CallLimiter();
        reportLimiter = new CallLimiter(3000, 6, 3000);
        jumpLimiter = new CallLimiter(3000, 6, 3000);
        iapTaskRunner = new IapRequestSender(cloudGame);
        messageConverter = new CloudGameRequestMessageConverter();
        transport = new MessageDispatcher(cloudGame);
        // Without this call, purchase tasks created by the IAP methods would have no dispatcher to
        // send through.
        iapTaskRunner.setDispatcher(transport);
    }

    /**
     * 初始化 SDK。
     *
     * @param initParams 参数集合
     * @param callback   结果回调
     */
    public void init(@Nullable AppParams initParams, @Nullable Integer bizVersion, @Nullable Boolean simpleProtocol,
                     @Nullable APICallback callback) {
        // The limiter is checked before anything else, so a refused call changes no stored state
        // and sends no report.
        if (!initLimiter.tryLaunch()) {
            if (callback != null) {
                ErrorCode err = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
                callback.onFailure(err.getCode(), err.getMessage());
            }
            return;
        }
        // Runs on every accepted call, even when no callback is given.
        FallbackReporter.INSTANCE.initialize(true, null);
        SecureStore store = SecureStore.INSTANCE;
        // A fresh session id must be stored before the message is built, because
        // convertSDKBeanToMessage below reads it back through getSessionId.
        store.setSessionId(String.valueOf(System.currentTimeMillis()));
        // Set before the callback check below, so the flag is recorded even if no message is sent.
        store.setUserClickInitSdk(true);
        CloudGameReporter.INSTANCE.reportCloudGameStart();

        // Missing values fall back to defaults. A null `initParams` gives `enableLog` false, empty
        // `appId` and sandbox token, and `isNeedProfile` false; a null `bizVersion` becomes 0 and
        // a null `simpleProtocol` becomes false. The open id and union token are decrypted from
        // `SecureStore` here and decrypted again for the message.
        InitParamsBean initParamsBean = new InitParamsBean(
                initParams != null && initParams.enableLog,
                initParams != null && initParams.appId != null ? initParams.appId : "",
                initParams != null && initParams.sanBoxToken != null ? initParams.sanBoxToken : "",
                false,
                20015301,
                AesGcmCipher.INSTANCE.decrypt(store.getEncryptedOpenId2()),
                AesGcmCipher.INSTANCE.decrypt(store.getEncryptedUnionToken2()),
                store.isWelcomeFinished(),
                store.isFirstInit(),
                store.isNotifyFinished(),
                store.isGameUpdateCanceled(),
                bizVersion != null ? bizVersion : 0,
                simpleProtocol != null ? simpleProtocol : false,
                initParams != null && initParams.isNeedProfile,
                80015301
        );

        // The triple is in the order version name, version code, package name, and every caller
        // unpacks it by `component1` to `component3` in that order.
        Triple<String, String, String> versionInfo = getAppVersionInfo();
        String appVersion = versionInfo.component1();
        String versionCode = versionInfo.component2();
        String packageName = versionInfo.component3();
        // The final argument is a fresh `System.nanoTime` string, so two calls never send the same
        // value in that position unless they happen within the same nanosecond reading.
        String message = messageConverter.convertSDKBeanToMessage("server_init", 1, initParamsBean, AesGcmCipher.INSTANCE.decrypt(store.getEncryptedOpenId2()), AesGcmCipher.INSTANCE.decrypt(store.getEncryptedUnionToken2()), store.getUnionId(), store.getSessionId(), packageName, appVersion, versionCode, "2.0.15.301", "20015301", String.valueOf(System.nanoTime()));

        // With a null callback nothing is dispatched, but the fallback reporter, session id,
        // user-click-init flag and start report above have already been applied.
        if (callback != null) {
            transport.dispatch(message, new InitResultHandler(callback));
        }
    }

    /**
     * 查询内购订单详情
     *
     * @param ownedPurchasesReq ownedPurchasesReq
     * @return OwnedPurchasesResult
     */
    @NotNull
    public Task<OwnedPurchasesResult> queryOwnedPurchaseRecord(
            @NotNull OwnedPurchasesReq ownedPurchasesReq) {
        // Each IAP method builds its message the same way: a message type string, the application
        // context and the request each passed through `s_c_306gmc.a`, then an `IAPApiTask` on the
        // application context.
        IapMessage request = new IapMessage("msg_get_owned_purchase_record",
                s_c_306gmc.a(AppContextProvider.INSTANCE.getSAppContext()),
                s_c_306gmc.a(ownedPurchasesReq));
        IAPApiTask apiCall =
                new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), request);
        // The original request object is passed along with the task, so the sender has both the
        // wrapped message and the typed request.
        return iapTaskRunner.sendRequest(apiCall, ownedPurchasesReq);
    }

    /**
     * Reads the package info of the running app, not of any activity, so all SDK messages report
     * the same package.
     */
    private Triple<String, String, String> getAppVersionInfo() {
        String appVersion = "";
        String versionCode = "";
        String packageName = "";
        try {
            // Any `Throwable` here, including a missing package, is caught. A failure part way
            // through leaves the later fields as empty strings, while fields already set are kept.
            PackageInfo packageInfo = AppContextProvider.INSTANCE.getSAppContext().getPackageManager().getPackageInfo(AppContextProvider.INSTANCE.getSAppContext().getPackageName(), 0);
            appVersion = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
            packageName = packageInfo.packageName;
        } catch (Throwable t) {
            // 读取失败时未取到的字段保持空串
        }
        // Never throws, so callers do not need their own error handling for version lookup.
        return new Triple<>(appVersion, versionCode, packageName);
    }

    /**
     * 上报游戏用户额外信息。
     *
     * @param item     上报的信息
     * @param callback 结果回调
     */
    public void reportGameInfo(@Nullable UserGameInfoParam item, @Nullable APICallback callback) {
        // Uses its own limiter, so frequent init calls do not block reporting.
        if (!reportLimiter.tryLaunch()) {
            if (callback != null) {
                ErrorCode err = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
                callback.onFailure(err.getCode(), err.getMessage());
            }
            return;
        }
        SecureStore store = SecureStore.INSTANCE;
        // Reporting is refused with GAME_STATE_NOT_LOGIN unless isLogin is true. This check
        // runs after the limiter, so a refused call still uses up a slot.
        if (!store.isLogin()) {
            if (callback != null) {
                ErrorCode err = ErrorCode.GAME_STATE_NOT_LOGIN;
                callback.onFailure(err.getCode(), err.getMessage());
            }
            return;
        }
        // The item is serialised with the IAP `JsonUtil`, and the byte length of its UTF-8 form is
        // checked. Further down, the same string is parsed back into a `UserGameInfoBean` with the
        // common `JsonUtil`.
        String params = JsonUtil.toJson(item);
        byte[] bytes = params.getBytes(Charsets.UTF_8);
        // Integer division rounds down, so the limit is 1029 × 1024 − 1 bytes. For example,
        // 1,053,695 bytes gives 1028 and passes, while 1,053,696 bytes gives 1029 and is rejected.
        if (bytes.length / 1024 > 1028) {
            // 上报的数据已超限制
            if (callback != null) {
                callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "Reported data exceeds size");
            }
            return;
        }
        Triple<String, String, String> versionInfo = getAppVersionInfo();
        String appVersion = versionInfo.component1();
        String versionCode = versionInfo.component2();
        String packageName = versionInfo.component3();
        // Same envelope as init, but the payload is the reparsed `UserGameInfoBean` instead of an
        // `InitParamsBean`.
        String message = messageConverter.convertSDKBeanToMessage(
                "server_report_game_info",
                1,
                com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.parse(params, UserGameInfoBean.class),
                AesGcmCipher.INSTANCE.decrypt(store.getEncryptedOpenId2()),
                AesGcmCipher.INSTANCE.decrypt(store.getEncryptedUnionToken2()),
                store.getUnionId(),
                store.getSessionId(),
                packageName,
                appVersion,
                versionCode,
                "2.0.15.301",
                "20015301",
                String.valueOf(System.nanoTime())
        );

        // With no callback the message is built but never dispatched, as in init.
        if (callback != null) {
            transport.dispatch(
                    message,
                    new ReportGameInfoHandler(callback)
            );
        }
    }

    /**
     * 跳转社区页面
     *
     * @param callback 结果回调
     */
    public void jumpToCommunity(@Nullable APICallback callback) {
        // Limited independently of init and reporting, through `jumpLimiter`.
        if (!jumpLimiter.tryLaunch()) {
            if (callback != null) {
                ErrorCode err = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
                callback.onFailure(err.getCode(), err.getMessage());
            }
            return;
        }
        SecureStore store = SecureStore.INSTANCE;
        // Same login gate as reportGameInfo: the jump is refused unless isLogin is true.
        if (!store.isLogin()) {
            if (callback != null) {
                ErrorCode err = ErrorCode.GAME_STATE_NOT_LOGIN;
                callback.onFailure(err.getCode(), err.getMessage());
            }
            return;
        }
        Triple<String, String, String> versionInfo = getAppVersionInfo();
        String appVersion = versionInfo.component1();
        String versionCode = versionInfo.component2();
        String packageName = versionInfo.component3();
        // The payload is an empty string, so only the envelope fields (credentials, session,
        // package and version) carry information.
        String message = messageConverter.convertSDKBeanToMessage(
                "server_jump_community",
                1,
                "",
                AesGcmCipher.INSTANCE.decrypt(store.getEncryptedOpenId2()),
                AesGcmCipher.INSTANCE.decrypt(store.getEncryptedUnionToken2()),
                store.getUnionId(),
                store.getSessionId(),
                packageName,
                appVersion,
                versionCode,
                "2.0.15.301",
                "20015301",
                String.valueOf(System.nanoTime())
        );

        // A call with no callback still passes the limiter and the login check, but sends nothing.
        if (callback != null) {
            transport.dispatch(
                    message,
                    new CommunityJumpHandler(callback)
            );
        }
    }

    /**
     * 消耗型商品
     *
     * @param consumeReq consumeReq
     * @return task
     */
    @NotNull
    public Task<ConsumeResult> consumeProduct(@NotNull ConsumeReq consumeReq) {
        // Same pattern as the other IAP methods, with the consume message type and a `ConsumeReq`
        // payload.
        IapMessage request = new IapMessage("msg_consume_product",
                s_c_306gmc.a(AppContextProvider.INSTANCE.getSAppContext()),
                s_c_306gmc.a(consumeReq));
        IAPApiTask apiCall =
                new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), request);
        return iapTaskRunner.sendRequest(apiCall, consumeReq);
    }

    /**
     * 异步获取商品购买记录
     *
     * @param ownedPurchasesReq ownedPurchasesReq
     * @return task
     */
    @NotNull
    public Task<OwnedPurchasesResult> queryOwnedPurchases(
            @NotNull OwnedPurchasesReq ownedPurchasesReq) {
        // Uses `msg_get_owned_purchased`, while `queryOwnedPurchaseRecord` sends
        // `msg_get_owned_purchase_record` with the same request type. Only the message type string
        // tells the two calls apart.
        IapMessage request = new IapMessage("msg_get_owned_purchased",
                s_c_306gmc.a(AppContextProvider.INSTANCE.getSAppContext()),
                s_c_306gmc.a(ownedPurchasesReq));
        IAPApiTask apiCall =
                new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), request);
        return iapTaskRunner.sendRequest(apiCall, ownedPurchasesReq);
    }

    /**
     * 查询商品信息
     *
     * @param productInfoReq productInfoReq
     * @return ProductInfoResult
     */
    @NotNull
    public Task<ProductInfoResult> getProductInfo(
            @NotNull ProductInfoReq productInfoReq) {
        // Product lookup follows the common IAP pattern with a `ProductInfoReq` payload.
        IapMessage request = new IapMessage("msg_get_product_info",
                s_c_306gmc.a(AppContextProvider.INSTANCE.getSAppContext()),
                s_c_306gmc.a(productInfoReq));
        IAPApiTask apiCall
                = new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), request);
        return iapTaskRunner.sendRequest(apiCall, productInfoReq);
    }

    @NotNull
    public Task<IsEnvReadyResult> checkEnvReady() {
        // No request object is needed, so an empty `Bundle` takes the place of the serialised
        // request.
        IapMessage request = new IapMessage("msg_check_env_ready",
                s_c_306gmc.a(AppContextProvider.INSTANCE.getSAppContext()),
                new Bundle());
        IAPApiTask apiCall =
                new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), request);
        // Passes null as the request, the only IAP method here that does so.
        return iapTaskRunner.sendRequest(apiCall, null);
    }

    @NotNull
    public Task<Object> cancelSubscription(
            @NotNull CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        // The result type is `Task<Object>`, unlike the typed results of the other IAP methods.
        IapMessage request = new IapMessage("msg_cancel_subscription_product",
                s_c_306gmc.a(AppContextProvider.INSTANCE.getSAppContext()),
                s_c_306gmc.a(cancelSubscriptionResultReq));
        IAPApiTask apiCall =
                new IAPApiTask(AppContextProvider.INSTANCE.getSAppContext(), request);
        return iapTaskRunner.sendRequest(apiCall, cancelSubscriptionResultReq);
    }

    /**
     * 商品收银台
     *
     * @param productOrderIntentReq productOrderIntentReq
     * @param quickPayCallback      quickPayCallback
     */
    //商品收银台
    public void launchPayFlow(@NotNull Activity activity,
                              @NotNull ProductOrderIntentReq productOrderIntentReq,
                              @NotNull IapClient.QuickPayCallback quickPayCallback) {
        // No limiter guards the pay flows; only `isLoginState` can turn a call away.
        SDKLog.INSTANCE.d("ProxyApi",
                " pms "
                        + "launchPayFlow start");
        if (isLoginState()) {
            // Unlike the SDK calls, this takes `Iap.sAppId` and `Iap.sCpId` and the calling
            // activity's package name, not the values from `getAppVersionInfo`.
            String message = messageConverter.convertIAPSDKBeanToMessage(
                    AppContextProvider.INSTANCE.getSAppContext(),
                    "msg_create_product_order_intent",
                    1,
                    productOrderIntentReq,
                    Iap.sAppId,
                    Iap.sCpId,
                    activity.getPackageName(),
                    String.valueOf(System.nanoTime())
            );
            String report = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(productOrderIntentReq);
            // The serialised order request goes in the third argument here, while the
            // price-override flow puts its JSON in the fourth.
            CloudGameReporter.reportPaymentPullUp(CloudGameReporter.INSTANCE, "0", report, null, 4, null);
            transport.dispatch(
                    message,
                    new QuickPayResultHandler(quickPayCallback)
            );
        } else {
            // On refusal the user sees a toast, a pull-up failure is reported with code "80015",
            // and the callback gets an `ApiException` with code 80015 and the `SDK_TOKEN_INVALID`
            // message.
            ToastHelper.INSTANCE.show(AppContextProvider.INSTANCE.getSAppContext().getResources().getString(R.string.game_sdk_no_pay_by_no_login));
            CloudGameReporter.reportPaymentPullUp(CloudGameReporter.INSTANCE, "80015", null, null, 6, null);
            // The callback is annotated non-null and is called directly, without the null checks
            // used by the SDK methods.
            quickPayCallback.onFail(
                    new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
            SDKLog.INSTANCE.i("ProxyApi",
                    ErrorCode.SDK_TOKEN_INVALID.getMessage());
        }
    }

    //发起价格覆盖商品支付
    public void launchPayFlowWithPrice(@NotNull Activity activity,
                                       @NotNull ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq,
                                       @NotNull IapClient.QuickPayCallback quickPayCallback) {
        // Mirrors `launchPayFlow` step by step, except for the message type, the request type and
        // where the report JSON is placed.
        SDKLog.INSTANCE.d("ProxyApi",
                " price "
                        + "launchPayFlow start");
        if (isLoginState()) {
            // The payload is a `ProductOrderIntentWithPriceReq` sent under its own message type.
            String message = messageConverter.convertIAPSDKBeanToMessage(
                    AppContextProvider.INSTANCE.getSAppContext(),
                    "msg_create_product_order_with_price_intent",
                    1,
                    productOrderIntentWithPriceReq,
                    Iap.sAppId,
                    Iap.sCpId,
                    activity.getPackageName(),
                    String.valueOf(System.nanoTime())
            );
            String report = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.toJson(productOrderIntentWithPriceReq);
            // The request JSON goes in the fourth argument; the third is null, the reverse of
            // `launchPayFlow`.
            CloudGameReporter.reportPaymentPullUp(CloudGameReporter.INSTANCE, "0", null, report, 2, null);
            transport.dispatch(
                    message,
                    new QuickPayResultHandler(quickPayCallback)
            );
        } else {
            // Failure handling is identical to `launchPayFlow`, so both flows give callers the
            // same 80015 error.
            ToastHelper.INSTANCE.show(AppContextProvider.INSTANCE.getSAppContext().getResources().getString(R.string.game_sdk_no_pay_by_no_login));
            CloudGameReporter.reportPaymentPullUp(CloudGameReporter.INSTANCE, "80015", null, null, 6, null);
            quickPayCallback.onFail(
                    new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
            SDKLog.INSTANCE.i("ProxyApi",
                    ErrorCode.SDK_TOKEN_INVALID.getMessage());
        }
    }

    /**
     * 判断用户处于可发起支付状态
     */
    private boolean isLoginState() {
        // Logs the auth mode, whether the encrypted union token is non-empty, and the mode-2 flag,
        // each read separately from the values the checks below use.
        SDKLog.INSTANCE.i("ProxyApi", "isLoginState cloudRealNameAuthMode -> " + SecureStore.INSTANCE.getCloudRealNameAuthMode() + ",is not empty -> " + (SecureStore.INSTANCE.getEncryptedUnionToken2().length() > 0) + ",mode2IsRealName -> " + SecureStore.INSTANCE.isMode2RealName());
        // The order matters here. An auth mode of 1 always blocks payment and a mode of 2 defers
        // to isMode2RealName, whatever the token holds. Only for other modes does a non-empty
        // encrypted union token allow payment.
        if (SecureStore.INSTANCE.getCloudRealNameAuthMode() == 1) {
            // Mode 1 returns false even when a union token is stored.
            return false;
        } else if (SecureStore.INSTANCE.getCloudRealNameAuthMode() == 2) {
            // In mode 2 the answer comes only from `isMode2RealName`.
            return SecureStore.INSTANCE.isMode2RealName();
        } else if (SecureStore.INSTANCE.getEncryptedUnionToken2().length() > 0) {
            // For any other mode, a stored encrypted token of length one or more is enough.
            return true;
        }
        // Reached when the mode is neither 1 nor 2 and the encrypted token is empty.
        return false;
    }

    /**
     * Static, stateless instance of `SdkReporter`.
     */
    public static final SdkReporter Companion = new SdkReporter(null);

    /**
     * Has no fields or methods, so the instance carries no behaviour.
     */
    public static final class SdkReporter {
        private SdkReporter() {
        }

        /**
         * Ignores its marker argument and only delegates to the private constructor.
         */
        public SdkReporter(DefaultConstructorMarker marker) {
            this();
        }
    }
}
