/*
 * Produces a request signature through SignatureHelper from the caller's version code, version
 * name and package name plus the app label looked up for that package, using the application
 * context held by AppContextHolder. Any error during signing is logged and turned into a null
 * result, so callers must handle a missing signature.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import com.hihonor.cloudservice.usm.skit.signature.SignatureHelper;
import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RequestSigner {
    @NotNull
    public static final RequestSigner instance = new RequestSigner();

    private RequestSigner() {
    }

    /**
     * Null means signing failed; on success the time spent signing is logged in milliseconds from
     * elapsedRealtime.
     */
    @Nullable
    public final String sign(@NotNull String clientVersionCode, @NotNull String clientVersionName, @NotNull String clientPackageName) {
        Intrinsics.checkNotNullParameter(clientVersionCode, "clientVersionCode");
        Intrinsics.checkNotNullParameter(clientVersionName, "clientVersionName");
        Intrinsics.checkNotNullParameter(clientPackageName, "clientPackageName");
        String signature = null;
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
            // The label lookup runs before signing and never throws, passing an empty label when
            // the package cannot be found.
            signature = SignatureHelper.sign(appContextHolder.getAppContext(), clientVersionCode, clientVersionName, instance.getAppLabel(appContextHolder.getAppContext(), clientPackageName), clientPackageName);
            SDKLog.INSTANCE.d("RS", "cost: " + (SystemClock.elapsedRealtime() - elapsedRealtime));
        } catch (Throwable th) {
            SDKLog.INSTANCE.d("RS", "sign error: " + th);
        }
        return signature;
    }

    /**
     * Returns "" for any failure, such as a package that is not installed.
     */
    private final String getAppLabel(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            return context.getPackageManager().getApplicationLabel(applicationInfo).toString();
        } catch (Throwable ignored) {
            return "";
        }
    }
}
