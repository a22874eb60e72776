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

/**
 * 应用自更新
 */
public final class AppSelfUpdater {
    @NonNull
    private final Session session;
    @NonNull
    private final String logTag = "UpdateModule";
    @NonNull
    private final String gameCenterPackage = "com.hihonor.gamecenter";

    public AppSelfUpdater(@NonNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    /**
     * Checks the session's own package for an update. When offline it shows the download error
     * dialog, reports 404 with the localized network hint, and dismisses the float dialog.
     * Otherwise the fetched info goes on to the version check.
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
        if (packageInfo != null) {
            // This is checked before any request, so no update request is sent without a
            // connection.
            if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
                sDKLog.d(str, "autoUpdateCPSelf noNetwork");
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
            requestAppUpdate(packageInfo, new AppInfoCallback() {

                @Override
                public void onAppInfo(@Nullable AppInfoBtoBean appInfoBtoBean) {
                    // Loads the last time a non-forced update dialog was shown, defaulting to 0
                    // when nothing is stored. VersionCheckCallback then uses that time and the
                    // fetched info to decide whether to prompt.
                    session.getRequestDispatcher().getPreference("sp_key_force_update_show_time",
                            Long.valueOf(0L), new AppSelfUpdater$VersionCheckCallback(appInfoBtoBean,
                                    AppSelfUpdater.this, onAutoSelfCheckListener));
                }

                @Override
                public void onFail(int code, @NonNull String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(AppSelfUpdater.this),
                            "updateCPSelf onFail message :" + message);
                    onAutoSelfCheckListener.onFail(code, message);
                }
            });
        }
    }

    /**
     * Starts the download through the pending URL client. Cancel ends the flow with onDone and an
     * error reports 502. Success only logs, so the listener gets no call from this method on
     * success.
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
     * Opens the app market detail page for the game center when the market is installed. Otherwise
     * it opens the given URL in a browser.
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
     * The listener is wrapped so that every result is forwarded to it unchanged.
     */
    public void checkHonorService(@NonNull ApkDownloadCallback onHonorServiceCheckListener) {
        Intrinsics.checkNotNullParameter(onHonorServiceCheckListener, "onHonorServiceCheckListener");
        session.getUpdateClient().checkHonorServiceUpdate(
                new AppSelfUpdater$ForwardingHonorServiceListener(onHonorServiceCheckListener));
    }

    /**
     * Fetches update info for the package. PackageUpdateCallback turns the response into either an
     * AppInfoBtoBean or null.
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
        session.getDataRequest().getAppUpdate(new AppSelfUpdater$PackageUpdateCallback(listener, this));
    }

    public void queryServiceApk(int type, @NonNull ApkDownloadCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Building the request and sending it happen on the main thread.
        AppExecutors.runOnMainThread(() -> queryServiceApkAsync(type, this, listener));
    }

    private static final void queryServiceApkAsync(int type, AppSelfUpdater this$0,
                                                   ApkDownloadCallback listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Upper-casing with Locale.ROOT keeps the code independent of the device language. In a
        // Turkish locale, for example, "i" would otherwise become a dotted capital I.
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
                        // An update counts as available only when data is present and its download
                        // URL is non-empty. The full response is passed on either way.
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
                        // SERVICE_NOT_SUPPORT gets the localized no-service text instead of the
                        // server message. Every other code is logged and passed on as received.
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
     * Only index 2 yields a code. It returns "1" when the deep link is non-empty, the market
     * version is supported and the device is Honor-branded, and "2" otherwise. Any other index
     * gives an empty string.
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
     * Static accessor used by the helper classes to reach the private session.
     */
    public static final Session getSession(AppSelfUpdater appSelfUpdater) {
        return appSelfUpdater.session;
    }

    /**
     * Static accessor used by the helper classes to reach the private log tag.
     */
    public static final String getLogTag(AppSelfUpdater appSelfUpdater) {
        return appSelfUpdater.logTag;
    }
}
