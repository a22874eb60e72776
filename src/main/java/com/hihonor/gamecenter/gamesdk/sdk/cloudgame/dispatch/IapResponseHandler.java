/*
 * Completes a pending purchase call from the cloud game's reply string. handleMessage parses the
 * reply and picks a result class by message code. It places the parsed business body in a Bundle
 * under "message_body_data" and passes it to the TaskApiCall given in the constructor. Every path
 * calls apiCall.onResponse exactly once: state 0 gives ApiException(0) with the bundle, and state
 * 1 gives the error decoded from the body. Any other state, an unparseable reply, or an
 * undecodable error gives code 80012 with a null bundle.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import android.os.Bundle;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.cloudgame.data.CloudMessageType;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.tasks.task.TaskApiCall;

import org.jetbrains.annotations.NotNull;

/**
 * 云游戏回传的iap信息.
 */
public final class IapResponseHandler implements MessageHandler {

    private final CloudGameMessageConverter messageConverter;
    @NotNull
    private final TaskApiCall<?> apiCall;
    private final String logTag;

    public IapResponseHandler(@NotNull TaskApiCall<?> apiCall) {
        this.apiCall = apiCall;
        logTag = "IAPRMH";
        messageConverter = new CloudGameMessageConverter();
    }

    @Override
    public void handleMessage(@NotNull String result) {
        SDKLog.INSTANCE.d(logTag, "IAPResponse result:" + result);
        // A null parse result falls to the final else branch, so malformed input still completes
        // the call with 80012.
        CloudGameMessage message = messageConverter.parseCloudGameMessage(result);
        if (message != null) {
            int state = message.getState();
            if (state == 0) {
                SDKLog.INSTANCE.d(logTag, "IAPResponse success ");
                Bundle responseBundle = new Bundle();
                int messageCode = message.getMessageCode();
                // Each known response code maps to one result class, and the owned-purchase-record
                // and owned-purchased replies both decode to OwnedPurchasesResult. A code that
                // matches none of the branches still succeeds, with an empty bundle.
                if (messageCode == CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_RESPONSE.getCode()) {
                    String data = message.getBusinessBody();
                    ConsumeResult consumeResult = JsonUtil.INSTANCE
                            .parse(data, ConsumeResult.class);
                    responseBundle.putSerializable("message_body_data", consumeResult);
                } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE.getCode()) {
                    String data = message.getBusinessBody();
                    OwnedPurchasesResult result2 = JsonUtil.INSTANCE
                            .parse(data, OwnedPurchasesResult.class);
                    responseBundle.putSerializable("message_body_data", result2);
                } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE.getCode()) {
                    String data = message.getBusinessBody();
                    ProductInfoResult result3 = JsonUtil.INSTANCE
                            .parse(data, ProductInfoResult.class);
                    responseBundle.putSerializable("message_body_data", result3);
                } else if (messageCode == CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE.getCode()) {
                    String data = message.getBusinessBody();
                    OwnedPurchasesResult ownedPurchasedResult = JsonUtil.INSTANCE
                            .parse(data, OwnedPurchasesResult.class);
                    responseBundle.putSerializable("message_body_data", ownedPurchasedResult);
                } else if (messageCode
                        == CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE.getCode()) {
                    // 取消订阅不携带返回数据
                }
                // Shared by every state-0 branch, so the cancel-subscription reply completes with
                // an empty bundle and no body.
                apiCall.onResponse(apiCall.getContext(), new ApiException(0), responseBundle);
            } else if (state != 1) {
                SDKLog.INSTANCE.d(logTag, "state is error");
                int errorCode = 80012;
                apiCall.onResponse(apiCall.getContext(), new ApiException(errorCode, "state is error"), null);
            } else {
                SDKLog.INSTANCE.d(logTag, "IAPResponse fail ");
                String data = message.getBusinessBody();
                // On state 1 the business body is expected to hold the error itself as JSON; when
                // it cannot be decoded to ApiException, 80012 is reported instead.
                ApiException bean = JsonUtil.INSTANCE.parse(data, ApiException.class);
                if (bean != null) {
                    apiCall.onResponse(apiCall.getContext(), bean, null);
                } else {
                    int errorCode = 80012;
                    apiCall.onResponse(apiCall.getContext(), new ApiException(errorCode, "apiException is null"), null);
                }
            }
        } else {
            SDKLog.INSTANCE.d(logTag, "cloudGameMessage is null");
            int errorCode = 80012;
            apiCall.onResponse(apiCall.getContext(), new ApiException(errorCode, "cloudGameMessage is null"), null);
        }
    }
}
