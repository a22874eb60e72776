package com.hihonor.gamecenter.cloudgame.data;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the messages that come back from the cloud-game host.
 */
public final class CloudGameMessageConverter {

    /**
     * Parses a JSON CloudGameMessage, its keys as Labeled names them.
     *
     * @param message message text
     * @return the message, or null when the text is empty or not a message
     */
    @Nullable
    public CloudGameMessage parseCloudGameMessage(@Nullable String message) {
        return JsonUtil.INSTANCE.parse(message, CloudGameMessage.class);
    }

    /**
     * The business type of a message, found from its message code.
     *
     * @param message a parsed message
     * @return the business type, or "" for a code no CloudMessageType has
     */
    @NotNull
    public String convertToBusinessType(@NotNull CloudGameMessage message) {
        for (CloudMessageType type : CloudMessageType.values()) {
            if (type.getCode() == message.getMessageCode()) {
                return type.getBusinessType();
            }
        }
        return "";
    }
}
