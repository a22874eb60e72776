/*
 * Delivers the cloud game's reply to a game-info report to an APICallback. A state-0 reply decodes
 * the body as MessageStringBean and passes its message to onSuccess. A state-1 reply decodes the
 * body as this framework's ApiException and passes its code and message to onFailure. Every other
 * case, whether an unparseable reply, an undecodable body or an unknown state, calls onFailure(-1,
 * ""), so each reply invokes the callback exactly once.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

/**
 * 处理上报游戏信息的返回结果.
 */
public final class ReportGameInfoHandler implements MessageHandler {
    /**
     * Receives the outcome of the single report this handler was created for.
     */
    @NotNull
    private final APICallback callback;
    private final CloudGameMessageConverter messageConverter;

    public ReportGameInfoHandler(@NotNull APICallback apiCallback) {
        callback = apiCallback;
        messageConverter = new CloudGameMessageConverter();
    }

    @Override
    public void handleMessage(@NotNull String result) {
        CloudGameMessage message = messageConverter.parseCloudGameMessage(result);
        if (message != null) {
            int state = message.getState();
            if (state == 0) {
                SDKLog.INSTANCE.d("ProxyApi", "reportGameInfo success result:" + result);
                String data = message.getBusinessBody();
                MessageStringBean returnUserInfoBean = JsonUtil.INSTANCE.parse(data, MessageStringBean.class);
                SDKLog.INSTANCE.d("ProxyApi", "reportGameInfo result bean:" + returnUserInfoBean);
                if (returnUserInfoBean != null) {
                    callback.onSuccess(returnUserInfoBean.getMessage());
                } else {
                    callback.onFailure(-1, "");
                }
            } else if (state != 1) {
                // Any state other than 0 or 1 is treated as failure without reading the body.
                callback.onFailure(-1, "");
            } else {
                SDKLog.INSTANCE.d("ProxyApi", "reportGameInfo failure result:" + result);
                String data = message.getBusinessBody();
                // This ApiException is the common framework class, not the purchase SDK class that
                // IapResponseHandler decodes.
                ApiException apiException = JsonUtil.INSTANCE.parse(data, ApiException.class);
                SDKLog.INSTANCE.d("ProxyApi", "reportGameInfo bean:" + apiException);
                if (apiException != null) {
                    callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
                } else {
                    callback.onFailure(-1, "");
                }
            }
        } else {
            callback.onFailure(-1, "");
        }
    }
}
