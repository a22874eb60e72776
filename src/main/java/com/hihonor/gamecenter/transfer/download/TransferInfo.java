/*
 * Parcelable value object that carries one transfer's state between processes: names, version,
 * progress, state, sizes, speed, error code and an optional extra. writeToParcel and
 * Creator.readFromParcel must keep the same field order, because the parcel carries no field
 * names. The masked constructor supplies defaults for the no-argument constructor, and equals and
 * hashCode both use the same six fields.
 */
package com.hihonor.gamecenter.transfer.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Parcelize
public final class TransferInfo implements Parcelable {
    /**
     * Android looks this up to rebuild instances from a Parcel, so it must be a public static
     * field named CREATOR.
     */
    public static final Parcelable.Creator<TransferInfo> CREATOR = new Creator();
    @NotNull
    private String appName;
    private long curSize;
    @NotNull
    private String errorCode;
    @Nullable
    private String extra;
    @NotNull
    private String pkgName;
    private int progress;
    private long size;
    private float speed;
    private int state;
    private int versionCode;

    public static final class Creator implements Parcelable.Creator<TransferInfo> {
        @Override
        public final TransferInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public final TransferInfo[] newArray(int i) {
            return createArray(i);
        }

        @NotNull
        public final TransferInfo readFromParcel(@NotNull Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in the exact write order: appName, pkgName, versionCode, progress, state,
            // size, curSize, speed, errorCode, extra. A null string for appName, pkgName or
            // errorCode fails the constructor's null checks.
            return new TransferInfo(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readFloat(), parcel.readString(), parcel.readString());
        }

        @NotNull
        public final TransferInfo[] createArray(int i) {
            // Elements start as null.
            return new TransferInfo[i];
        }
    }

    public TransferInfo(@NotNull String str, @NotNull String str2, int i, int i2, int i3, long j, long j2, float f, @NotNull String str3, @Nullable String str4) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "appName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "pkgName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "errorCode");
        this.appName = str;
        this.pkgName = str2;
        this.versionCode = i;
        this.progress = i2;
        this.state = i3;
        this.size = j;
        this.curSize = j2;
        this.speed = f;
        this.errorCode = str3;
        this.extra = str4;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.appName);
        parcel.writeString(this.pkgName);
        parcel.writeInt(this.versionCode);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.state);
        parcel.writeLong(this.size);
        parcel.writeLong(this.curSize);
        parcel.writeFloat(this.speed);
        parcel.writeString(this.errorCode);
        parcel.writeString(this.extra);
    }

    /**
     * Default-argument constructor: each set bit in the mask replaces the matching argument with its default.
     */
    public TransferInfo(String str, String str2, int i, int i2, int i3, long j, long j2, float f, String str3, String str4, int i4, DefaultConstructorMarker o0oo0oo_2) {
        // Bit n selects the nth argument: 1 is appName, 2 pkgName, 4 versionCode, and so on up to
        // 512 for extra. For example, mask 3 sets both names to "" and keeps the rest.
        this((i4 & 1) != 0 ? "" : str, (i4 & 2) != 0 ? "" : str2, (i4 & 4) != 0 ? 0 : i, (i4 & 8) != 0 ? 0 : i2, (i4 & 16) != 0 ? 0 : i3, (i4 & 32) != 0 ? 0 : j, (i4 & 64) != 0 ? 0 : j2, (i4 & 128) != 0 ? 0.0f : f, (i4 & 256) != 0 ? "" : str3, (i4 & 512) != 0 ? null : str4);
    }

    @NotNull
    public final String getKey() {
        // Combines package and version: pkgName "a.b" with versionCode 3 gives "a.b_3"; toString
        // shows it as pkgVerName.
        return this.pkgName + "_" + this.versionCode;
    }

    @NotNull
    public final String getPkgName() {
        return this.pkgName;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getState() {
        return this.state;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean z;
        if (obj instanceof TransferInfo) {
            if (TextUtils.equals(this.appName, ((TransferInfo) obj).appName)) {
                Object obj2 = obj;
                // curSize, speed, errorCode and extra are ignored, so two snapshots that differ
                // only in those compare equal.
                if (TextUtils.equals(this.pkgName, ((TransferInfo) obj2).pkgName) && this.versionCode == ((TransferInfo) obj2).versionCode && this.progress == ((TransferInfo) obj2).progress && this.state == ((TransferInfo) obj2).state && this.size == ((TransferInfo) obj2).size) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        // An argument that is not a TransferInfo falls back to identity comparison, which is false
        // for any object of another class.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, combined with the multiply-by-31 scheme, so equal
        // objects hash alike.
        return (((((((((this.appName.hashCode() * 31) + this.pkgName.hashCode()) * 31) + this.versionCode) * 31) + this.progress) * 31) + this.state) * 31) + Long.valueOf(this.size).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "ExDownloadInfoTransfer(pkgVerName='" + getKey() + "', progress=" + this.progress + ", state=" + this.state + ", speed=" + this.speed + " ,errorCode=" + this.errorCode + " ,curSize=" + this.curSize + ")";
    }

    public TransferInfo() {
        // Mask 1023 sets all ten low bits, so every argument takes its default: empty names and
        // error code, zeros, and a null extra.
        this((String) null, (String) null, 0, 0, 0, 0, 0, 0.0f, (String) null, (String) null, 1023, (DefaultConstructorMarker) null);
    }
}
