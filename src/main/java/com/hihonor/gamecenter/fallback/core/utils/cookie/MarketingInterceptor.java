package com.hihonor.gamecenter.fallback.core.utils.cookie;

import com.hihonor.gamecenter.fallback.core.data.config.RegionConfig;
import com.hihonor.gamecenter.fallback.core.utils.StringResourceUtil;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import o000OO0O.OooO0o_2;
import o000OO0O.OooO_2;

import o000OOo0.OooOO0_2;
import o000OOo0.OooOOO0_2;

public final class MarketingInterceptor {
    @OooO0o_2
    public static final MarketingInterceptor INSTANCE = new MarketingInterceptor();
    @OooO0o_2
    private static String marketingInterceptText;
    @OooO0o_2
    private static String cookieRules;

    private MarketingInterceptor() {
    }

    static {
        // Both values are read once at class load. Later locale or region changes are not picked
        // up.
        StringResourceUtil stringResourceUtil = StringResourceUtil.INSTANCE;
        marketingInterceptText = stringResourceUtil.getStringByName("game_sdk_MARKETING_INTERCEPT", R.string.game_sdk_MARKETING_INTERCEPT);
        cookieRules = RegionConfig.instance.getIssueCountry();
    }

    @OooO0o_2
    public final String getMarketingInterceptText() {
        return marketingInterceptText;
    }

    /**
     * Lower-cases with the default locale before the check, and passes a null url on as null. Any
     * throwable gives false.
     */
    public final boolean isValidInput(@OooO_2 String url) {
        try {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            String lowerUrl;
            if (url != null) {
                Locale locale = Locale.getDefault();
                o000o00.OooO_2.OooO0oo(locale, "getDefault()");
                lowerUrl = url.toLowerCase(locale);
                o000o00.OooO_2.OooO0oo(lowerUrl, "this as java.lang.String).toLowerCase(locale)");
            } else {
                lowerUrl = null;
            }
            return RegionConfig.instance.isHttpUrl(lowerUrl);
        } catch (Throwable e) {
            OooOO0_2.OooO00o_2 companion = OooOO0_2.Companion;
            Throwable error = OooOO0_2.exceptionOrNull_impl(OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(e)));
            if (error != null) {
                SDKLog.INSTANCE.e("isValid", "onFailure: " + error.getMessage());
                return false;
            }
            return false;
        }
    }
}
