/*
 * Answers the game's SDK messages the way a cloud-game host would: each JSON string given to
 * sendMessage is parsed into a CloudGameMessage, routed by its business type, and answered through
 * the registered Receiver with a message whose code is the request's plus one. Init, role reports
 * and community jumps get fixed successful answers; order intents go through the billing pay
 * launcher, and any other type runs as a billing task, with success or failure carried in the
 * answer's state. Every answer is also printed to standard output. setReceiver must be called
 * before the first message, since answer() uses the receiver directly.
 */
package com.example.host;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.gamecenter.cloudgame.CloudGame;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.IapPayLauncher;
import com.hihonor.iap.sdk.IapTaskDispatcher;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * A plain cloud-game host for the start's cloud form: the game's SDK calls reach it as JSON CloudGameMessages through
 * CloudGame.sendMessage, and it answers each one through the receiver as a host would, printing the answer. Init
 * signs the player in under an open id made from the game's app id and package; a role report and a community jump
 * are taken; billing runs on the device's billing SDK (the stand-in: unpaid).
 */
public class CloudGameHost implements CloudGame {
    private final Context context;
    /**
     * One converter serves all messages, both for parsing and for mapping a message to its
     * business type string.
     */
    private final CloudGameMessageConverter converter = new CloudGameMessageConverter();
    private Receiver receiver;

    public CloudGameHost(Context context) {
        this.context = context;
    }

    @Override
    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void sendMessage(String message) {
        CloudGameMessage request = converter.parseCloudGameMessage(message);
        String type = converter.convertToBusinessType(request);
        // Answers carry the request's code plus one, e.g. a request with code 4 is answered with
        // code 5, so the caller can pair them; the type string is used both for routing and in the
        // printed line.
        int code = request.getMessageCode() + 1;
        switch (type) {
            case "server_init": {
                JSONObject body = json(request.getBusinessBody());
                JSONObject header = json(request.getBusinessHeader());
                // Derives a name-based (MD5, version 3) UUID from "appId/clientPackageName" in
                // UTF-8, so the same app id and package give the same open id on every run; a
                // missing field contributes an empty string.
                String openId = UUID.nameUUIDFromBytes((body.optString("appId") + "/"
                        + header.optString("clientPackageName")).getBytes(StandardCharsets.UTF_8)).toString();
                String signedIn = new JSONObject(Map.of("openid", openId, "displayName", "cloud player"))
                        .toString();
                // Per call, only the signed-in JSON, the random UUID and the "u-" prefixed open id
                // vary; the other constructor values are fixed.
                answer(type, code, CloudGameMessage.SUCCESS_RESPONSE, new ResultBean(signedIn, null, 600,
                        UUID.randomUUID().toString(), true, false, false, false, 0, false, "u-" + openId, null,
                        new ApiException(0, ""), null, null));
                break;
            }
            case "server_report_game_info":
                answer(type, code, CloudGameMessage.SUCCESS_RESPONSE, new MessageStringBean("Report Success"));
                break;
            case "server_jump_community":
                answer(type, code, CloudGameMessage.SUCCESS_RESPONSE, new JumpCommunityResultBean(0));
                break;
            case "msg_create_product_order_intent":
            case "msg_create_product_order_with_price_intent":
                // Both order types take this path: the raw business body goes to the pay launcher,
                // and the answer is sent from its callback, so it can reach the receiver after
                // sendMessage has returned.
                new IapPayLauncher(context).launchPayFlow(null, "cloud_game", request.getBusinessBody(),
                        new IapClient.QuickPayCallback() {
                            @Override
                            public void onSuccess(PurchaseResultInfo result, PurchaseProductInfo info) {
                                answer(type, code, CloudGameMessage.SUCCESS_RESPONSE, result);
                            }

                            @Override
                            public void onFail(com.hihonor.iap.framework.data.ApiException e) {
                                answer(type, code, CloudGameMessage.FAILURE_RESPONSE, e);
                            }
                        });
                break;
            // The IapMessage is built from the business type and two empty bundles; the answer is
            // sent from whichever task listener fires.
            default:
                // The other billing requests run on the billing SDK as they would on the device.
                IapTaskDispatcher.getInstance()
                        .submit(new IAPApiTask<Object>(context, new IapMessage(type, new Bundle(), new Bundle())))
                        .addOnSuccessListener(result -> answer(type, code, CloudGameMessage.SUCCESS_RESPONSE, result))
                        .addOnFailureListener(e -> answer(type, code, CloudGameMessage.FAILURE_RESPONSE, e));
                break;
        }
    }

    private void answer(String type, int code, int state, Object body) {
        // The body is serialised once for the printed line and the inner payload, then the whole
        // CloudGameMessage is serialised again, so the receiver gets JSON with the body nested as
        // a string.
        String json = JsonUtil.INSTANCE.toJson(body);
        System.out.println("[cloud host] " + type + " -> state " + state + " " + json);
        receiver.onMessage(JsonUtil.INSTANCE.toJson(new CloudGameMessage(code, state, "", json, null)));
    }

    /**
     * Returns an empty object for any text that fails to parse, so optString lookups on it yield
     * empty strings instead of the caller throwing.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
