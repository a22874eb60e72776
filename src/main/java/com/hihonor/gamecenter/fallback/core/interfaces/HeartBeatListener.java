package com.hihonor.gamecenter.fallback.core.interfaces;

/**
 * Result of one heartbeat round: true while the player stays logged in.
 */
public interface HeartBeatListener {
    void onHeartBeatResult(boolean result);
}
