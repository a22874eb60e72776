package com.hihonor.gamesdk.okdownload;

/**
 * Stand-in for okdownload's DownloadTask (outside library, repackaged): the handle of one download. The
 * download itself is the project's own DownloadManager, which stops once cancel() has been called.
 */
public class DownloadTask {
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
