package com.hihonor.gamecenter.cloudgame;

import org.jetbrains.annotations.NotNull;

/**
 * The channel to the cloud-game host, handed in by that host. The SDK sends each request as a JSON
 * CloudGameMessage through sendMessage, and the host answers through the Receiver set here.
 */
public interface CloudGame {

    /**
     * Sets the receiver of the host's messages; a later call replaces the earlier receiver.
     *
     * @param receiver receiver of the host's replies and status messages
     */
    void setReceiver(@NotNull Receiver receiver);

    /**
     * Sends one JSON CloudGameMessage to the host.
     *
     * @param message the message text
     */
    void sendMessage(@NotNull String message);

    /**
     * Receives the host's messages, each one JSON CloudGameMessage.
     */
    interface Receiver {
        void onMessage(@NotNull String message);
    }
}
