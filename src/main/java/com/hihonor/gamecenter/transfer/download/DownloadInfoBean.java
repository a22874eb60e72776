package com.hihonor.gamecenter.transfer.download;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parcelable request for one download, sent to the download service with each command: the package to
 * download, its version code (0 for the latest), whether the service may start it by itself, the caller's
 * package, the caller's JSON (controlJson and reportJson) and the app's name.
 */
public final class DownloadInfoBean implements Parcelable {
    public static final Parcelable.Creator<DownloadInfoBean> CREATOR = new Parcelable.Creator<DownloadInfoBean>() {
        @Override
        public DownloadInfoBean createFromParcel(Parcel parcel) {
            // Read in the order writeToParcel writes.
            return new DownloadInfoBean(parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public DownloadInfoBean[] newArray(int size) {
            return new DownloadInfoBean[size];
        }
    };
    @NotNull
    private String pkgName;
    private int versionCode;
    private boolean autoDownload;
    @NotNull
    private String callerPkgName;
    @NotNull
    private String extraJson;
    @NotNull
    private String appName;

    public DownloadInfoBean(String pkgName, int versionCode, boolean autoDownload, String callerPkgName, String extraJson, String appName) {
        this.pkgName = pkgName == null ? "" : pkgName;
        this.versionCode = versionCode;
        this.autoDownload = autoDownload;
        this.callerPkgName = callerPkgName == null ? "" : callerPkgName;
        this.extraJson = extraJson == null ? "" : extraJson;
        this.appName = appName == null ? "" : appName;
    }

    /**
     * Default-argument constructor: bits 1 to 32 of the mask give the six arguments, in order, their defaults
     * ("", 0, false).
     */
    public DownloadInfoBean(String pkgName, int versionCode, boolean autoDownload, String callerPkgName, String extraJson, String appName, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : pkgName, (mask & 2) != 0 ? 0 : versionCode, (mask & 4) == 0 && autoDownload, (mask & 8) != 0 ? "" : callerPkgName, (mask & 16) != 0 ? "" : extraJson, (mask & 32) != 0 ? "" : appName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.pkgName);
        parcel.writeInt(this.versionCode);
        parcel.writeInt(this.autoDownload ? 1 : 0);
        parcel.writeString(this.callerPkgName);
        parcel.writeString(this.extraJson);
        parcel.writeString(this.appName);
    }

    @NotNull
    public final String getPkgName() {
        return this.pkgName;
    }

    public final void setPkgName(@NotNull String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    @NotNull
    public final String getCallerPkgName() {
        return this.callerPkgName;
    }

    public final void setCallerPkgName(@NotNull String callerPkgName) {
        this.callerPkgName = callerPkgName;
    }

    public final void setExtraJson(@NotNull String extraJson) {
        this.extraJson = extraJson;
    }
}
