package com.hihonor.gamecenter.download.log;

/**
 * The states of a download as the download service reports them in TransferInfo.getState().
 */
public enum DownloadStatus {
    NONE(0),
    PAUSED(1),
    UPDATE(2),
    CANCELED(3),
    PAUSE_ALL(4),
    FAILED(5),
    INSTALL_FAILED(6),
    WAITING(7),
    START(8),
    DOWNLOADING(9);

    private final int status;

    DownloadStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }
}
