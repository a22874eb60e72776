/*
 * Receives APK download results: a state flag with nullable download details, a completion signal,
 * or an error code with non-null message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApkDownloadCallback {
    void onApkInfo(boolean state, @Nullable ApkDownloadInfoBean apkDownloadInfoBean);

    void onDone();

    void onFail(int code, @NotNull String message);
}
