/*
 * Runs the game side of the example: on creation it starts the SDK, asks for the core version and
 * sets up the download client, then once init answers it makes the signed-in calls in play() and
 * leaves through exit(). Every answer, success or failure, is logged under TAG with the call's
 * name, so the host can collect the whole run by reading that one log tag. The helpers answer,
 * payAnswer and show each turn one kind of SDK result (plain callback, quick-pay callback, billing
 * Task) into such a log line.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.gamecenter.download.DownloadClient;
import com.hihonor.gamecenter.download.log.DownloadCommand;
import com.hihonor.gamecenter.download.transfer.DownloadCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.transfer.download.TransferInfo;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.Collections;

/**
 * The example game: the splash screen starts it, and it calls the SDK's public entry points one by one, logging
 * (tag "ExampleGame") what each answers.
 */
public class MainActivity extends Activity {
    /**
     * Public so the host can read the game's log back by this tag; every log line in this class
     * uses it.
     */
    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once init has answered, the game later leaves through the SDK's exit; a player that init signed in plays
        // first.
        GCJointSdk.initSdk(new AppParams.Builder().setAppId("example-game").build(), 0, false, new APICallback() {
            @Override
            public void onSuccess(String message) {
                // Builds a logging callback and feeds it init's result by hand, so init's answer
                // is logged in the same form as every other call.
                answer("initSdk").onSuccess(message);
                // play() only runs after a successful init, and exit() is requested as soon as
                // play() has issued its calls, without waiting for their answers, which may still
                // arrive later.
                play();
                exit();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed init skips play() but still exits.
                answer("initSdk").onFailure(code, message);
                exit();
            }
        });
        // Issued right after initSdk, not from its callback, so it does not wait for init to
        // answer.
        GCJointSdk.getCoreVersion(new GetCoreVersionCallback() {
            @Override
            public void onSuccess(GetCoreVersionBean coreVersionBean) {
                Log.i(TAG, "getCoreVersion -> onSuccess " + coreVersionBean.getVersionCode());
            }

            @Override
            public void onFailure() {
                Log.i(TAG, "getCoreVersion -> onFailure");
            }
        });
        // The download client drives the game center's download service: a game it offers downloads; for one it
        // doesn't, the client opens the store's page.
        DownloadClient.instance.init(getApplication(), "").register(new DownloadCallback() {
            @Override
            public void onFail(String pkgName, int errorCode) {
                Log.i(TAG, "download -> onFail " + pkgName + " " + errorCode);
            }

            @Override
            public void onPublish(TransferInfo info) {
                Log.i(TAG, "download -> onPublish " + info);
            }
        });
        // The host's download service offers this package, so this command should download it and
        // report its steps through onPublish.
        DownloadClient.instance.sendDownloadCommand("com.example.othergame", DownloadCommand.AUTO, "", true);
        // The host's download service does not offer this package, so this command is expected to
        // end in onFail with that service's not-offered code.
        DownloadClient.instance.sendDownloadCommand("com.example.missinggame", DownloadCommand.AUTO, "", false);
    }

    /** The calls that need a signed-in player: the role, the community, two pays for a gem pack, the billing queries. */
    private void play() {
        // The role report and the community jump use the plain logging callback; their answers
        // come back asynchronously.
        GCJointSdk.reportUserGameInfo(new UserGameInfoParam("role-1", "Hero", 12, "realm-1", "First realm", "1-3",
                Collections.singletonMap("guild", "none")), answer("reportUserGameInfo"));
        GCJointSdk.jumpToCommunity(answer("jumpToCommunity"));
        ProductOrderIntentReq order = new ProductOrderIntentReq();
        order.setProductId("gems-100");
        // Both quick pays order the same product id, one through the plain order request and one
        // through the priced request; each result is logged through payAnswer.
        GCJointSdk.launchQuickPay(this, order, payAnswer("launchQuickPay"));
        ProductOrderIntentWithPriceReq pricedOrder = new ProductOrderIntentWithPriceReq();
        pricedOrder.setProductId("gems-100");
        GCJointSdk.launchQuickPayWithPrice(this, pricedOrder, payAnswer("launchQuickPayWithPrice"));
        // These billing calls send empty requests and return Tasks; show() only attaches
        // listeners, so all six are started before any of their results is logged.
        show("consumeProduct", GCJointSdk.consumeProduct(new ConsumeReq()));
        show("queryOwnedPurchases", GCJointSdk.queryOwnedPurchases(new OwnedPurchasesReq()));
        show("queryOwnedPurchaseRecords", GCJointSdk.queryOwnedPurchaseRecords(new OwnedPurchasesReq()));
        show("queryProductInfo", GCJointSdk.queryProductInfo(new ProductInfoReq()));
        show("checkEnvReady", GCJointSdk.checkEnvReady());
        show("cancelSubscription", GCJointSdk.cancelSubscription(new CancelSubscriptionResultReq()));
    }

    private void exit() {
        // The exit callback receives a single code, which is logged as is.
        GCJointSdk.exit(this, code -> Log.i(TAG, "exit -> onExit " + code));
    }

    /**
     * Returns a fresh callback for each call site; the call name is captured only to label its log
     * lines.
     */
    private static APICallback answer(String call) {
        return new APICallback() {
            @Override
            public void onSuccess(String message) {
                Log.i(TAG, call + " -> onSuccess " + message);
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i(TAG, call + " -> onFailure " + code + " " + message);
            }
        };
    }

    private static IapClient.QuickPayCallback payAnswer(String call) {
        return new IapClient.QuickPayCallback() {
            @Override
            public void onFail(ApiException exception) {
                // errorCode and message are read as fields of the exception.
                Log.i(TAG, call + " -> onFail " + exception.errorCode + " " + exception.message);
            }

            @Override
            public void onSuccess(PurchaseResultInfo purchaseResultInfo, PurchaseProductInfo productInfo) {
                // Logs the product info taken from the result object.
                Log.i(TAG, call + " -> onSuccess " + purchaseResultInfo.getPurchaseProductInfo());
            }
        };
    }

    private static void show(String call, Task<?> task) {
        // Serialises each success result to JSON with a new Gson instance, so a result of any type
        // can be logged; failures log the exception's errorCode and message fields.
        task.addOnSuccessListener(result -> Log.i(TAG, call + " -> onSuccess " + new Gson().toJson(result)))
                .addOnFailureListener(e -> Log.i(TAG, call + " -> onFailure " + e.errorCode + " " + e.message));
    }
}
