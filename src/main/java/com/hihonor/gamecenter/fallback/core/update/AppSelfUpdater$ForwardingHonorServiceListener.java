package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each callback unchanged to the wrapped listener. onFail also rejects a null message
 * before forwarding.
 */
public final class AppSelfUpdater$ForwardingHonorServiceListener implements ApkDownloadCallback {
    public final ApkDownloadCallback callback;

    public AppSelfUpdater$ForwardingHonorServiceListener(ApkDownloadCallback apkDownloadCallback) {
        this.callback = apkDownloadCallback;
    }

    @Override
    public void onDone() {
        this.callback.onDone();
    }

    @Override
    public void onApkInfo(boolean z,
                          @Nullable ApkDownloadInfoBean apkDownloadInfoBean) {
        this.callback.onApkInfo(z, apkDownloadInfoBean);
    }

    @Override
    public void onFail(int errorCode, @NonNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.callback.onFail(errorCode, message);
    }
}
