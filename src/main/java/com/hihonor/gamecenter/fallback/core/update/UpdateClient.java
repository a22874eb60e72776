/*
 * Runs a download flow for a session, either for the game's own package or for the service
 * package, keeping the flow's kind, forced flag, callbacks and target version in fields that each
 * start overwrites. A start shows the progress dialog and asks the request dispatcher to download.
 * Download events arrive through onDownloadResult, are moved to the main thread, update or close
 * the dialog, and on success hand the file to install. Cancel and error reach the game's
 * DownloadListener, or the service callback when the service flow runs. The service flow ends in
 * onInstalled, or in onInstallFailed, which offers a fresh check.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.NewApkInfoBean;
import com.hihonor.gamecenter.fallback.core.dialog.business.DownloadProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.language.PackageQuery;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.DownloadCallback;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadState;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.sdk.VisibleChecker;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

/**
 * The session's download and install engine. A download runs in the game's SDK
 * (client_start_download); its events come back through DownloadMessageHandler into
 * onDownloadResult, which drives the progress dialog. A finished game package goes to
 * client_install_package_normal; a finished service package (com.hihonor.id) is installed through
 * InstallDraveTiaActivity, whose outcome comes back through DownloadSession.
 */
public final class UpdateClient implements DownloadSession {
    private static final String TAG = "UpdateClient";
    private static final String HONOR_SERVICE_PACKAGE = "com.hihonor.id";
    private static final String APP_MARKET_PACKAGE = "com.hihonor.appmarket";

    @NotNull
    private final Session session;
    /** The running download; null when none runs. */
    @Nullable
    private StartDownloadBean currentDownload;
    /**
     * Told when a game download flow is done; set only by startCpSelfDownload and cleared when a
     * service download starts.
     */
    @Nullable
    private DownloadCallback downloadCallback;
    @Nullable
    private DownloadListener downloadListener;
    /**
     * The service flow's callback, kept through the install so onInstalled and onInstallFailed can
     * answer it; null during a game download.
     */
    @Nullable
    private ApkDownloadCallback serviceCallback;
    /**
     * Chooses the install path and the progress dialog variant; true only after the service update
     * dialog was confirmed.
     */
    private boolean honorService;
    /**
     * Passed to the progress dialog and, for a game package, holds back onDone after the install
     * request.
     */
    private boolean forced;
    /**
     * The version the installed service package must reach for onInstalled to end the flow.
     */
    private long serviceVersionCode;

    public UpdateClient(@NotNull Session session) {
        this.session = session;
    }

    /**
     * Downloads the game's own new package with the progress dialog; cancel is allowed unless the
     * update is forced. The listener hears the end of the download.
     */
    public final void startCpSelfDownload(@NotNull AppInfoBtoBean appInfo, @NotNull DownloadCallback callback, @NotNull DownloadListener listener) {
        // Every flow field is overwritten here, so the flow started last owns the callbacks.
        this.downloadCallback = callback;
        this.downloadListener = listener;
        this.serviceCallback = null;
        this.honorService = false;
        this.forced = appInfo.getForceUpdate();
        // forced and honorService must be set before this call, because startDownload reads them
        // for the dialog and the log.
        startDownload(appInfo.getApkUrl(), appInfo.getPackageName());
    }

    /**
     * Asks the server for the newest service package (com.hihonor.id) against the installed
     * version. When there is one, the service update dialog asks the user; confirm downloads and
     * installs it.
     */
    public final void checkHonorServiceUpdate(@NotNull ApkDownloadCallback callback) {
        // When the service package is absent, the query is sent with version 0.
        PackageInfo installed = PackageQuery.INSTANCE.getPackageInfo(AppContextHolder.INSTANCE.getAppContext(), HONOR_SERVICE_PACKAGE);
        // Records whether the service package is present before the query, whatever the query
        // returns.
        session.getRequestDispatcher().putPreference("sp_key_is_exist_honor_service", Boolean.valueOf(installed != null));
        session.getUpdateChecker().queryServiceApk(installed != null ? installed.versionCode : 0, new ApkDownloadCallback() {
            @Override
            public void onApkInfo(boolean hasUpdate, @Nullable ApkDownloadInfoBean info) {
                NewApkInfoBean apk = info != null ? info.getData() : null;
                // Example: hasUpdate true but info without data is reported as no update, with the
                // original info passed on.
                if (!hasUpdate || apk == null) {
                    callback.onApkInfo(false, info);
                    return;
                }
                showServiceUpdateDialog(apk, callback, info);
            }

            @Override
            public void onDone() {
                callback.onDone();
            }

            @Override
            public void onFail(int code, @NotNull String message) {
                callback.onFail(code, message);
            }
        });
    }

    private void showServiceUpdateDialog(NewApkInfoBean apk, ApkDownloadCallback callback, ApkDownloadInfoBean info) {
        session.getStorage().showUpdateDialog(apk.getForceUpdate(), new DialogClickListener() {
            @Override
            public void onCancel() {
                // Declining still reports that an update exists (true), and no download starts.
                callback.onApkInfo(true, info);
            }

            @Override
            public void onConfirm(@NotNull UnionCommonDialog dialog) {
                dialog.dismiss();
                // With the game callbacks cleared, cancel and error events of this download go to
                // the service callback instead.
                downloadCallback = null;
                downloadListener = null;
                serviceCallback = callback;
                honorService = true;
                forced = apk.getForceUpdate();
                serviceVersionCode = apk.getVersionCode();
                startDownload(apk.getDownloadUrl(), HONOR_SERVICE_PACKAGE);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The app market counts as supported when it is installed.
     */
    public final boolean isAppMarketVersionSupported() {
        // Only presence is checked; any installed version passes.
        return PackageQuery.INSTANCE.getPackageInfo(AppContextHolder.INSTANCE.getAppContext(), APP_MARKET_PACKAGE) != null;
    }

    /**
     * Type 1 opens the game's page in the game center; type 2 opens the market's deep link, or the
     * market detail page when there is none. The flow ends for the callback either way.
     */
    public final void handleDeeplinkJump(@NotNull DownloadCallback callback, int type, @Nullable String deepLink) {
        String packageName = session.getPackageName();
        JumpMarketDetailBean bean;
        // Example: type 1 ignores deepLink; type 2, or any type other than 1, with deepLink null
        // or "" opens the market detail, and with a non-empty link opens that link with the flag
        // set to true.
        if (type == 1) {
            bean = new JumpMarketDetailBean(DownLoadState.CORE_JUMP_RESOURCE_GAME_CENTER, packageName, false, null);
        } else if (deepLink == null || deepLink.length() == 0) {
            bean = new JumpMarketDetailBean(DownLoadState.CORE_JUMP_RESOURCE_APP_MARKET, packageName, false, null);
        } else {
            bean = new JumpMarketDetailBean(DownLoadState.CORE_JUMP_RESOURCE_OPEN_BROWSER, packageName, true, deepLink);
        }
        SDKLog.INSTANCE.i(TAG, "handleDeeplinkJump type " + type + " -> " + bean.getJumpResource());
        session.getRequestDispatcher().appMarketDetailJump(bean);
        // onDone follows as soon as the jump is dispatched, without waiting for any result of it.
        callback.onDone();
    }

    /**
     * The network error dialog; without a listener its button opens the system settings.
     */
    public final void showDownloadErrorDialog(@Nullable DialogClickListener listener) {
        session.getStorage().showNetworkErrorDialog(listener != null ? listener : new DialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(@NotNull UnionCommonDialog dialog) {
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                session.getRequestDispatcher().intentStartActivity(intent);
                // The dialog closes after the settings screen is requested.
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void startDownload(String url, String packageName) {
        StartDownloadBean start = new StartDownloadBean(url, packageName, DownLoadState.CORE_DOWNLOAD_STATE_START);
        // Recorded before the dialog and the request so cancelDownload can send a cancel for the
        // same url and package.
        this.currentDownload = start;
        SDKLog.INSTANCE.i(TAG, "startDownload " + packageName + " honorService=" + honorService);
        // Only the dialog is posted to the main thread; the tracker call and the download request
        // run at once on the caller's thread, so the request can go out before the dialog appears.
        AppExecutors.runOnMainThread(() -> session.getStorage().showProgressDialog(forced, honorService, new DialogClickListener() {
            @Override
            public void onCancel() {
                cancelDownload();
            }

            @Override
            public void onConfirm(@NotNull UnionCommonDialog dialog) {
            }

            @Override
            public void onDismiss() {
            }
        }));
        session.getTracker().reportDownloadStart();
        session.getRequestDispatcher().startDownload(start);
    }

    private void cancelDownload() {
        StartDownloadBean running = this.currentDownload;
        // With no running download, for example after an end event has cleared it, a cancel does
        // nothing.
        if (running == null) {
            return;
        }
        session.getTracker().reportDownloadPause();
        // A cancel is a new request for the same url and package in the cancel state; the flow
        // ends only when the cancel event comes back through onDownloadResult.
        session.getRequestDispatcher().startDownload(new StartDownloadBean(running.getUrl(), running.getPackageName(), DownLoadState.CORE_DOWNLOAD_STATE_CANCEL));
    }

    /**
     * A download event from the SDK (server_download_manager). Dialog work runs on the main thread.
     */
    public final void onDownloadResult(@NotNull DownLoadResultBean result) {
        // Posting keeps every state change and all dialog work of a result on the main thread.
        AppExecutors.runOnMainThread(() -> handleDownloadResult(result));
    }

    private void handleDownloadResult(DownLoadResultBean result) {
        String state = result.getState();
        SDKLog.INSTANCE.d(TAG, "onDownloadResult " + state + " " + result.getProgress());
        if (DownLoadState.SDK_DOWNLOAD_STATE_PROGRESS.equals(state)) {
            // Progress only moves a dialog that is shown; with none shown the value is dropped.
            DownloadProgressDialog dialog = session.getStorage().getProgressDialog();
            if (dialog != null) {
                dialog.updateProgress(result.getProgress());
            }
            return;
        }
        if (DownLoadState.SDK_DOWNLOAD_STATE_TASK_START.equals(state)) {
            return;
        }
        // success, error and cancel end the download
        this.currentDownload = null;
        session.getStorage().dismissProgressDialog();
        DownloadListener listener = this.downloadListener;
        // A success event without a file path goes to the error branch below.
        if (DownLoadState.SDK_DOWNLOAD_STATE_SUCCESS.equals(state) && result.getFilePath() != null) {
            session.getTracker().reportDownloadEnd();
            if (listener != null) {
                // The listener hears of the success before the install is requested.
                listener.success(result.getFilePath());
            }
            install(result.getFilePath());
        } else if (DownLoadState.SDK_DOWNLOAD_STATE_CANCEL.equals(state)) {
            if (listener != null) {
                listener.cancel();
            } else if (serviceCallback != null) {
                // In the service flow the listener is null, so a cancel ends the service flow with
                // onDone.
                serviceCallback.onDone();
            }
        } else {
            // The error dialog appears in both flows, with its default button that opens the
            // settings.
            showDownloadErrorDialog(null);
            if (listener != null) {
                listener.error();
            } else if (serviceCallback != null) {
                // Code 502 marks a failed service download.
                serviceCallback.onFail(502, "Download error");
            }
        }
    }

    private void install(String filePath) {
        // Game package: an install request goes to the dispatcher, and its outcome is not followed
        // here.
        if (!honorService) {
            session.getRequestDispatcher().installPackageNormal(new InstallPackageBean(filePath, false));
            // A forced update keeps the game waiting for the new package.
            DownloadCallback callback = this.downloadCallback;
            if (callback != null && !forced) {
                callback.onDone();
            }
            return;
        }
        // Copied so the launch uses this flow's version even if the field changes before the
        // launch runs.
        long versionCode = this.serviceVersionCode;
        VisibleChecker.getInstance().runWhenVisible(activity -> {
            // The key joins the tag and the session's hash code, and this client is passed as the
            // DownloadSession that gets the outcome.
            InstallDraveTiaActivity.INSTANCE.launch(Long.valueOf(versionCode), activity, filePath, true, TAG + "_" + session.hashCode(), this);
            // The lambda implements a Kotlin function type, so it has to return Unit.
            return Unit.INSTANCE;
        });
    }

    /**
     * Installed at the downloaded version or newer ends the service flow; an older one is followed
     * by onInstallFailed.
     */
    @Override
    public void onInstalled() {
        // The presence flag is set on every call, before the version check.
        session.getRequestDispatcher().putPreference("sp_key_is_exist_honor_service", Boolean.TRUE);
        PackageInfo installed = PackageQuery.INSTANCE.getPackageInfo(AppContextHolder.INSTANCE.getAppContext(), HONOR_SERVICE_PACKAGE);
        ApkDownloadCallback callback = this.serviceCallback;
        // Example: with serviceVersionCode 120, an installed 121 ends the flow, while 118 leaves
        // the callback in place for onInstallFailed.
        if (installed != null && installed.versionCode >= serviceVersionCode && callback != null) {
            // Cleared before onDone so a repeated onInstalled cannot call it a second time.
            this.serviceCallback = null;
            callback.onDone();
        }
    }

    @Override
    public void onNotInstalled() {
        // Only logged; the service callback stays set and gets no answer here.
        SDKLog.INSTANCE.i(TAG, "service package not installed");
    }

    /**
     * The service package is missing or older than the one downloaded: the install error dialog
     * offers a retry of the service check.
     */
    @Override
    public void onInstallFailed() {
        // Captured now so that the dialog buttons, which act later, answer the flow that failed.
        ApkDownloadCallback callback = this.serviceCallback;
        session.getStorage().showInstallErrorDialog(new DialogClickListener() {
            @Override
            public void onCancel() {
                if (callback != null) {
                    // Code 503 marks a failed install.
                    callback.onFail(503, "Install failed");
                }
            }

            @Override
            public void onConfirm(@NotNull UnionCommonDialog dialog) {
                dialog.dismiss();
                if (callback != null) {
                    // The retry starts over from the server query with the version installed at
                    // that moment, keeping the same callback.
                    checkHonorServiceUpdate(callback);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }
}
