/*
 * Record of the exit-reminder dialog state for one openId and game package: whether its checkbox
 * was checked and when the dialog was last shown. Fields are filled either through the setters or
 * all at once by the four-argument constructor.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import androidx.annotation.NonNull;

public final class UnionExitReminderEntity {
    /**
     * Not set by either constructor; stays 0 until setAutoGrowthId is called.
     */
    private int autoGrowthId;
    private long exitDialogLastShowTime;
    @NonNull
    private String gamePackageName = "";
    @NonNull
    private String openId = "";
    /**
     * Defaults to false; its setter is named setCheckBoxChecked, without the "is" prefix.
     */
    private boolean isCheckBoxChecked;

    public UnionExitReminderEntity() {
    }

    public final int getAutoGrowthId() {
        return this.autoGrowthId;
    }

    public final long getExitDialogLastShowTime() {
        return this.exitDialogLastShowTime;
    }

    @NonNull
    public final String getGamePackageName() {
        return this.gamePackageName;
    }

    @NonNull
    public final String getOpenId() {
        return this.openId;
    }

    public final boolean isCheckBoxChecked() {
        return this.isCheckBoxChecked;
    }

    public final void setAutoGrowthId(int autoGrowthId) {
        this.autoGrowthId = autoGrowthId;
    }

    public final void setCheckBoxChecked(boolean isCheckBoxChecked) {
        this.isCheckBoxChecked = isCheckBoxChecked;
    }

    public final void setExitDialogLastShowTime(long exitDialogLastShowTime) {
        this.exitDialogLastShowTime = exitDialogLastShowTime;
    }

    public final void setGamePackageName(@NonNull String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public final void setOpenId(@NonNull String openId) {
        this.openId = openId;
    }

    /**
     * Takes openId before gamePackageName; both are Strings, so swapping them compiles silently
     * and stores each value in the other field. autoGrowthId is left at 0.
     */
    public UnionExitReminderEntity(@NonNull String openId, @NonNull String gamePackageName, boolean isCheckBoxChecked, long exitDialogLastShowTime) {
        this.gamePackageName = gamePackageName;
        this.openId = openId;
        this.isCheckBoxChecked = isCheckBoxChecked;
        this.exitDialogLastShowTime = exitDialogLastShowTime;
    }
}
