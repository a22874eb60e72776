package com.hihonor.gamecenter.gamesdk.sdk.cloudgame.dispatch;

import org.jetbrains.annotations.NotNull;

/**
 * Each implementation serves one business type in HandlerRegistry and receives the message still
 * unparsed.
 */
public interface MessageHandler {
    /**
     * Handle a cloud game message.
     * @param message the raw cloud game message.
     */
    void handleMessage(@NotNull String message);
}
