package com.hihonor.gamecenter.fallback.core.realname;

/**
 * Told when a game-end dialog is confirmed or its countdown runs out.
 */
public interface ConfirmListener {
    void onConfirm();
}
