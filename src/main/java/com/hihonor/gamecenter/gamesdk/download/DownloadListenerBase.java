/*
 * Gives a default DownloadInstallListener in which every download and install callback only writes
 * a log line through SDKLog. Subclasses override just the events they act on. Failure callbacks go
 * to SDKLog.e with the error code and message, and the other callbacks go to SDKLog.i with the
 * event name and package name. No callback logs the id argument.
 */
package com.hihonor.gamecenter.gamesdk.download;

import com.hihonor.dlinstall.DownloadInstallListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract only so callers subclass it; it has no abstract methods, and every callback already has
 * a logging body.
 */
public abstract class DownloadListenerBase implements DownloadInstallListener {
    /**
     * Taken from DownloadListenerBase.class rather than getClass(), so every subclass that keeps
     * these bodies logs under "DownloadListenerBase".
     */
    private final String TAG = DownloadListenerBase.class.getSimpleName();

    @Override
    public void onDownloadStart(int id, @NotNull String pkgName) {
        // A null pkgName throws here before anything is logged; every callback with a pkgName
        // parameter starts with the same check.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        // getSimpleName of this named class is never null, so this check passes.
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onDownloadStart -> " + pkgName);
    }

    @Override
    public void onDownloadProgress(int id, @NotNull String pkgName, long current, long total, float speed) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onDownloadProgress -> " + pkgName);

    }

    @Override
    public void onDownloadPause(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onDownloadPause -> " + pkgName);
    }

    @Override
    public void onDownloadWaiting(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onDownloadWaiting -> " + pkgName);
    }

    @Override
    public void onDownloadSuccess(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onDownloadSuccess -> " + pkgName);
    }

    @Override
    public void onDownloadFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.e(TAG, "onDownloadFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    @Override
    public void onServiceShutdown() {
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onServiceShutdown");
    }

    @Override
    public void onInstallStart(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onInstallStart -> " + pkgName);
    }

    @Override
    public void onInstallSuccess(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.i(TAG, "onInstallSuccess -> " + pkgName);
    }

    @Override
    public void onInstallFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        SDKLog SDKLog = com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        SDKLog.e(TAG, "onInstallFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }
}
