/*
 * Routes each game call one of three ways, checked in a fixed order: to a cloud-game host once
 * setCloudGame has set one, to the in-process fallback client once fallback is on, and otherwise
 * to the dispatcher. The static fields are the shared state. application is set by setApplication
 * and is needed before useFallback can do anything. fallback is only ever set to true, and nothing
 * shown sets it back. initSdk is where fallback is switched on, when the dispatcher's init reports
 * a bind failure, and every later routed call then reads the flag.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.cloudgame.CloudGame;
import com.hihonor.gamecenter.fallback.init.GcJointFallbackClient;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.CloudGameProxy;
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
 * rest, which goes to the companion app's core over IPC (JointSdkDispatcher). When that core can't be bound (the
 * companion app is absent), init falls back to the same core in this process (GcJointFallbackClient), and so do the
 * later calls that the fallback client has.
 */
public final class GCJointSdk {
    /**
     * Null until setApplication runs, and while it is null, useFallback leaves fallback off.
     */
    private static Application application;
    /**
     * Volatile, so a switch made on the thread that runs the init callback is seen by calls made
     * from other threads.
     */
    private static volatile boolean fallback;
    /** Set by a cloud-game host: the game then runs in a cloud game and its calls go to the host as messages. */
    private static CloudGameProxy cloudGame;

    /**
     * Passing null drops the host, and calls go back to the fallback-or-dispatcher choice.
     */
    public static void setCloudGame(CloudGame host) {
        cloudGame = host == null ? null : new CloudGameProxy(host);
    }

    private GCJointSdk() {
    }

    public static void setApplication(Application app) {
        application = app;
        // JointSdkInitializer.init makes the same dispatcher call with the Application stored
        // here.
        JointSdkDispatcher.instance.init(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isFallback() {
        return fallback;
    }

    /**
     * The companion app's core service can't be bound (the SDK's first request failed to bind): from now on the
     * calls go to the core in this process.
     */
    public static void useFallback() {
        // A call before setApplication does nothing, and once fallback is on, later calls skip the
        // client's initialize.
        if (!fallback && application != null) {
            fallback = true;
            GcJointFallbackClient.INSTANCE.initialize(application);
        }
    }

    public static void initSdk(AppParams params, int orientation, boolean showHotAreaDialog, APICallback callback) {
        if (cloudGame != null) {
            cloudGame.init(params, orientation, showHotAreaDialog, callback);
            return;
        }
        if (fallback) {
            // Fallback is already on, so there is no bind error to pass along: the code is 0 and
            // the message is empty.
            GcJointFallbackClient.INSTANCE.initSdk(params, orientation, showHotAreaDialog, "fallback", 0, "", callback);
            return;
        }
        // Wraps the game's callback so that only the bind failure is intercepted. A success passes
        // straight through.
        JointSdkDispatcher.instance.initSdk(params, orientation, showHotAreaDialog, new APICallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message) {
                // Any other failure code reaches the game unchanged, and no fallback is tried.
                if (code != ApiException.SERVICE_ERROR_BIND_SERVICE) {
                    callback.onFailure(code, message);
                    return;
                }
                // The companion app's core service can't be bound: run the core in this process.
                useFallback();
                // The fallback init gets the bind error's code and message, with a null message
                // turned into "", and it gets the game's own callback, so its result is what the
                // game receives. It runs even when useFallback did nothing because application was
                // null.
                GcJointFallbackClient.INSTANCE.initSdk(params, orientation, showHotAreaDialog, "fallback", code,
                        message == null ? "" : message, callback);
            }
        });
    }

    public static void exit(Activity activity, ExitCallback exitCallback) {
        // exit has no cloud-game branch: with a host set, it still goes to the fallback client or
        // the dispatcher.
        if (fallback) {
            GcJointFallbackClient.INSTANCE.exit(activity, exitCallback);
            return;
        }
        JointSdkDispatcher.instance.exit(activity, exitCallback);
    }

    public static void reportUserGameInfo(UserGameInfoParam userGameInfoParam, APICallback callback) {
        if (cloudGame != null) {
            cloudGame.reportGameInfo(userGameInfoParam, callback);
            return;
        }
        if (fallback) {
            GcJointFallbackClient.INSTANCE.reportUserGameInfo(userGameInfoParam, callback);
            return;
        }
        JointSdkDispatcher.instance.reportUserGameInfo(userGameInfoParam, callback);
    }

    public static void jumpToCommunity(APICallback callback) {
        if (cloudGame != null) {
            cloudGame.jumpToCommunity(callback);
            return;
        }
        // Without a host, this goes to the dispatcher's queryRealNameStatus whether or not
        // fallback is on.
        JointSdkDispatcher.instance.queryRealNameStatus(callback);
    }

    public static void getCoreVersion(GetCoreVersionCallback callback) {
        // Not routed at all: it goes to ApiManager even with a cloud-game host or fallback.
        ApiManager.INSTANCE.getCoreVersion(callback);
    }

    public static void launchQuickPay(Activity activity, ProductOrderIntentReq req, IapClient.QuickPayCallback callback) {
        if (cloudGame != null) {
            cloudGame.launchPayFlow(activity, req, callback);
            return;
        }
        if (fallback) {
            // The fallback client's name for this is launchProductOrderPay, and for the priced
            // variant it is launchPriceOrderPay.
            GcJointFallbackClient.INSTANCE.launchProductOrderPay(activity, req, callback);
            return;
        }
        JointSdkDispatcher.instance.launchQuickPay(activity, req, callback);
    }

    public static void launchQuickPayWithPrice(Activity activity, ProductOrderIntentWithPriceReq req,
            IapClient.QuickPayCallback callback) {
        if (cloudGame != null) {
            cloudGame.launchPayFlowWithPrice(activity, req, callback);
            return;
        }
        if (fallback) {
            GcJointFallbackClient.INSTANCE.launchPriceOrderPay(activity, req, callback);
            return;
        }
        JointSdkDispatcher.instance.launchQuickPayWithPrice(activity, req, callback);
    }

    public static Task<ConsumeResult> consumeProduct(ConsumeReq req) {
        if (cloudGame != null) {
            return cloudGame.consumeProduct(req);
        }
        // The Task-returning calls keep the same host, then fallback, then dispatcher order and
        // hand back the chosen route's Task as it is.
        return fallback ? GcJointFallbackClient.INSTANCE.consume(req) : JointSdkDispatcher.instance.consumeProduct(req);
    }

    public static Task<OwnedPurchasesResult> queryOwnedPurchases(OwnedPurchasesReq req) {
        if (cloudGame != null) {
            return cloudGame.queryOwnedPurchases(req);
        }
        return fallback ? GcJointFallbackClient.INSTANCE.queryOwnedPurchases(req) : JointSdkDispatcher.instance.queryOwnedPurchases(req);
    }

    public static Task<OwnedPurchasesResult> queryOwnedPurchaseRecords(OwnedPurchasesReq req) {
        if (cloudGame != null) {
            // The host's method is queryOwnedPurchaseRecord, in the singular, unlike the other two
            // routes.
            return cloudGame.queryOwnedPurchaseRecord(req);
        }
        return fallback ? GcJointFallbackClient.INSTANCE.queryOwnedPurchaseRecords(req) : JointSdkDispatcher.instance.queryOwnedPurchaseRecords(req);
    }

    public static Task<ProductInfoResult> queryProductInfo(ProductInfoReq req) {
        if (cloudGame != null) {
            return cloudGame.getProductInfo(req);
        }
        return fallback ? GcJointFallbackClient.INSTANCE.queryProductInfo(req) : JointSdkDispatcher.instance.queryProductInfo(req);
    }

    public static Task<IsEnvReadyResult> checkEnvReady() {
        if (cloudGame != null) {
            return cloudGame.checkEnvReady();
        }
        return fallback ? GcJointFallbackClient.INSTANCE.checkEnvReady() : JointSdkDispatcher.instance.checkEnvReady();
    }

    public static Task<Object> cancelSubscription(CancelSubscriptionResultReq req) {
        if (cloudGame != null) {
            return cloudGame.cancelSubscription(req);
        }
        return fallback ? GcJointFallbackClient.INSTANCE.cancelSubscription(req) : JointSdkDispatcher.instance.cancelSubscription(req);
    }
}
