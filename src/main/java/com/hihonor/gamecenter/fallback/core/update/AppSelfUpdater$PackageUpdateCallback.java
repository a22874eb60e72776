package com.hihonor.gamecenter.fallback.core.update;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.update.callback.AppInfoCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the app-update fetch result onto AppInfoCallback, with null meaning no update.
 */
public final class AppSelfUpdater$PackageUpdateCallback
        implements ResultListener<GetAppsUpdateResp> {
    public final AppInfoCallback callback;
    public final AppSelfUpdater updater;

    public AppSelfUpdater$PackageUpdateCallback(AppInfoCallback appInfoCallback,
                                                AppSelfUpdater appSelfUpdater) {
        this.callback = appInfoCallback;
        this.updater = appSelfUpdater;
    }

    @Override
    public void onSuccess(@NonNull GetAppsUpdateResp t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Info is delivered only when its APK URL is non-empty. Missing data or an empty URL
        // becomes onAppInfo(null), which the caller treats as no update rather than a failure.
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
        // On SERVICE_NOT_SUPPORT, the localized tip replaces the server message and the float
        // dialog is dismissed. Other failures pass the message through and leave the dialog alone.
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
