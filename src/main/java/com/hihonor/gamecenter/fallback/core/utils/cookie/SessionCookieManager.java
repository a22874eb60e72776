/*
 * Writes a map of session values into the WebView cookie store as cookies scoped to
 * portal.example, and can reset the same names to empty. syncCookies snapshots the map and queues
 * addSessionCookies on a cached pool thread. clearCookies runs on the caller's thread and raises a
 * generation counter so that any still-queued write is discarded. The instance monitor guards both
 * the counter and each write batch, so a clear and a sync batch never interleave. WebCookieHelper
 * performs each individual cookie write.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.language.ResourceStrings;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.fallback.core.utils.DeviceInfo;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class SessionCookieManager {
    @NotNull
    public static final SessionCookieManager INSTANCE = new SessionCookieManager();

    private SessionCookieManager() {
    }

    // Raised by clearCookies; a queued sync whose value no longer matches writes nothing.
    private int cookieGeneration;

    /**
     * Six names (hshop_appid, country_code, root, emulator, proxy, deviceInfo) are written only
     * when present. Five (token_type, locale_MS, oaid, aid, versionCode) are always written, and a
     * missing value is concatenated as the text "null". union_token is written only when
     * hshop_accessToken is present.
     */
    private static final void addSessionCookies(HashMap<String, String> sessionCookie) {
        Intrinsics.checkNotNullParameter(sessionCookie, "$sessionCookie");
        if (sessionCookie.get("hshop_appid") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "hshop_appid=" + sessionCookie.get("hshop_appid") + ";Domain=portal.example;Path = /;");
        }
        sessionCookie.get("locale_MS");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "token_type=" + sessionCookie.get("token_type") + ";Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "locale_MS=" + sessionCookie.get("locale_MS") + ";Domain=portal.example;Path = /;");
        if (sessionCookie.get("hshop_accessToken") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "hshop_accessToken=" + sessionCookie.get("hshop_accessToken") + ";Domain=portal.example;Path = /;");
            WebCookieHelper.INSTANCE.setCookie("portal.example", "union_token=" + sessionCookie.get("union_token") + ";Domain=portal.example;Path = /;");
        }
        if (sessionCookie.get("country_code") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "country_code=" + sessionCookie.get("country_code") + ";Domain=portal.example;Path = /;");
        }
        if (sessionCookie.get("root") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "root=" + sessionCookie.get("root") + ";Domain=portal.example;Path = /;");
        }
        if (sessionCookie.get("emulator") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "emulator=" + sessionCookie.get("emulator") + ";Domain=portal.example;Path = /;");
        }
        if (sessionCookie.get("proxy") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "proxy=" + sessionCookie.get("proxy") + ";Domain=portal.example;Path = /;");
        }
        if (sessionCookie.get("deviceInfo") != null) {
            WebCookieHelper.INSTANCE.setCookie("portal.example", "deviceInfo=" + sessionCookie.get("deviceInfo") + ";Domain=portal.example;Path = /;");
        }
        WebCookieHelper.INSTANCE.setCookie("portal.example", "oaid=" + sessionCookie.get("oaid") + ";Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "aid=" + sessionCookie.get("aid") + ";Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "versionCode=" + sessionCookie.get("versionCode") + ";Domain=portal.example;Path = /;");
    }

    /**
     * Prefers the cached UDID, then the cached OAID. Only when both are null or empty does it fall
     * back to a string from ResourceStrings for the app context.
     */
    @NotNull
    public final String getFallbackValue() {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        String udidCache = deviceInfo.getUdidCache();
        if (udidCache == null || udidCache.length() == 0) {
            udidCache = deviceInfo.getOaidCache();
        }
        if (udidCache == null || udidCache.length() == 0) {
            return ResourceStrings.INSTANCE.getStrings(AppContextHolder.INSTANCE.getAppContext());
        }
        return udidCache;
    }

    public final void syncCookies(@NotNull final HashMap<String, String> sessionCookie) {
        Intrinsics.checkNotNullParameter(sessionCookie, "sessionCookie");
        if (!WebCookieHelper.INSTANCE.isCookieManagerAvailable()) {
            return;
        }
        // Writes run later on a cached pool thread, not on the caller's. The task writes a copy
        // of the caller's map taken at this call, and writes nothing if clearCookies ran first.
        final HashMap<String, String> snapshot = new HashMap<>(sessionCookie);
        final int generation;
        // Reading the counter under the monitor pairs with the check inside the task. A
        // clearCookies call between this read and the task's run makes the two values differ.
        synchronized (this) {
            generation = cookieGeneration;
        }
        AppExecutors.INSTANCE.runOnCachedPool(() -> {
            // The whole batch runs while holding the monitor, so a clearCookies call waits until a
            // started batch finishes and then blanks it.
            synchronized (this) {
                if (generation == cookieGeneration) {
                    addSessionCookies(snapshot);
                }
            }
        });
    }

    /**
     * Runs synchronously, while syncCookies writes later on a pool thread. A sync still pending
     * when this runs is dropped and does not restore its values after the clear.
     */
    public final synchronized void clearCookies() {
        // The counter is raised before the availability check, so pending syncs are dropped even
        // when no cookies can be reset.
        cookieGeneration++;
        if (!WebCookieHelper.INSTANCE.isCookieManagerAvailable()) {
            return;
        }
        // Resets all thirteen names that addSessionCookies can write to an empty value, using the
        // same domain and path.
        WebCookieHelper.INSTANCE.setCookie("portal.example", "hshop_appid=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "hshop_accessToken=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "country_code=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "root=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "emulator=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "proxy=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "deviceInfo=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "versionCode=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "union_token=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "token_type=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "locale_MS=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "oaid=;Domain=portal.example;Path = /;");
        WebCookieHelper.INSTANCE.setCookie("portal.example", "aid=;Domain=portal.example;Path = /;");
    }
}
