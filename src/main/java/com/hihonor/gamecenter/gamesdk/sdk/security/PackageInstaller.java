/*
 * Groups package and intent helpers around one shared instance: APK installation, the
 * install-permission check, PackageInfo lookup, opening a URL once an activity is visible, and
 * setting an intent's package without throwing. installPackage checks that the file exists and
 * reports a missing permission through its callback. It then builds the intent with
 * createInstallIntent, whose Uri comes from getApkUri, and starts it for a result. Failures are
 * logged and returned as false or null rather than thrown.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.FileProviderHelper;
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PackageInstaller {
    @NotNull
    public static final PackageInstaller instance = new PackageInstaller();
    /**
     * INSTANCE and Companion alias instance. They must stay declared after it, or they would read
     * null during class initialisation.
     */
    @NotNull
    public static final PackageInstaller INSTANCE = instance;
    @NotNull
    public static final PackageInstaller Companion = instance;
    private static final String TAG = PackageInstaller.class.getSimpleName();

    private PackageInstaller() {
    }

    /**
     * Builds a VIEW intent typed as an Android package archive, with the Uri from getApkUri as its
     * data. installPackage may add more flags to it afterwards.
     */
    private final Intent createInstallIntent(String apkFilePath) {
        Uri apkUri = getApkUri(new File(apkFilePath));
        Intent intent = new Intent();
        intent.addFlags(536870912);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(1);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Below API level 26 there is no per-app permission to install unknown apps, so installs are
     * reported as allowed. From 26 on, the application context's PackageManager decides.
     */
    public final boolean canRequestInstall() {
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        return AppContextProvider.INSTANCE.getSAppContext().getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Returns true only when startActivityForResult was reached. It returns false for a missing
     * file, a null activity, or any Throwable, which is logged. isHonorService picks both the
     * reported value ("1" or "2") and the request code (301 or 302), so the Activity's result
     * handler can tell the two cases apart.
     */
    public final boolean installPackage(@Nullable Activity activity, @NotNull String apkFilePath, boolean isHonorService, @NotNull Function1<? super String, Unit> onReportPermissionShow) {
        Intrinsics.checkNotNullParameter(apkFilePath, "apkFilePath");
        Intrinsics.checkNotNullParameter(onReportPermissionShow, "onReportPermissionShow");
        if (!new File(apkFilePath).exists()) {
            SDKLog log = SDKLog.INSTANCE;
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            log.d(tag, "installPackageNormal file not exists()");
            return false;
        }
        try {
            SDKLog log = SDKLog.INSTANCE;
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            log.d(tag, "installPackageNormal start: " + activity);
            if (activity != null) {
                if (!instance.canRequestInstall()) {
                    // A missing permission is only reported. The install intent is still built and
                    // launched below.
                    onReportPermissionShow.invoke(isHonorService ? "1" : "2");
                }
                Intent createInstallIntent = instance.createInstallIntent(apkFilePath);
                // The extra flags are added only when both the device and the calling app's target
                // are API 24 or later. That is the case where getApkUri returns a content Uri.
                if (Build.VERSION.SDK_INT >= 24 && activity.getApplicationInfo().targetSdkVersion >= 24) {
                    createInstallIntent.addFlags(1);
                    createInstallIntent.addFlags(2);
                }
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                log.d(tag, "startActivityForResult");
                activity.startActivityForResult(createInstallIntent, isHonorService ? 301 : 302);
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            SDKLog log = SDKLog.INSTANCE;
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            log.e(tag, "installPackageNormal Throwable: " + throwable);
            return false;
        }
    }

    @Nullable
    public final PackageInfo getPackageInfo(@Nullable Context context, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        try {
            PackageManager packageManager = context != null ? context.getPackageManager() : null;
            if (packageManager != null) {
                return packageManager.getPackageInfo(pkgName, 0);
            }
            return null;
        } catch (Throwable throwable) {
            SDKLog log = SDKLog.INSTANCE;
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            log.e(tag, "getAppInfo Exception: " + throwable);
            return null;
        }
    }

    /**
     * From API level 24, a file-scheme Uri may not be shared with another app. So a content Uri is
     * built through the authority made of this app's package name plus ".gcjoint.fileprovider".
     * Older devices get a plain file Uri.
     */
    private final Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            AppContextProvider appContextProvider = AppContextProvider.INSTANCE;
            Uri uriForFile = FileProviderHelper.getUriForFile(appContextProvider.getSAppContext(), appContextProvider.getSAppContext().getPackageName() + ".gcjoint.fileprovider", file);
            Intrinsics.checkNotNullExpressionValue(uriForFile, "{\n            FileProvid\u2026e\n            )\n        }");
            return uriForFile;
        }
        Uri fromFile = Uri.fromFile(file);
        Intrinsics.checkNotNullExpressionValue(fromFile, "{\n            Uri.fromFile(file)\n        }");
        return fromFile;
    }

    @SuppressLint({"QueryPermissionsNeeded"})
    public final void openBrowser(@Nullable String url) {
        Throwable error = null;
        try {
            VisibleChecker.Companion.getInstance().runWhenVisible(new OpenUrlAction(url));
        } catch (Throwable throwable) {
            error = throwable;
        }
        if (error != null) {
            SDKLog.INSTANCE.e("open browser error! " + error.getMessage());
        }
    }

    /**
     * Returns true when setPackage completed. If it threw, the error is logged and the caller gets
     * false instead of an exception.
     */
    public final boolean setPackageSafely(@NotNull Intent intent, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            intent.setPackage(packageName);
            return true;
        } catch (Throwable throwable) {
            Throwable error = throwable;
            if (error != null) {
                GcipcLogger gcipcLogger = GcipcLogger.instance;
                String tag = TAG;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                gcipcLogger.error(tag, "setPackage error: " + error.getMessage());
            }
            return false;
        }
    }
}
