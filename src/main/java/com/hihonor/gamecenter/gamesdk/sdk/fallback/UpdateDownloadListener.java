/*
 * Relays download lifecycle callbacks to FallbackApiManager.updateDownloadResult as
 * DownLoadResultBean states: taskStart, progress, success, cancel or error. It also keeps
 * UpdateClientManager's current task up to date. Start and progress store the task so a cancel
 * request can reach it, and success, cancel and error clear it.
 */
package com.hihonor.gamecenter.gamesdk.sdk.fallback;

import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDownloadListener extends DownloadListener {

    @Override
    public void cancel() {
        UpdateClientManager.setCurrentTask(null);
        FallbackApiManager.Companion
            .updateDownloadResult(AppContextProvider.INSTANCE.getSAppContext(),
                new DownLoadResultBean("cancel", 0, null));
    }

    @Override
    public void error() {
        UpdateClientManager.setCurrentTask(null);
        FallbackApiManager.Companion
            .updateDownloadResult(AppContextProvider.INSTANCE.getSAppContext(),
                new DownLoadResultBean("error", 0, null));
    }

    @Override
    public void progress(@NonNull DownloadTask downloadTask, int i) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        // The task is stored again on every progress tick, so the reference is set even if
        // taskStart was not delivered.
        UpdateClientManager.setCurrentTask(downloadTask);
        FallbackApiManager.Companion
            .updateDownloadResult(AppContextProvider.INSTANCE.getSAppContext(),
                new DownLoadResultBean("progress", i, null));
    }

    @Override
    public void success(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        UpdateClientManager.setCurrentTask(null);
        FallbackApiManager.Companion
            .updateDownloadResult(AppContextProvider.INSTANCE.getSAppContext(),
                new DownLoadResultBean("success", 100, str));
    }

    @Override
    public void taskStart(@NonNull DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        FallbackApiManager.Companion
            .updateDownloadResult(AppContextProvider.INSTANCE.getSAppContext(),
                new DownLoadResultBean("taskStart", 0, null));
        // Unlike progress, taskStart stores the task only after its result has been sent.
        UpdateClientManager.setCurrentTask(downloadTask);
    }
}
