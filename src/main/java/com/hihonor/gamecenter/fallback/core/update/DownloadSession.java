package com.hihonor.gamecenter.fallback.core.update;

/**
 * Outcome of one install started through InstallDraveTiaActivity, looked up in CallbackRegistry
 * under the key the install was launched with.
 */
public interface DownloadSession {
    void onInstalled();

    void onNotInstalled();

    void onInstallFailed();
}
