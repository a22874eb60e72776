package com.hihonor.gamecenter.fallback.core.interfaces;

/**
 * Choice made in the core's exit dialog (codes as ExitDialog sends them; 0 keeps playing).
 */
public interface ExitCallback {
    void onExit(int code);
}
