/*
 * Holds a localized marketing-intercept message that is loaded once when the class initializes. It
 * also decides whether a link is an HTTP URL by lowercasing the link and asking DeviceInfo.
 * shouldOpenInWebView simply delegates to the static isValidInput.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.utils.StringResourceUtil;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MarketingInterceptor {
    @NotNull
    public static final MarketingInterceptor INSTANCE = new MarketingInterceptor();
    @NotNull
    private static String marketingInterceptText;
    @NotNull
    private static String cookieRules;

    private MarketingInterceptor() {
    }

    static {
        // The static block runs once, on first use of the class, so the resource lookup and the
        // issue-country read happen then and not on each call.
        StringResourceUtil stringResourceUtil = StringResourceUtil.INSTANCE;
        marketingInterceptText = stringResourceUtil.getStringByName("game_sdk_MARKETING_INTERCEPT", R.string.game_sdk_MARKETING_INTERCEPT);
        cookieRules = DeviceInfo.instance.getIssueCountry();
    }

    @NotNull
    public final String getMarketingInterceptText() {
        return marketingInterceptText;
    }

    /**
     * A link that passes isValidInput opens in the in-app web view.
     */
    public final boolean shouldOpenInWebView(@Nullable String url) {
        return isValidInput(url);
    }

    public static final boolean isValidInput(@Nullable String url) {
        try {
            String lowerUrl;
            if (url != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                lowerUrl = url.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerUrl, "this as java.lang.String).toLowerCase(locale)");
            } else {
                lowerUrl = null;
            }
            return DeviceInfo.instance.isHttpUrl(lowerUrl);
        } catch (Throwable e) {
            Throwable error = e;
            if (error != null) {
                SDKLog.INSTANCE.e("isValid", "onFailure: " + error.getMessage());
                return false;
            }
            return false;
        }
    }
}
