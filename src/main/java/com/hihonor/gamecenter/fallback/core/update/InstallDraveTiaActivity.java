/*
 * Runs a package install for a caller and reports the outcome to that caller's listener.
 * Launcher.launch registers the listener in CallbackRegistry under a key, then starts this
 * activity with the file path, a flag, the target version code and that key as extras. onCreate
 * reads the key and finishes at once if no listener is registered for it; otherwise startInstall
 * hands the file to PackageInstaller. dispatchResult compares the installed version of a fixed
 * package with the target version and calls the listener. It runs after an immediate install
 * failure, from onActivityResult, or from onDestroy if no result arrived.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Window;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.update.registry.CallbackRegistry;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.hihonor.gamecenter.gamesdk.sdk.fallback.ReportManager;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class InstallDraveTiaActivity extends Activity {

    /**
     * Single shared launcher instance; callers start an install through INSTANCE.launch.
     */
    @NotNull
    public static final Launcher INSTANCE = new Launcher(null);

    /**
     * Set from the intent in onCreate and used for every registry lookup; onDestroy clears it
     * after unregistering.
     */
    @Nullable
    private String callbackKey;
    /**
     * Version the install is expected to reach; it is 0 when the caller passed a null version
     * code.
     */
    private long installVersionCode;
    /**
     * Stops a second report: dispatchResult and onActivityResult set it, and onDestroy only
     * dispatches while it is still false.
     */
    private boolean hasActivityResult;

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(@Nullable Long versionCode, @NotNull Activity activity, @NotNull String filePath, boolean isHonorService, @NotNull String callbackKey, @NotNull DownloadSession listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(callbackKey, "callbackKey");
            Intrinsics.checkNotNullParameter(listener, "listener");
            Intent intent = new Intent(activity, InstallDraveTiaActivity.class);
            Bundle ext = new Bundle();
            ext.putString("filepath", filePath);
            ext.putBoolean("isHonorService", isHonorService);
            ext.putLong("versionCode", versionCode != null ? versionCode.longValue() : 0L);
            ext.putString("callback_key", callbackKey);
            intent.putExtras(ext);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            // The listener must be registered before startActivity, because onCreate finishes
            // straight away when lookup finds nothing for the key.
            CallbackRegistry.shared.register(callbackKey, listener);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SDKLog logger = SDKLog.INSTANCE;
                String message = e.getMessage();
                logger.e("InstallDraveTia", "start failed: " + message);
            }
            // Disables the transition animation for the launch.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Missing extras fall back to an empty path, false and version 0. A false return from
     * installPackage means no installer screen will return a result, so the outcome is dispatched
     * here; otherwise it arrives later through onActivityResult or onDestroy.
     */
    private final void startInstall() {
        String filePath;
        BaseBundle extras = getIntent().getExtras();
        if (extras == null || (filePath = extras.getString("filepath")) == null) {
            filePath = "";
        }
        Bundle extras2 = getIntent().getExtras();
        boolean isHonorService = extras2 != null ? extras2.getBoolean("isHonorService", false) : false;
        BaseBundle extras3 = getIntent().getExtras();
        this.installVersionCode = extras3 != null ? extras3.getLong("versionCode", 0L) : 0L;
        boolean isInstall = PackageInstaller.instance.installPackage(this, filePath, isHonorService, ReportCallback.INSTANCE);
        SDKLog logger = SDKLog.INSTANCE;
        StringBuilder message = new StringBuilder();
        message.append("start install:");
        message.append(isInstall);
        message.append(",version code:");
        message.append(this.installVersionCode);
        message.append(" isHonorService = ");
        message.append(isHonorService);
        message.append(" filepath.isNullOrEmpty() = ");
        message.append(filePath.length() == 0);
        logger.d("InstallDraveTia", message.toString());
        if (!isInstall) {
            dispatchResult();
        }
    }

    private final void dispatchResult() {
        // One result per install: onDestroy must not report again after this.
        this.hasActivityResult = true;
        // Returns -1 when the package is absent, so ver >= 0 means some version is installed.
        int ver = getInstalledVersionCode("com.hihonor.id");
        SDKLog.INSTANCE.d("InstallDraveTia", "installed draveTiaVersionCode code:" + ver + "  toInstallVersionCode code:" + this.installVersionCode + ",callbackKey -> " + this.callbackKey);
        CharSequence charSequence = this.callbackKey;
        if (((charSequence == null || charSequence.length() == 0) ? 1 : 0) != 0) {
            DownloadSession downloadSession = CallbackRegistry.shared.lookup(this.callbackKey);
            if (downloadSession != null) {
                downloadSession.onInstallFailed();
            }
        }
        // Example: installed 5 with target 7 gives onInstalled and then onInstallFailed. Not
        // installed with target 0 gives onNotInstalled and then onInstallFailed, since -1 < 0.
        if (ver >= 0) {
            DownloadSession downloadSession2 = CallbackRegistry.shared.lookup(this.callbackKey);
            if (downloadSession2 != null) {
                downloadSession2.onInstalled();
            }
        } else {
            DownloadSession downloadSession3 = CallbackRegistry.shared.lookup(this.callbackKey);
            if (downloadSession3 != null) {
                downloadSession3.onNotInstalled();
            }
        }
        // Installed version is still older than the one that was to be installed
        if (ver < this.installVersionCode) {
            DownloadSession downloadSession4 = CallbackRegistry.shared.lookup(this.callbackKey);
            if (downloadSession4 != null) {
                downloadSession4.onInstallFailed();
            }
        }
        // finish leads to onDestroy, which sees hasActivityResult already set and only unregisters
        // the key.
        finish();
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The installer screen returns here; requestCode, resultCode and data are ignored, and the
        // outcome is read from the installed version instead.
        super.onActivityResult(requestCode, resultCode, data);
        this.hasActivityResult = true;
        dispatchResult();
    }

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // FLAG_FULLSCREEN
            window.setFlags(1024, 1024);
        }
        Throwable error = null;
        try {
            // Any failure while reading the extra is logged and leaves the key null, which takes
            // the finish branch below.
            this.callbackKey = getIntent().getStringExtra("callback_key");
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            SDKLog.INSTANCE.e("InstallDraveTia", "onCreate getStringExtra failed: " + error.getMessage());
        }
        CharSequence charSequence = this.callbackKey;
        // With no listener there is nothing to report to, so the install is never started.
        // onDestroy still runs dispatchResult, because no result flag has been set.
        if (charSequence == null || CallbackRegistry.shared.lookup(this.callbackKey) == null) {
            SDKLog.INSTANCE.e("InstallDraveTia", "no corresponding callback found");
            finish();
        } else {
            SDKLog.INSTANCE.i("InstallDraveTia", "onCreate InstallDraveTiaActivity ");
            startInstall();
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed before any installer result came back.
        if (!this.hasActivityResult) {
            SDKLog.INSTANCE.i("InstallDraveTia", "has not onActivityResult onDestroy");
            dispatchResult();
        }
        CharSequence charSequence = this.callbackKey;
        if (!(charSequence == null || charSequence.length() == 0)) {
            // Removes the listener so the registry no longer holds it for this key.
            CallbackRegistry.shared.unregister(this.callbackKey);
            this.callbackKey = null;
        }
    }

    @Override // android.app.Activity
    public void onNewIntent(@NotNull Intent i) {
        Intrinsics.checkNotNullParameter(i, "i");
        super.onNewIntent(i);
    }

    /**
     * Reads the int versionCode field of PackageInfo and maps NameNotFoundException to -1.
     */
    private final int getInstalledVersionCode(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppContextHolder.INSTANCE.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
        }
        if (packageInfo == null) {
            return -1;
        }
        return packageInfo.versionCode;
    }

    /**
     * Stateless Function1 singleton passed to installPackage. It forwards each report source
     * string to ReportManager.reportDownload.
     */
    static final class ReportCallback extends Lambda implements Function1 {

        public static final ReportCallback INSTANCE = new ReportCallback();

        public ReportCallback() {
            super(1);
        }

        @Override // Function1
        public Object invoke(Object obj) {
            // Generic bridge: casts the argument to String and returns Unit as the function
            // result.
            invoke((String) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull String reportFrom) {
            Intrinsics.checkNotNullParameter(reportFrom, "reportFrom");
            ReportManager.INSTANCE.reportDownload(reportFrom);
        }
    }
}
