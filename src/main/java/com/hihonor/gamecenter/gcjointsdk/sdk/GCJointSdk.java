package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.iap.sdk.IapClient;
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

/**
 * The game's entry to the SDK. InitProvider hands it the Application when the process starts; the game calls the
 * rest, which goes to the companion app's core over IPC (JointSdkDispatcher).
 */
public final class GCJointSdk {
    private static Application application;

    private GCJointSdk() {
    }

    public static void setApplication(Application app) {
        application = app;
        JointSdkDispatcher.instance.init(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static void initSdk(AppParams params, int orientation, boolean showHotAreaDialog, APICallback callback) {
        JointSdkDispatcher.instance.initSdk(params, orientation, showHotAreaDialog, callback);
    }

    public static void exit(Activity activity, ExitCallback exitCallback) {
        JointSdkDispatcher.instance.exit(activity, exitCallback);
    }

    public static void reportUserGameInfo(UserGameInfoParam userGameInfoParam, APICallback callback) {
        JointSdkDispatcher.instance.reportUserGameInfo(userGameInfoParam, callback);
    }

    public static void jumpToCommunity(APICallback callback) {
        JointSdkDispatcher.instance.queryRealNameStatus(callback);
    }

    public static void getCoreVersion(GetCoreVersionCallback callback) {
        ApiManager.INSTANCE.getCoreVersion(callback);
    }

    public static void launchQuickPay(Activity activity, ProductOrderIntentReq req, IapClient.QuickPayCallback callback) {
        JointSdkDispatcher.instance.launchQuickPay(activity, req, callback);
    }

    public static void launchQuickPayWithPrice(Activity activity, ProductOrderIntentWithPriceReq req,
            IapClient.QuickPayCallback callback) {
        JointSdkDispatcher.instance.launchQuickPayWithPrice(activity, req, callback);
    }

    public static Task<ConsumeResult> consumeProduct(ConsumeReq req) {
        return JointSdkDispatcher.instance.consumeProduct(req);
    }

    public static Task<OwnedPurchasesResult> queryOwnedPurchases(OwnedPurchasesReq req) {
        return JointSdkDispatcher.instance.queryOwnedPurchases(req);
    }

    public static Task<OwnedPurchasesResult> queryOwnedPurchaseRecords(OwnedPurchasesReq req) {
        return JointSdkDispatcher.instance.queryOwnedPurchaseRecords(req);
    }

    public static Task<ProductInfoResult> queryProductInfo(ProductInfoReq req) {
        return JointSdkDispatcher.instance.queryProductInfo(req);
    }

    public static Task<IsEnvReadyResult> checkEnvReady() {
        return JointSdkDispatcher.instance.checkEnvReady();
    }

    public static Task<Object> cancelSubscription(CancelSubscriptionResultReq req) {
        return JointSdkDispatcher.instance.cancelSubscription(req);
    }
}
