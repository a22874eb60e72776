package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionListener;
import com.hihonor.gamecenter.fallback.core.dialogproxy.DialogProxy;
import com.hihonor.gamecenter.fallback.core.language.VersionComparator;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.update.callback.DownloadCallback;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 * Receives the stored last-show time of the update dialog and decides whether to prompt.
 */
final class AppSelfUpdater$VersionCheckCallback
        extends Lambda implements Function1 {
    public final AppInfoBtoBean appInfoBtoBean;
    public final AppSelfUpdater appSelfUpdater;
    public final DownloadCallback listener;

    AppSelfUpdater$VersionCheckCallback(AppInfoBtoBean appInfoBtoBean,
                                        AppSelfUpdater appSelfUpdater,
                                        DownloadCallback downloadCallback) {
        super(1);
        this.appInfoBtoBean = appInfoBtoBean;
        this.appSelfUpdater = appSelfUpdater;
        this.listener = downloadCallback;
    }

    @Override
    public Object invoke(Object obj) {
        // The stored value arrives as an Object, so it is read through Number. The Long default of
        // 0 therefore works as well.
        invoke(((Number) obj).longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(long j) {
        AppInfoBtoBean appInfoBtoBean = this.appInfoBtoBean;
        // No info means no update. A non-forced update is skipped when comparing the last-show
        // time gives 0. A forced update always goes on to the dialog.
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
        // Only non-forced updates record the show time, so forced prompts are never held back by
        // this key.
        if (!appInfoBtoBean.getForceUpdate()) {
            AppSelfUpdater.getSession(appSelfUpdater).getRequestDispatcher().putPreference(
                    "sp_key_force_update_show_time", Long.valueOf(System.currentTimeMillis()));
        }
        // When the session is bound, the method returns after storing the time. No dialog is shown
        // and the listener gets no call.
        if (AppSelfUpdater.getSession(appSelfUpdater).getBound()) {
            return;
        }
        DialogProxy dialogProxy = AppSelfUpdater.getSession(appSelfUpdater).getStorage();
        AppInfoBtoBean appInfoBtoBean2 = this.appInfoBtoBean;
        AppSelfUpdater appSelfUpdater = this.appSelfUpdater;
        DownloadCallback downloadCallback = this.listener;
        dialogProxy.showAppUpdateDialog(appInfoBtoBean2, new ActionListener() {
            @Override
            public void onResult(int index) {
                SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(appSelfUpdater),
                        "showCPSelfDialog confirm");
                // The choice is reported before the bound check, so it is sent even when the
                // session is bound by then.
                AppSelfUpdater.getSession(appSelfUpdater).getTracker()
                        .reportDownloadClick("1", "2",
                                appSelfUpdater.getInstalledStoreCode(),
                                appInfoBtoBean.getForceUpdate(),
                                appSelfUpdater.resolveUpdateType(index,
                                        appInfoBtoBean.getAppStoreUpdateDeepLink()));
                if (AppSelfUpdater.getSession(appSelfUpdater).getBound()) {
                    return;
                }
                // Index 0 downloads directly. Index 1 uses a deep link of type 1 without a link,
                // and index 2 uses the store deep link. Any other index does nothing beyond the
                // report.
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

            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i(AppSelfUpdater.getLogTag(appSelfUpdater),
                        "showCPSelfDialog onCancel");
                // The cancel is reported first, then onDone closes the flow for the listener.
                AppSelfUpdater.getSession(appSelfUpdater).getTracker().reportDownloadClick("2",
                        "2", appSelfUpdater.getInstalledStoreCode(),
                        appInfoBtoBean.getForceUpdate(), null);
                listener.onDone();
            }
        });
    }
}
