package com.hihonor.gamecenter.cloudgame.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the JSON CloudGameMessages that the SDK sends to the cloud-game host. The header and the
 * body travel as JSON text inside the message; all keys are the Labeled names.
 */
public final class CloudGameRequestMessageConverter {

    /**
     * A game SDK request: GameHeader as header, the bean as body.
     *
     * @param businessType business type of the request, e.g. "server_init"
     * @param state        message state, CloudGameMessage.REQUEST for a request
     * @param body         the request bean; a String is sent as it is
     * @return the message text
     */
    @NotNull
    public String convertSDKBeanToMessage(@NotNull String businessType, int state, @Nullable Object body,
                                          @Nullable String openid, @Nullable String token, @Nullable String unionId,
                                          @Nullable String sessionId, @Nullable String clientPackageName,
                                          @Nullable String clientVersionName, @Nullable String clientVersionCode,
                                          @Nullable String gameSdkVersionName, @Nullable String gameSdkVersionCode,
                                          @Nullable String messageId) {
        GameHeader header = new GameHeader(orEmpty(openid), orEmpty(token), orEmpty(unionId), orEmpty(sessionId),
                orEmpty(clientPackageName), orEmpty(clientVersionName), orEmpty(clientVersionCode),
                orEmpty(gameSdkVersionName), orEmpty(gameSdkVersionCode));
        BusinessParameters parameters = new BusinessParameters(openid, token, unionId, sessionId,
                clientPackageName, clientVersionName, clientVersionCode, messageId);
        return toMessage(businessType, state, header, body, parameters);
    }

    /**
     * A billing request: IAPHeader as header, the billing request as body.
     *
     * @param eventType billing message name, e.g. IAPMsgType.CONSUME_PRODUCT
     * @param request   the billing request, may be null
     * @return the message text
     */
    @NotNull
    public String convertIAPSDKBeanToMessage(@NotNull Context context, @NotNull String eventType, int state,
                                             @Nullable Object request, @Nullable String appId, @Nullable String cpId,
                                             @Nullable String packageName, @Nullable String messageId) {
        IAPHeader header = new IAPHeader(orEmpty(appId), orEmpty(cpId), orEmpty(packageName));
        String versionName = null;
        String versionCode = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (Throwable t) {
            // 读取失败时版本字段不填
        }
        BusinessParameters parameters = new BusinessParameters(null, null, null, null,
                packageName, versionName, versionCode, messageId);
        return toMessage(eventType, state, header, request, parameters);
    }

    /**
     * The message code is the request code of the business type; 0 when no CloudMessageType has it.
     */
    private String toMessage(String businessType, int state, Object header, Object body,
                             BusinessParameters parameters) {
        int messageCode = 0;
        for (CloudMessageType type : CloudMessageType.values()) {
            if (type.getBusinessType().equals(businessType) && type.getCode() % 10 == 0) {
                messageCode = type.getCode();
                break;
            }
        }
        JsonUtil json = JsonUtil.INSTANCE;
        String bodyText = body instanceof String ? (String) body : json.toJson(body);
        return json.toJson(new CloudGameMessage(messageCode, state, json.toJson(header), bodyText, parameters));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
