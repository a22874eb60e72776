package com.hihonor.gamecenter.gamesdk.sdk.download;

import com.hihonor.gamesdk.okdownload.DownloadTask;

/**
 * Events of one download, on the main thread: taskStart, progress in percent, then exactly one of
 * success, error or cancel.
 */
public abstract class DownloadListener {

    public abstract void cancel();

    public abstract void error();

    public abstract void success(String filePath);

    public void progress(DownloadTask task, int progress) {
    }

    public void taskStart(DownloadTask task) {
    }
}
