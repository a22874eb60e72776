/*
 * Thin wrapper over Android's CookieManager that writes one cookie per call and reports whether
 * the manager can be obtained. Failures are logged instead of thrown, so callers never see an
 * exception from either method.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WebCookieHelper {
    @NotNull
    public static final WebCookieHelper INSTANCE = new WebCookieHelper();

    private WebCookieHelper() {
    }

    public final void setCookie(@NotNull String url, @NotNull String value) {
        Throwable error = null;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(value, "value");
        // Each call re-enables cookie acceptance and then flushes, so the store is asked to
        // persist after every single cookie rather than once per batch.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                Intrinsics.checkNotNullExpressionValue(cookieManager, "getInstance()");
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, value);
                cookieManager.flush();
            }
        } catch (Throwable e) {
            error = e;
        }
        if (error != null) {
            SDKLog.INSTANCE.e("CookieUtils", "error=" + error.getMessage());
        }
    }

    /**
     * Returns true exactly when CookieManager.getInstance() does not throw. SessionCookieManager
     * uses it as a gate before any write or reset.
     */
    public final boolean isCookieManagerAvailable() {
        Throwable error = null;
        try {
            CookieManager.getInstance();
        } catch (Throwable e) {
            error = e;
        }
        if (error != null) {
            SDKLog.INSTANCE.e("CookieUtils", "check cookie manager instance error=" + error.getMessage());
        }
        return error == null;
    }
}
