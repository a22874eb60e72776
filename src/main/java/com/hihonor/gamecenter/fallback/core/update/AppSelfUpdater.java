/*
 * Runs the self-update flow for the package held by the Session. checkSelfUpdate looks up the
 * installed package, asks the data layer for update info and passes the result to
 * VersionCheckCallback. VersionCheckCallback decides whether to show an update dialog and which
 * route the user's choice takes: direct download, a type 1 deep link jump, or the app store deep
 * link. PackageUpdateCallback counts a response as an update only when it has a non-empty APK URL.
 * VersionCheckCallback reads and writes the "sp_key_force_update_show_time" preference to limit
 * non-forced prompts. Other entry points open the market or browser for the game center package,
 * query the service APK by country and forward a service update check, all through the Session's
 * clients, and the static accessors let nested classes reach the private session and log tag.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.ApkInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.NewApkInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.SelfUpdateReq;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.PackageQuery;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.AppInfoCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.DownloadCallback;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.fallback.core.utils.NetworkUtil;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.download.DownloadListener;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.Locale;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionListener;
import com.hihonor.gamecenter.fallback.core.dialogproxy.DialogProxy;
import com.hihonor.gamecenter.fallback.core.language.VersionComparator;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * 应用自更新
 */
public final class AppSelfUpdater {
    /**
     * Source of every collaborator used here (update client, request dispatcher, data request,
     * protocol helper, storage, tracker) and of the package name checked for updates; nested
     * callbacks reach it through getSession.
     */
    @NonNull
    private final Session session;
    /**
     * Tag passed to SDKLog by this class and, through getLogTag, by its nested callbacks.
     */
    @NonNull
    private final String logTag = "UpdateModule";
    /**
     * Package shown on the market detail page or in the browser by checkUpdate.
     */
    @NonNull
    private final String gameCenterPackage = "com.hihonor.gamecenter";

    public AppSelfUpdater(@NonNull Session session) {
        // A null session throws here before the field is set, so session is never null afterwards.
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    /**
     * Without network it fails fast with code 404 and a localized hint; otherwise the server
     * answer passes through PackageUpdateCallback and then VersionCheckCallback before anything
     * reaches the listener.
     */
    public void checkSelfUpdate(@NonNull DownloadCallback onAutoSelfCheckListener) {
        Intrinsics.checkNotNullParameter(onAutoSelfCheckListener, "onAutoSelfCheckListener");
        System.currentTimeMillis();
        String pendingPackageName = session.getPackageName();
        PackageQuery packageQuery = PackageQuery.INSTANCE;
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        PackageInfo packageInfo = packageQuery.getPackageInfo(appContextHolder.getAppContext(),
                pendingPackageName);
        SDKLog sDKLog = SDKLog.INSTANCE;
        String str = logTag;
        // A null PackageInfo means the session's package was not found; the whole check is skipped
        // and the listener is never called, so callers must not wait on it in that case.
        if (packageInfo != null) {
            if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
                sDKLog.d(str, "autoUpdateCPSelf noNetwork");
                // Order offline: show the error dialog, report 404 with the localized network
                // hint, then dismiss the floating dialog; the return keeps the update request from
                // being sent.
                session.getUpdateClient().showDownloadErrorDialog(null);
                String string =
                        appContextHolder.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(
                                appContextHolder.getAppContext(),
                                "game_sdk_download_apk_net_error_hint",
                                R.string.game_sdk_download_apk_net_error_hint));
                Intrinsics.checkNotNullExpressionValue(string,
                        "AppContextProvider.sAppC\u2026nt)\n                    )");
                onAutoSelfCheckListener.onFail(404, string);
                session.getStorage().dismissFloatDialog();
                return;
            }
            // onAppInfo gets null when there is no usable update, and VersionCheckCallback treats
            // that null as no new version.
            requestAppUpdate(packageInfo, new AppInfoCallback() {

                @Override
                public void onAppInfo(@Nullable AppInfoBtoBean appInfoBtoBean) {
                    // Reads the last stored prompt time, 0 when never saved, and hands it to
                    // VersionCheckCallback as the single function argument.
                    session.getRequestDispatcher().getPreference("sp_key_force_update_show_time",
                            Long.valueOf(0L), new VersionCheckCallback(appInfoBtoBean,
                                    AppSelfUpdater.this, onAutoSelfCheckListener));
                }

                @Override
                public void onFail(int code, @NonNull String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(AppSelfUpdater.this),
                            "updateCPSelf onFail message :" + message);
                    // Codes and messages pass through unchanged, including the localized tip
                    // PackageUpdateCallback substitutes for SERVICE_NOT_SUPPORT.
                    onAutoSelfCheckListener.onFail(code, message);
                }
            });
        }
    }

    /**
     * Starts the update client's self download. Outcomes map as follows: cancel ends with onDone,
     * error ends with onFail(502, "Download error"), and success only logs and calls nothing on
     * onAutoSelfCheckListener here.
     */
    public final void downloadSelfUpdate(@NonNull AppInfoBtoBean appInfoBtoBean,
                                         @NonNull DownloadCallback onAutoSelfCheckListener) {
        Intrinsics.checkNotNullParameter(appInfoBtoBean, "appInfoBtoBean");
        Intrinsics.checkNotNullParameter(onAutoSelfCheckListener, "onAutoSelfCheckListener");
        session.getUpdateClient().startCpSelfDownload(appInfoBtoBean, onAutoSelfCheckListener,
                new DownloadListener() {
                    @Override
                    public void cancel() {
                        SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(AppSelfUpdater.this),
                                "downloadCPSelf onCancel");
                        onAutoSelfCheckListener.onDone();
                    }

                    @Override
                    public void error() {
                        SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(AppSelfUpdater.this),
                                "downloadCPSelf error");
                        onAutoSelfCheckListener.onFail(502, "Download error");
                    }

                    @Override
                    public void success(@NonNull String str) {
                        Intrinsics.checkNotNullParameter(str, "filePath");
                        SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(AppSelfUpdater.this),
                                "downloadCPSelf success");
                    }
                });
    }

    /**
     * With the app market installed it opens the market detail page for the game center package
     * and ignores downloadUrl; otherwise it opens downloadUrl in a browser, with the flag set to
     * true only on that branch.
     */
    public void checkUpdate(@NonNull String downloadUrl) {
        Intrinsics.checkNotNullParameter(downloadUrl, "url");
        if (DeviceInfo.INSTANCE.isAppMarketInstalled()) {
            session.getRequestDispatcher().appMarketDetailJump(
                    new JumpMarketDetailBean("jump_resource_app_market", gameCenterPackage, false,
                            null));
            SDKLog.INSTANCE.i(logTag, "activity2DownloadGc open  market detail page");
        } else {
            session.getRequestDispatcher().appMarketDetailJump(
                    new JumpMarketDetailBean("jump_resource_open_browser", gameCenterPackage,
                            true, downloadUrl));
            SDKLog.INSTANCE.i(logTag, "go2LinkDownload open browser");
        }
    }

    /** Same as checkUpdate, the name the full-screen announcement uses. */
    public void startUpdate(@NonNull String downloadUrl) {
        checkUpdate(downloadUrl);
    }

    /**
     * Wraps the listener so each result from the update client reaches it one to one.
     */
    public void checkHonorService(@NonNull ApkDownloadCallback onHonorServiceCheckListener) {
        Intrinsics.checkNotNullParameter(onHonorServiceCheckListener, "onHonorServiceCheckListener");
        session.getUpdateClient().checkHonorServiceUpdate(
                new ForwardingHonorServiceListener(onHonorServiceCheckListener));
    }

    /**
     * Fills a SelfUpdateReq from the installed package's name and versionCode, then asks the data
     * layer for update info; PackageUpdateCallback turns the reply into onAppInfo or onFail on
     * listener.
     */
    public void requestAppUpdate(@NonNull PackageInfo appInfo,
                                 @NonNull AppInfoCallback listener) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SelfUpdateReq selfUpdateReq = new SelfUpdateReq();
        String str = appInfo.packageName;
        Intrinsics.checkNotNullExpressionValue(str, "appInfo.packageName");
        selfUpdateReq.setPackageName(str);
        selfUpdateReq.setVersionCode(appInfo.versionCode);
        session.getDataRequest().getAppUpdate(new PackageUpdateCallback(listener, this));
    }

    public void queryServiceApk(int type, @NonNull ApkDownloadCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The query is built and sent inside the block passed to AppExecutors.runOnMainThread; the
        // listener is answered from the protocol helper's callback, never directly by this method.
        AppExecutors.runOnMainThread(() -> queryServiceApkAsync(type, this, listener));
    }

    /**
     * Builds an ApkInfoReq from the type and the upper-cased country code and sends it through the
     * session's protocol helper.
     */
    private static final void queryServiceApkAsync(int type, AppSelfUpdater this$0,
                                                   ApkDownloadCallback listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Locale.ROOT keeps the upper-casing independent of the device language, so "cn" becomes
        // "CN" on every device.
        String countryCode =
                DeviceInfo.INSTANCE.getCountryCode().toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(countryCode, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        ApkInfoReq apkInfoReq = new ApkInfoReq(type, countryCode);
        ResponseCallback<ApkDownloadInfoBean> callback =
                new ResponseCallback<ApkDownloadInfoBean>() {
                    @Override
                    public void onSuccess(@NonNull ApkDownloadInfoBean t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        NewApkInfoBean newApkInfo2 = t.getData();
                        // hasUpdate is true only when data exists and its download URL is
                        // non-empty; for example, data with an empty URL gives false, yet the
                        // whole response t still goes to the listener.
                        boolean hasUpdate = false;
                        if (newApkInfo2 != null) {
                            CharSequence downloadUrl =
                                    newApkInfo2.getDownloadUrl();
                            if (downloadUrl != null && downloadUrl.length() > 0) {
                                hasUpdate = true;
                            }
                        }
                        listener.onApkInfo(hasUpdate, t);
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        // SERVICE_NOT_SUPPORT is answered with the localized no-service tip
                        // instead of the server message and is not logged; other codes are logged
                        // and forwarded as received.
                        if (code == ErrorCode.SERVICE_NOT_SUPPORT.getCode()) {
                            Context context = AppContextHolder.INSTANCE.getAppContext();
                            String noServerText = context.getResources().getString(ResourceUtil.INSTANCE.getStringId(
                                    context, "game_sdk_no_service_tips",
                                    R.string.game_sdk_no_service_tips));
                            Intrinsics.checkNotNullExpressionValue(noServerText,
                                    "it.resources.getString(\n\u2026                        )");
                            listener.onFail(code, noServerText);
                            return;
                        }
                        SDKLog.INSTANCE.e("query service apk failed.");
                        listener.onFail(code, message);
                    }
                };
        this$0.session.getProtocolHelper().queryApkInfo(apkInfoReq, callback);
    }

    /**
     * "1" if the game center is installed, else "2" if the app market is installed, else "3".
     */
    @NonNull
    public final String getInstalledStoreCode() {
        PackageQuery packageQuery = PackageQuery.INSTANCE;
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        PackageInfo gameCenterInfo = packageQuery.getPackageInfo(appContextHolder.getAppContext(), "com.hihonor.gamecenter");
        PackageInfo appMarketInfo = packageQuery.getPackageInfo(appContextHolder.getAppContext(), "com.hihonor.appmarket");
        return gameCenterInfo != null ? "1" : appMarketInfo != null ? "2" : "3";
    }

    /**
     * Maps a dialog choice to the update type reported by the tracker. Only index 2 yields a
     * value: "2" when deepLink is null or empty, otherwise "1" when the update client supports the
     * app market version and DeviceInfo.isHonorBrand() is true, else "2". Any other index, such as
     * 0 or 1, returns "".
     */
    @NonNull
    public final String resolveUpdateType(int index, @Nullable String deepLink) {
        if (index == 2) {
            if (deepLink == null || deepLink.length() == 0) {
                return "2";
            }
            return session.getUpdateClient().isAppMarketVersionSupported() && DeviceInfo.INSTANCE.isHonorBrand() ? "1" : "2";
        }
        return "";
    }

    /**
     * Static accessors let the nested callback classes read the private session and log tag.
     */
    public static final Session getSession(AppSelfUpdater appSelfUpdater) {
        return appSelfUpdater.session;
    }

    public static final String getLogTag(AppSelfUpdater appSelfUpdater) {
        return appSelfUpdater.logTag;
    }

    /**
     * Passes each ApkDownloadCallback event to the wrapped callback unchanged and keeps no state
     * of its own.
     */
    public static final class ForwardingHonorServiceListener implements ApkDownloadCallback {
        public final ApkDownloadCallback callback;

        public ForwardingHonorServiceListener(ApkDownloadCallback apkDownloadCallback) {
            this.callback = apkDownloadCallback;
        }

        @Override
        public void onDone() {
            this.callback.onDone();
        }

        @Override
        public void onApkInfo(boolean z,
                              @Nullable ApkDownloadInfoBean apkDownloadInfoBean) {
            this.callback.onApkInfo(z, apkDownloadInfoBean);
        }

        @Override
        public void onFail(int errorCode, @NonNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.callback.onFail(errorCode, message);
        }
    }

    /**
     * Adapts the update response to AppInfoCallback. Success with a usable update forwards the
     * data, success without one sends null, and failure sends a code and message.
     */
    public static final class PackageUpdateCallback
            implements ResultListener<GetAppsUpdateResp> {
        public final AppInfoCallback callback;
        public final AppSelfUpdater updater;

        public PackageUpdateCallback(AppInfoCallback appInfoCallback,
                                                    AppSelfUpdater appSelfUpdater) {
            this.callback = appInfoCallback;
            this.updater = appSelfUpdater;
        }

        @Override
        public void onSuccess(@NonNull GetAppsUpdateResp t) {
            Intrinsics.checkNotNullParameter(t, "t");
            // Example: data whose apkUrl is "" or null falls through to onAppInfo(null), exactly
            // like a response with no data at all.
            if (t.getData() != null) {
                AppInfoBtoBean data = t.getData();
                CharSequence apkUrl = data != null ? data.getApkUrl() : null;
                if (apkUrl != null && apkUrl.length() != 0) {
                    this.callback.onAppInfo(t.getData());
                    return;
                }
            }
            this.callback.onAppInfo(null);
        }

        @Override
        public void onFailure(int errorCode, @NonNull String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            SDKLog.INSTANCE.e(AppSelfUpdater.getLogTag(updater),
                    "requestAppUpdate code: " + errorCode + ",message： " + message);
            // For SERVICE_NOT_SUPPORT the caller gets the localized no-service tip and the
            // floating dialog is dismissed; any other failure keeps the server message and leaves
            // the dialog alone.
            if (errorCode == ErrorCode.SERVICE_NOT_SUPPORT.getCode()) {
                AppInfoCallback appInfoCallback = this.callback;
                AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
                String string =
                        appContextHolder.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(
                                appContextHolder.getAppContext(),
                                "game_sdk_no_service_tips", R.string.game_sdk_no_service_tips));
                Intrinsics.checkNotNullExpressionValue(string,
                        "AppContextProvider.sAppC\u2026ame_sdk_no_service_tips))");
                appInfoCallback.onFail(errorCode, string);
                AppSelfUpdater.getSession(updater).getStorage().dismissFloatDialog();
                return;
            }
            this.callback.onFail(errorCode, message);
        }
    }

    /**
     * Built once per check with the server's app info (possibly null), the updater and the
     * caller's listener; invoked with the stored prompt time to decide whether to prompt.
     */
    static final class VersionCheckCallback
            extends Lambda implements Function1 {
        public final AppInfoBtoBean appInfoBtoBean;
        public final AppSelfUpdater appSelfUpdater;
        public final DownloadCallback listener;

        VersionCheckCallback(AppInfoBtoBean appInfoBtoBean,
                                            AppSelfUpdater appSelfUpdater,
                                            DownloadCallback downloadCallback) {
            super(1);
            this.appInfoBtoBean = appInfoBtoBean;
            this.appSelfUpdater = appSelfUpdater;
            this.listener = downloadCallback;
        }

        @Override
        public Object invoke(Object obj) {
            // Generic Function1 entry: the preference value arrives as a boxed Number, is
            // unwrapped to long for the typed overload, and Unit is returned as the function
            // result.
            invoke(((Number) obj).longValue());
            return Unit.INSTANCE;
        }

        public final void invoke(long j) {
            AppInfoBtoBean appInfoBtoBean = this.appInfoBtoBean;
            // No prompt when there is no update info, or when the update is not forced and
            // VersionComparator.compare on the stored time returns 0; a forced update skips that
            // comparison and always goes on past this check.
            if (appInfoBtoBean == null || (!appInfoBtoBean.getForceUpdate()
                    && VersionComparator.INSTANCE.compare(j) == 0)) {
                this.listener.onStateChange(false);
                SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(appSelfUpdater),
                        "updateCPSelf haveNot NewVersion");
                return;
            }
            SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(appSelfUpdater),
                    "updateCPSelf have NewVersion");
            appInfoBtoBean.getForceUpdate();
            // Only non-forced updates refresh the stored time, so their next check compares
            // against this moment; forced updates leave it untouched. The time is written before
            // the bound check, so it is saved even when no dialog follows.
            if (!appInfoBtoBean.getForceUpdate()) {
                AppSelfUpdater.getSession(appSelfUpdater).getRequestDispatcher().putPreference(
                        "sp_key_force_update_show_time", Long.valueOf(System.currentTimeMillis()));
            }
            // When getBound() is true no dialog is shown and the listener gets no further call
            // from this path.
            if (AppSelfUpdater.getSession(appSelfUpdater).getBound()) {
                return;
            }
            DialogProxy dialogProxy = AppSelfUpdater.getSession(appSelfUpdater).getStorage();
            AppInfoBtoBean appInfoBtoBean2 = this.appInfoBtoBean;
            AppSelfUpdater appSelfUpdater = this.appSelfUpdater;
            DownloadCallback downloadCallback = this.listener;
            // The dialog answers with either a choice index or a cancel, and each is sent to the
            // tracker before any action is taken.
            dialogProxy.showAppUpdateDialog(appInfoBtoBean2, new ActionListener() {
                @Override
                public void onResult(int index) {
                    SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(appSelfUpdater),
                            "showCPSelfDialog confirm");
                    // Confirm is reported with "1" as first argument (cancel uses "2"), the
                    // installed store code, the force flag and the type resolveUpdateType gives
                    // for this index.
                    AppSelfUpdater.getSession(appSelfUpdater).getTracker()
                            .reportDownloadClick("1", "2",
                                    appSelfUpdater.getInstalledStoreCode(),
                                    appInfoBtoBean.getForceUpdate(),
                                    appSelfUpdater.resolveUpdateType(index,
                                            appInfoBtoBean.getAppStoreUpdateDeepLink()));
                    // Bound state is re-checked at click time; when bound, the click is reported
                    // but no action follows.
                    if (AppSelfUpdater.getSession(appSelfUpdater).getBound()) {
                        return;
                    }
                    // Index 0 downloads the APK directly, 1 calls the update client's deep link
                    // jump of type 1 with no link, and 2 calls type 2 with the server's app store
                    // deep link; any other index does nothing after reporting.
                    if (index == 0) {
                        SDKLog.INSTANCE.e(AppSelfUpdater.getLogTag(appSelfUpdater),
                                "check gameCenter or Market not exist");
                        appSelfUpdater.downloadSelfUpdate(appInfoBtoBean,
                                listener);
                    } else if (index == 1) {
                        AppSelfUpdater.getSession(appSelfUpdater)
                                        .getUpdateClient().handleDeeplinkJump(listener, 1, null);
                    } else if (index == 2) {
                        AppSelfUpdater.getSession(appSelfUpdater).getUpdateClient()
                                .handleDeeplinkJump(listener, 2,
                                        appInfoBtoBean.getAppStoreUpdateDeepLink());
                    }
                }

                // Cancel is reported with no update type and ends the flow with onDone, the same
                // end signal a cancelled download uses.
                @Override
                public void onCancel() {
                    SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(appSelfUpdater),
                            "showCPSelfDialog onCancel");
                    AppSelfUpdater.getSession(appSelfUpdater).getTracker().reportDownloadClick("2",
                            "2", appSelfUpdater.getInstalledStoreCode(),
                            appInfoBtoBean.getForceUpdate(), null);
                    listener.onDone();
                }
            });
        }
    }
}
