/*
 * Turns Bundle-based callback data into typed DownloadInstallListener calls. parseBaseInfo reads
 * and logs the channel and package name shared by events. handleDownloadFail adds the error code
 * and message and forwards all four values to the wrapped listener. An event without a package
 * name is logged and dropped.
 */
package com.hihonor.dlinstall.listener;

import android.os.Bundle;
import android.util.Log;

import com.hihonor.dlinstall.DownloadInstallListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadListenerStub extends IDlInstallListener.ListenerStubBase {

    /**
     * Channel and package name of one event; two instances are equal only when both match.
     */
    public static final class BaseInfo {
        public final int channel;
        @NotNull
        public final String pkgName;

        public BaseInfo(int channel, @NotNull String pkgName) {
            Intrinsics.checkNotNullParameter(pkgName, "pkgName");
            this.channel = channel;
            this.pkgName = pkgName;
        }

        @Override
        @NotNull
        public String toString() {
            return "BaseInfo(channel=" + this.channel + ", pkgName=" + this.pkgName + ")";
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BaseInfo)) {
                return false;
            }
            BaseInfo that = (BaseInfo) other;
            return this.channel == that.channel && Intrinsics.areEqual(this.pkgName, that.pkgName);
        }

        @Override
        public int hashCode() {
            // E.g. channel 2 gives 62 plus the package name's hash.
            return (this.channel * 31) + this.pkgName.hashCode();
        }
    }

    @NotNull
    public final DownloadInstallListener listener;

    public DownloadListenerStub(@NotNull DownloadInstallListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final BaseInfo parseBaseInfo(String str, Bundle bundle) {
        // Only logged; a missing key reads as 0, and so does a missing channel.
        long sv = bundle.getLong("key_service_version");
        int channel = bundle.getInt("key_channel");
        String pkgName = bundle.getString("key_package_name");
        // Null or empty names yield null, which callers must check before use.
        if (pkgName == null || pkgName.length() == 0) {
            Log.e("BnDlInstallListener", str + ": pkgName is null");
            return null;
        }
        // sdkVersion=3 is a fixed literal, not read from the bundle.
        Log.i("BnDlInstallListener", str + ": sdkVersion=3, serviceVersion=" + sv + ", channel=" + channel + ", pkgName=" + pkgName);
        return new BaseInfo(channel, pkgName);
    }

    public final void handleDownloadFail(Bundle bundle) {
        BaseInfo base = parseBaseInfo("onDownloadFail", bundle);
        if (base != null) {
            // A missing code defaults to -1, and a missing message becomes "unknown", so the
            // listener never receives a null message, which ListenerDispatcher's null check would
            // reject.
            int errorCode = bundle.getInt("key_error_code", -1);
            String errorMessage = bundle.getString("key_error_message");
            if (errorMessage == null) {
                errorMessage = "unknown";
            }
            Log.i("BnDlInstallListener", "onDownloadFail: errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            this.listener.onDownloadFail(base.channel, base.pkgName, errorCode, errorMessage);
        }
    }
}
