/*
 * Drives update downloads and installation for the fallback flow. handleDownloadState starts a
 * download on "download_start" or cancels the current task on "download_cancel", and ignores any
 * other state. Each download runs through DownloadManager with a fresh UpdateDownloadListener,
 * which keeps the static currentTask in step with the task's lifecycle so a later cancel can reach
 * it. installPackage hands installation to VisibleChecker as an InstallCallback and logs the
 * result reference.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.download.DownloadListenerBase;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadInfo;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadManager;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class UpdateClientManager extends DownloadListenerBase {

    @NonNull
    public static final UpdateClientManager INSTANCE = new UpdateClientManager();

    @NonNull
    private static final String TAG = "UpdateClientManager";

    /**
     * Written through setCurrentTask by UpdateDownloadListener. While it is null, a cancel request
     * returns without doing anything.
     */
    @Nullable
    private static DownloadTask currentTask;

    private UpdateClientManager() {
    }

    public static final void setCurrentTask(DownloadTask downloadTask) {
        currentTask = downloadTask;
    }

    private final void startDownload(StartDownloadBean startDownloadBean) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(startDownloadBean.getUrl());
        downloadInfo.setPackageName(startDownloadBean.getPackageName());
        // Only the URL and package name are copied from the bean into DownloadInfo.
        DownloadManager.getInstance().runDownloadTask(new UpdateDownloadListener(), downloadInfo);
    }

    public final void installPackage(@NonNull String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        // Receives the install result from the callback
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        VisibleChecker.Companion.getInstance()
            .runWhenVisible(new InstallCallback(objectRef, str, z));
        // This logs the reference right after scheduling. It holds the install result only if
        // runWhenVisible ran the callback before returning; otherwise it is still null.
        SDKLog.INSTANCE.d(TAG, " sdk downloadSuccess end installPackageNormal: " + objectRef.element);
    }

    public final void handleDownloadState(@NonNull StartDownloadBean startDownloadBean) {
        Intrinsics.checkNotNullParameter(startDownloadBean, "startDownloadBean");
        if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_start")) {
            startDownload(startDownloadBean);
        } else if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_cancel")) {
            DownloadTask downloadTask = currentTask;
            if (downloadTask == null) {
                return;
            }
            downloadTask.cancel();
        }
    }
}
