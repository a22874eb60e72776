/*
 * Carries out the download, install and page-opening jobs sent by a core in another process.
 * onDownloadStateChanged starts a download through DownloadManager with a ResultReporter. The
 * reporter records the running task in the static currentTask on taskStart and clears it on
 * success, error or cancel, and a cancel request reaches a download only while its task is
 * recorded. Every download event goes back to the core through ApiManager.downLoadResultUpdate.
 * handleDownloadSuccess installs once an activity is visible, and handleJumpMarket opens a page
 * chosen by the jump resource.
 */
package com.hihonor.gamecenter.gamesdk.sdk.update;

import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadState;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.sdk.ApiManager;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadInfo;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadManager;
import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

/**
 * The update jobs a core in another process asks for: download a package and report each download
 * event back to that core, install a downloaded package, and open the market, game center or
 * browser page of a package.
 */
public final class UpdateClientManager {
    @NotNull
    public static final UpdateClientManager INSTANCE = new UpdateClientManager();

    /**
     * Set and cleared only in ResultReporter callbacks, which DownloadManager posts to the UI
     * thread. It is null before the first taskStart has been delivered, so a cancel that arrives
     * earlier is ignored.
     */
    private static DownloadTask currentTask;

    private UpdateClientManager() {
    }

    public final void onDownloadStateChanged(@NotNull StartDownloadBean bean) {
        // States other than start and cancel are ignored. A second start launches another
        // download, and whichever taskStart is delivered last owns currentTask.
        if (DownLoadState.CORE_DOWNLOAD_STATE_START.equals(bean.getDownLoadState())) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(bean.getUrl());
            downloadInfo.setPackageName(bean.getPackageName());
            DownloadManager.getInstance().runDownloadTask(new ResultReporter(), downloadInfo);
        } else if (DownLoadState.CORE_DOWNLOAD_STATE_CANCEL.equals(bean.getDownLoadState()) && currentTask != null) {
            currentTask.cancel();
        }
    }

    public final void handleDownloadSuccess(@NotNull String filePath, boolean isHonorService) {
        // Installation waits until VisibleChecker supplies a visible activity, which
        // installPackage takes. Its callback forwards the report source to ReportManager.
        VisibleChecker.getInstance().runWhenVisible(activity -> {
            PackageInstaller.instance.installPackage(activity, filePath, isHonorService, reportFrom -> {
                ReportManager.instance.reportDownload(reportFrom);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    public final void handleJumpMarket(@NotNull JumpMarketDetailBean bean) {
        String jumpResource = bean.getJumpResource();
        if (DownLoadState.CORE_JUMP_RESOURCE_APP_MARKET.equals(jumpResource)) {
            PackageInstaller.instance.openBrowser("market://details?id=" + bean.getPackageName());
        } else if (DownLoadState.CORE_JUMP_RESOURCE_GAME_CENTER.equals(jumpResource)) {
            PackageInstaller.instance.openBrowser("gamecenter://contents?pageid=1002&apkname=" + bean.getPackageName());
        } else if (DownLoadState.CORE_JUMP_RESOURCE_OPEN_BROWSER.equals(jumpResource)) {
            PackageInstaller.instance.openBrowser(bean.getUrl());
        }
    }

    /**
     * Sends each download event to the core as server_download_manager, and keeps the running task
     * so that a cancel reaches it.
     */
    private static final class ResultReporter extends DownloadListener {
        @Override
        public void taskStart(DownloadTask task) {
            currentTask = task;
            report(DownLoadState.SDK_DOWNLOAD_STATE_TASK_START, 0, null);
        }

        @Override
        public void progress(DownloadTask task, int progress) {
            // The percent is forwarded as DownloadManager computed it. With no content length, no
            // progress events arrive, and the core sees only the start and the final event.
            report(DownLoadState.SDK_DOWNLOAD_STATE_PROGRESS, progress, null);
        }

        @Override
        public void success(String filePath) {
            currentTask = null;
            // Success is reported as 100 with the saved path, while start, error and cancel carry
            // 0 and no path.
            report(DownLoadState.SDK_DOWNLOAD_STATE_SUCCESS, 100, filePath);
        }

        @Override
        public void error() {
            currentTask = null;
            report(DownLoadState.SDK_DOWNLOAD_STATE_ERROR, 0, null);
        }

        @Override
        public void cancel() {
            currentTask = null;
            report(DownLoadState.SDK_DOWNLOAD_STATE_CANCEL, 0, null);
        }

        private static void report(String state, int progress, String filePath) {
            // Each event becomes a new DownLoadResultBean of state, percent and path, sent with
            // the application context.
            ApiManager.INSTANCE.downLoadResultUpdate(AppContextProvider.INSTANCE.getSAppContext(), new DownLoadResultBean(state, progress, filePath));
        }
    }
}
