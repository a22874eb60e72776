/*
 * Turns a raw cloud game reply to a community jump request into exactly one call on the
 * APICallback. The message is parsed into a CloudGameMessage whose state selects the path. State 0
 * carries a JumpCommunityResultBean whose own error code decides success or failure. State 1
 * carries an ApiException whose code and message are passed through. Any other state, or a message
 * that cannot be parsed, ends in NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import com.hihonor.gamecenter.cloudgame.data.CloudGameMessage;
import com.hihonor.gamecenter.cloudgame.data.CloudGameMessageConverter;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import org.jetbrains.annotations.NotNull;

public final class CommunityJumpHandler implements MessageHandler {
    @NotNull
    private final APICallback callback;

    @NotNull
    private final CloudGameMessageConverter messageConverter;

    /**
     * The converter is created once per handler and reused for every message. The callback is kept
     * for the handler's whole life, and each handleMessage call invokes it once.
     */
    public CommunityJumpHandler(@NotNull APICallback callback) {
        this.callback = callback;
        this.messageConverter = new CloudGameMessageConverter();
    }

    @Override
    public void handleMessage(@NotNull String message) {
        CloudGameMessage cloudGameMessage = messageConverter.parseCloudGameMessage(message);
        // A reply that cannot be parsed is reported the same way as an unsupported jump, so the
        // caller still gets exactly one answer.
        if (cloudGameMessage == null) {
            ErrorCode notSupported = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
            callback.onFailure(notSupported.getCode(), notSupported.getMessage());
            return;
        }

        switch (cloudGameMessage.getState()) {
            case 0: {
                SDKLog log = SDKLog.INSTANCE;
                log.d("ProxyApi", "jump to community success result:" + message);
                String businessBody = cloudGameMessage.getBusinessBody();
                JumpCommunityResultBean resultBean =
                        JsonUtil.INSTANCE.parse(businessBody, JumpCommunityResultBean.class);
                log.d("ProxyApi", "jump to community result bean:" + resultBean);
                // State 0 only means a reply arrived, and the bean's errorCode decides the
                // outcome. A code of 0 succeeds, and the NO_GAME_COMMUNITY_CONFIGURED code maps to
                // that error. Any other value, e.g. 5, falls back to
                // NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.
                if (resultBean != null) {
                    int errorCode = resultBean.getErrorCode();
                    if (errorCode == 0) {
                        callback.onSuccess("jump to community success");
                        log.d("ProxyApi", "jump to community success");
                    } else {
                        ErrorCode notConfigured = ErrorCode.NO_GAME_COMMUNITY_CONFIGURED;
                        if (errorCode == notConfigured.getCode()) {
                            log.d("ProxyApi", "community not configured");
                            callback.onFailure(notConfigured.getCode(), notConfigured.getMessage());
                        } else {
                            ErrorCode notSupported = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                            callback.onFailure(notSupported.getCode(), notSupported.getMessage());
                        }
                    }
                } else {
                    // A state 0 body that does not parse into the bean also yields the unsupported
                    // error.
                    ErrorCode notSupported = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                    callback.onFailure(notSupported.getCode(), notSupported.getMessage());
                }
                break;
            }
            case 1: {
                SDKLog log = SDKLog.INSTANCE;
                log.d("ProxyApi", "jump to community failure result:" + message);
                String businessBody = cloudGameMessage.getBusinessBody();
                ApiException apiException = JsonUtil.INSTANCE.parse(businessBody, ApiException.class);
                log.d("ProxyApi", "jump to community bean:" + apiException);
                // The remote error code and message are forwarded unchanged instead of being
                // mapped to a local ErrorCode.
                if (apiException != null) {
                    callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
                } else {
                    ErrorCode notSupported = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                    callback.onFailure(notSupported.getCode(), notSupported.getMessage());
                }
                break;
            }
            // Any state other than 0 or 1, for example 2, is treated as unsupported.
            default: {
                ErrorCode notSupported = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
                callback.onFailure(notSupported.getCode(), notSupported.getMessage());
                break;
            }
        }
    }
}
