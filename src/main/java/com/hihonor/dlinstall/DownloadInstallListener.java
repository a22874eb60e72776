/*
 * Callbacks for the stages of a download followed by an install. Each event except
 * onServiceShutdown carries the request id and package name of its job.
 */
package com.hihonor.dlinstall;

/**
 * Events of one download-and-install job, keyed by request id and package name.
 */
public interface DownloadInstallListener {
    void onDownloadStart(int id, String pkgName);

    void onDownloadProgress(int id, String pkgName, long current, long total, float speed);

    void onDownloadPause(int id, String pkgName);

    void onDownloadWaiting(int id, String pkgName);

    void onDownloadSuccess(int id, String pkgName);

    void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg);

    void onServiceShutdown();

    void onInstallStart(int id, String pkgName);

    void onInstallSuccess(int id, String pkgName);

    void onInstallFail(int id, String pkgName, int errorCode, String errorMsg);
}
