package com.hihonor.gamecenter.download.log;

/**
 * What a caller asks of a download: AUTO resumes or pauses it by its current state, CONTINUE resumes it,
 * PAUSE pauses it and STOP cancels it.
 */
public enum DownloadCommand {
    AUTO,
    CONTINUE,
    PAUSE,
    STOP
}
