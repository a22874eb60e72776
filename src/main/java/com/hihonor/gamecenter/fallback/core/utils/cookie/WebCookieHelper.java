package com.hihonor.gamecenter.fallback.core.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import o000OO0O.OooO0o_2;

import o000OOo0.OooOO0_2;
import o000OOo0.OooOOO0_2;

import o000o00.OooO_2;

public final class WebCookieHelper {
    @OooO0o_2
    public static final WebCookieHelper INSTANCE = new WebCookieHelper();

    private WebCookieHelper() {
    }

    /**
     * Every call turns cookie acceptance on globally and then flushes, so each write reaches
     * persistent storage before returning. Failures are logged, never thrown.
     */
    public final void setCookie(@OooO0o_2 String url, @OooO0o_2 String value) {
        Object result;
        OooO_2.OooOO0o(url, "url");
        OooO_2.OooOO0o(value, "value");
        try {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                OooO_2.OooO0oo(cookieManager, "getInstance()");
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, value);
                cookieManager.flush();
            }
            result = OooOO0_2.constructor_impl(cookieManager);
        } catch (Throwable e) {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            result = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(e));
        }
        Throwable error = OooOO0_2.exceptionOrNull_impl(result);
        if (error != null) {
            SDKLog.INSTANCE.e("CookieUtils", "error=" + error.getMessage());
        }
    }

    /**
     * True only when CookieManager.getInstance() returns without throwing, which it can do when
     * WebView cannot be loaded. The instance is fetched again on every call.
     */
    public final boolean isCookieManagerAvailable() {
        Object result;
        try {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            result = OooOO0_2.constructor_impl(CookieManager.getInstance());
        } catch (Throwable e) {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            result = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(e));
        }
        Throwable error = OooOO0_2.exceptionOrNull_impl(result);
        if (error != null) {
            SDKLog.INSTANCE.e("CookieUtils", "check cookie manager instance error=" + error.getMessage());
        }
        return OooOO0_2.isSuccess_impl(result);
    }
}
