/*
 * Immutable init parameters sent across process boundaries as a Parcelable, with value equality
 * over all fifteen fields. The parcel always carries thirteen fields in a fixed order, then an
 * optional isNeedProfile int. The writer includes it based on its own coreSDKVersionCode, and the
 * reader expects it based on the sdkVersionCode it read from the parcel. coreSDKVersionCode itself
 * is never parcelled; the reader sets it to a constant.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger;

import java.util.Objects;

public final class InitParamsBean implements Parcelable {
    private static final int CORE_VERSION_CODE_MORE_FIELDS = 20009100;
    private static final int SDK_VERSION_CODE_MORE_FIELDS = 20009100;
    private static final String TAG = "IPB";
    public static final Parcelable.Creator<InitParamsBean> CREATOR = new InitParamsBean.Creator();
    /**
     * The String fields may be null after unparcelling. equals and hashCode go through Objects,
     * which accepts null.
     */
    public final String appId;
    public final boolean enableLog;
    public final boolean hasNotifyFinished;
    /**
     * Version of the receiving side. It decides whether writeToParcel appends isNeedProfile and is
     * not itself written to the parcel.
     */
    public final int coreSDKVersionCode;
    public final boolean isChild;
    public final boolean isNeedProfile;
    public final boolean isFirstInit;
    public final boolean isGameUpdateCanceled;
    public final int mode;
    public final String openId;
    public final String sanBoxToken;
    public final int sdkVersionCode;
    public final boolean showReconfirmLoginDialog;
    public final String unionToken;
    public final boolean welComeHasFinished;

    public InitParamsBean(boolean enableLog2, String appId2, String sanBoxToken2, boolean showReconfirmLoginDialog2, int sdkVersionCode2, String openId2, String unionToken2, boolean welComeHasFinished2, boolean isFirstInit2, boolean hasNotifyFinished2, boolean isGameUpdateCanceled2, int mode2, boolean isChild2, boolean isNeedProfile, int coreSDKVersionCode2) {
        this.enableLog = enableLog2;
        this.appId = appId2;
        this.sanBoxToken = sanBoxToken2;
        this.showReconfirmLoginDialog = showReconfirmLoginDialog2;
        this.sdkVersionCode = sdkVersionCode2;
        this.openId = openId2;
        this.unionToken = unionToken2;
        this.welComeHasFinished = welComeHasFinished2;
        this.isFirstInit = isFirstInit2;
        this.hasNotifyFinished = hasNotifyFinished2;
        this.isGameUpdateCanceled = isGameUpdateCanceled2;
        this.mode = mode2;
        this.isChild = isChild2;
        this.isNeedProfile = isNeedProfile;
        this.coreSDKVersionCode = coreSDKVersionCode2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InitParamsBean)) {
            return false;
        }
        InitParamsBean initParamsBean = (InitParamsBean) other;
        // Compares every field, including both version codes. Two beans that differ only in
        // coreSDKVersionCode are therefore unequal.
        if (this.enableLog != initParamsBean.enableLog || this.showReconfirmLoginDialog != initParamsBean.showReconfirmLoginDialog || this.sdkVersionCode != initParamsBean.sdkVersionCode || this.welComeHasFinished != initParamsBean.welComeHasFinished || this.isFirstInit != initParamsBean.isFirstInit || this.hasNotifyFinished != initParamsBean.hasNotifyFinished || this.isGameUpdateCanceled != initParamsBean.isGameUpdateCanceled || this.mode != initParamsBean.mode || this.isChild != initParamsBean.isChild || this.isNeedProfile != initParamsBean.isNeedProfile || this.coreSDKVersionCode != initParamsBean.coreSDKVersionCode || !Objects.equals(this.appId, initParamsBean.appId) || !Objects.equals(this.sanBoxToken, initParamsBean.sanBoxToken) || !Objects.equals(this.openId, initParamsBean.openId) || !Objects.equals(this.unionToken, initParamsBean.unionToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, which keeps the two consistent.
        return Objects.hash(Boolean.valueOf(this.enableLog), this.appId, this.sanBoxToken, Boolean.valueOf(this.showReconfirmLoginDialog), Integer.valueOf(this.sdkVersionCode), this.openId, this.unionToken, Boolean.valueOf(this.welComeHasFinished), Boolean.valueOf(this.isFirstInit), Boolean.valueOf(this.hasNotifyFinished), Boolean.valueOf(this.isGameUpdateCanceled), Integer.valueOf(this.mode), Boolean.valueOf(this.isChild), Boolean.valueOf(this.isNeedProfile), Integer.valueOf(this.coreSDKVersionCode));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0. Field order must match createFromParcel exactly, because the
        // parcel carries no field names.
        dest.writeInt(this.enableLog ? 1 : 0);
        dest.writeString(this.appId);
        dest.writeString(this.sanBoxToken);
        dest.writeInt(this.showReconfirmLoginDialog ? 1 : 0);
        dest.writeInt(this.sdkVersionCode);
        dest.writeString(this.openId);
        dest.writeString(this.unionToken);
        dest.writeInt(this.welComeHasFinished ? 1 : 0);
        dest.writeInt(this.isFirstInit ? 1 : 0);
        dest.writeInt(this.hasNotifyFinished ? 1 : 0);
        dest.writeInt(this.isGameUpdateCanceled ? 1 : 0);
        dest.writeInt(this.mode);
        dest.writeInt(this.isChild ? 1 : 0);
        // The extra field is only written when the core side can read it.
        if (this.coreSDKVersionCode >= 20009100) {
            // For example, a coreSDKVersionCode of 20009100 or higher writes fourteen values,
            // ending with this one.
            dest.writeInt(this.isNeedProfile ? 1 : 0);
        } else {
            // For example, a coreSDKVersionCode of 20008100 stops after isChild, with thirteen
            // values.
            GcipcLogger.INSTANCE.debug("IPB", "write no more data");
        }
    }

    public static final class Creator implements Parcelable.Creator<InitParamsBean> {
        @Override
        public InitParamsBean createFromParcel(Parcel source) {
            // Reads in writeToParcel's order, and any nonzero int becomes true.
            boolean enableLog = source.readInt() != 0;
            String appId = source.readString();
            String sanBoxToken = source.readString();
            boolean showReconfirmLoginDialog = source.readInt() != 0;
            // Read here because its value decides below whether a fourteenth int follows.
            int sdkVersionCode = source.readInt();
            String openId = source.readString();
            String unionToken = source.readString();
            boolean welComeHasFinished = source.readInt() != 0;
            boolean isFirstInit = source.readInt() != 0;
            boolean hasNotifyFinished = source.readInt() != 0;
            boolean isGameUpdateCanceled = source.readInt() != 0;
            int mode = source.readInt();
            boolean isChild = source.readInt() != 0;
            boolean isNeedProfile;
            // The extra field is only present when the sending SDK is new enough.
            if (sdkVersionCode >= 20009100) {
                isNeedProfile = source.readInt() != 0;
            } else {
                GcipcLogger.INSTANCE.debug("IPB", "read no more data");
                // The parcel holds no value for older senders, so the field defaults to false.
                isNeedProfile = false;
            }
            // The parcel does not carry coreSDKVersionCode, so every unparcelled bean gets
            // 80015301. That is above the 20009100 threshold, so re-parcelling it always appends
            // isNeedProfile. A round trip yields an equal bean only if the original also held
            // 80015301.
            return new InitParamsBean(enableLog, appId, sanBoxToken, showReconfirmLoginDialog, sdkVersionCode, openId, unionToken, welComeHasFinished, isFirstInit, hasNotifyFinished, isGameUpdateCanceled, mode, isChild, isNeedProfile, 80015301);
        }

        @Override
        public InitParamsBean[] newArray(int size) {
            return new InitParamsBean[size];
        }
    }
}
