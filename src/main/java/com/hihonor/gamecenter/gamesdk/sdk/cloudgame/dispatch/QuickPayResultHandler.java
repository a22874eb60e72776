/*
 * Converts the cloud game reply to a quick payment into a payment-finish report and a
 * QuickPayCallback result. State 0 parses the body as a PurchaseResultInfo, then parses its
 * embedded product-info string a second time into PurchaseProductInfo. Success is reported and
 * onSuccess called only when that second parse yields an object. Every failure goes through
 * notifyFailure, which reports first and then calls onFail. This covers an unparseable message,
 * missing product info, a state 1 ApiException and an unknown state, so each message produces one
 * report and one callback.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.cloudgame.CloudGameReporter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;

public final class QuickPayResultHandler implements MessageHandler {
    @NotNull
    private final IapClient.QuickPayCallback callback;
    @NotNull
    private final String tag;
    @NotNull
    private final CloudGameMessageConverter messageConverter;

    public QuickPayResultHandler(@NotNull IapClient.QuickPayCallback callback) {
        this.callback = callback;
        this.tag = "LPFRMH";
        this.messageConverter = new CloudGameMessageConverter();
    }

    @Override
    public void handleMessage(@NotNull String message) {
        SDKLog log = SDKLog.INSTANCE;
        // The raw reply is logged before parsing, so even a message that cannot be parsed appears
        // in the debug log.
        log.d(tag, "launchPayFlow result:" + message);
        CloudGameMessage cloudGameMessage = messageConverter.parseCloudGameMessage(message);
        if (cloudGameMessage == null) {
            notifyFailure(new ApiException(80012, "cloudGameMessage is null "));
            return;
        }
        switch (cloudGameMessage.getState()) {
            case 0: {
                String businessBody = cloudGameMessage.getBusinessBody();
                JsonUtil jsonUtil = JsonUtil.INSTANCE;
                PurchaseResultInfo purchaseResultInfo =
                        jsonUtil.parse(businessBody, PurchaseResultInfo.class);
                log.d(tag, "launchPayFlow success bean:" + purchaseResultInfo);
                // getPurchaseProductInfo holds the product info as a JSON string, so it needs its
                // own parse. A missing PurchaseResultInfo passes null into that parse, and the
                // null check below turns a missing result into a failure.
                PurchaseProductInfo purchaseProductInfo = jsonUtil.parse(
                        purchaseResultInfo != null ? purchaseResultInfo.getPurchaseProductInfo() : null,
                        PurchaseProductInfo.class);
                if (purchaseProductInfo == null) {
                    log.d(tag, "success purchaseProductInfo is null");
                    notifyFailure(new ApiException(800010,
                            "handle pay result : purchaseProductInfo is null"));
                    return;
                }
                String orderId = purchaseProductInfo.getOrderId();
                Boolean sandbox = purchaseProductInfo.isSandbox();
                String price = purchaseProductInfo.getPrice();
                String payMoney = purchaseProductInfo.getPayMoney();
                long purchaseTime = purchaseProductInfo.getPurchaseTime();
                // The same raw product-info string goes into the report, with null replaced by an
                // empty string.
                String productInfoJson =
                        purchaseResultInfo != null ? purchaseResultInfo.getPurchaseProductInfo() : null;
                if (productInfoJson == null) {
                    productInfoJson = "";
                }
                // Mask 128: the last parameter takes its default value.
                CloudGameReporter.reportPaymentFinish(CloudGameReporter.INSTANCE, "0",
                        orderId, sandbox, price, payMoney,
                        purchaseTime, productInfoJson, null, 128, null);
                // onSuccess receives both the outer result and the parsed product info, and it
                // runs only after the success report.
                callback.onSuccess(purchaseResultInfo, purchaseProductInfo);
                break;
            }
            case 1: {
                log.d(tag, "launchPayFlow fail ");
                String businessBody = cloudGameMessage.getBusinessBody();
                ApiException apiException = JsonUtil.INSTANCE.parse(businessBody, ApiException.class);
                // A state 1 body that does not parse still fails with code 80012 and its own
                // message. A parsed ApiException is forwarded as it is.
                if (apiException == null) {
                    notifyFailure(new ApiException(80012, "apiException is null "));
                    return;
                }
                notifyFailure(apiException);
                break;
            }
            default: {
                log.d(tag, "launchPayFlow fail else businessType is error");
                notifyFailure(new ApiException(80012, "businessType is error "));
                break;
            }
        }
    }

    /**
     * Reports a failed payment with the error code as a string, empty order, price and product
     * fields, sandbox false and time 0, then passes the same exception to onFail. For example,
     * code 80012 is reported as "80012".
     */
    private void notifyFailure(ApiException apiException) {
        CloudGameReporter.INSTANCE.reportPaymentFinish(
                String.valueOf(apiException.errorCode),
                "",
                Boolean.FALSE,
                "",
                "",
                0L,
                "",
                apiException.message);
        callback.onFail(apiException);
    }
}
