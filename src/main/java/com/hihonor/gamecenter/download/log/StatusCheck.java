/*
 * Classifies a download status code as inactive by comparing it with seven DownloadStatus values.
 */
package com.hihonor.gamecenter.download.log;

import org.jetbrains.annotations.Nullable;

public final class StatusCheck {
    /**
     * Returns true when the status is one of the idle, paused, update, cancelled or failed states.
     */
    public static final boolean isInactiveStatus(@Nullable Integer num) {
        // Each branch compares against one constant's status code; a null argument fails every
        // comparison, so null yields false.
        int status = DownloadStatus.NONE.getStatus();
        if ((num != null && num.intValue() == status)) {
            return true;
        }
        int status2 = DownloadStatus.PAUSED.getStatus();
        if ((num != null && num.intValue() == status2)) {
            return true;
        }
        int status3 = DownloadStatus.UPDATE.getStatus();
        if ((num != null && num.intValue() == status3)) {
            return true;
        }
        int status4 = DownloadStatus.CANCELED.getStatus();
        if ((num != null && num.intValue() == status4)) {
            return true;
        }
        int status5 = DownloadStatus.PAUSE_ALL.getStatus();
        if ((num != null && num.intValue() == status5)) {
            return true;
        }
        int status6 = DownloadStatus.FAILED.getStatus();
        if ((num != null && num.intValue() == status6)) {
            return true;
        }
        int status7 = DownloadStatus.INSTALL_FAILED.getStatus();
        // The last constant, INSTALL_FAILED, is returned directly instead of branching; any code
        // not matched by the seven checks gives false.
        return num != null && num.intValue() == status7;
    }
}
