/*
 * Maps a business type string to the MessageHandler for replies of that type, so a dispatcher can
 * look handlers up and detach them by key.
 */
package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HandlerRegistry {
    @NotNull
    private final Map<String, MessageHandler> handlers = new LinkedHashMap<>();

    /**
     * Registering a type again replaces the earlier handler. getHandler and unregisterHandler
     * return null for an unknown type.
     */
    public final void registerHandler(@NotNull String businessType, @NotNull MessageHandler messageHandler) {
        handlers.put(businessType, messageHandler);
    }

    @Nullable
    public final MessageHandler getHandler(@NotNull String businessType) {
        return handlers.get(businessType);
    }

    @Nullable
    public final MessageHandler unregisterHandler(@NotNull String businessType) {
        return handlers.remove(businessType);
    }
}
