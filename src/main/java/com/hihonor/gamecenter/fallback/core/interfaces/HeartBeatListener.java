package com.hihonor.gamecenter.fallback.core.interfaces;

/**
 * Result of one heartbeat round: true while the player stays logged in; a round the server did
 * not answer ends in onFailure.
 */
public interface HeartBeatListener {
    void onHeartBeatResult(boolean result);

    default void onFailure(int code, String message) {
    }
}
