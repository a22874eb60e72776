/*
 * Builds the URL of the user agreement or the privacy statement. It reads a base URL from string
 * resources by type, then appends a fixed branch id, a language code from LanguageHelper and a
 * region tag. The region tag is chosen from the locale that LanguageHelper derives for the issue
 * country. That country comes from the language package's DeviceInfo, not the DeviceInfo in this
 * package. The region tag is picked by checking CountryChecker's arrays in a fixed order.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ProtocolUtil {
    @NotNull
    public static final ProtocolUtil INSTANCE = new ProtocolUtil();

    private ProtocolUtil() {
    }

    /**
     * Builds the user agreement (0) or privacy statement (1) URL with language and region parameters;
     * returns an empty string for any other type.
     */
    @NotNull
    public static final String buildAgreementUrl(int i, @NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        LanguageHelper languageHelper = LanguageHelper.instance;
        DeviceInfo regionInfo = DeviceInfo.instance;
        // Computed once from the issue country. Its country part, upper-cased, feeds the region
        // check below, while langCode is built separately from the same issue country.
        Locale adaptedLoc = languageHelper.getLocale(regionInfo.getIssueCountry());
        if (Intrinsics.areEqual("prod", "prod")) {
            // Type 0 looks up the agreement URL and type 1 the privacy URL. Each is resolved by
            // name through ResourceUtil.getStringId, with the generated R id passed too; any other
            // type leaves an empty string.
            if (i == 0) {
                String prodUserAgreementUrl = context.getResources().getString(ResourceUtil.INSTANCE.getStringId(context, "game_sdk_prod_user_agreement_url", R.string.game_sdk_prod_user_agreement_url));
                Intrinsics.checkNotNullExpressionValue(prodUserAgreementUrl, "context.resources.getStr…prod_user_agreement_url))");
                string = prodUserAgreementUrl;
            } else if (i == 1) {
                String prodPrivacyUrl = context.getResources().getString(ResourceUtil.INSTANCE.getStringId(context, "game_sdk_prod_privacy_statement_url", R.string.game_sdk_prod_privacy_statement_url));
                Intrinsics.checkNotNullExpressionValue(prodPrivacyUrl, "context.resources.getStr…d_privacy_statement_url))");
                string = prodPrivacyUrl;
            } else {
                string = "";
            }
        } else {
            if (i == 0) {
                String uatUserAgreementUrl = context.getResources().getString(ResourceUtil.INSTANCE.getStringId(context, "game_sdk_uat_user_agreement_url", R.string.game_sdk_uat_user_agreement_url));
                Intrinsics.checkNotNullExpressionValue(uatUserAgreementUrl, "context.resources.getStr…_uat_user_agreement_url))");
                string = uatUserAgreementUrl;
            } else if (i == 1) {
                String uatPrivacyUrl = context.getResources().getString(ResourceUtil.INSTANCE.getStringId(context, "game_sdk_uat_privacy_statement_url", R.string.game_sdk_uat_privacy_statement_url));
                Intrinsics.checkNotNullExpressionValue(uatPrivacyUrl, "context.resources.getStr…t_privacy_statement_url))");
                string = uatPrivacyUrl;
            } else {
                string = "";
            }
        }
        // An empty base URL, from an unknown type or an empty resource, returns empty at once
        // instead of a URL made only of parameters.
        if (Intrinsics.areEqual(string, "")) {
            return "";
        }
        StringBuilder sb = new StringBuilder(string);
        // Parameters are appended with '&', so the resource URL is expected to already carry a
        // query string.
        sb.append("&branchId=0");
        sb.append("&langCode=");
        sb.append(languageHelper.getLanguageCountryCode(regionInfo.getIssueCountry(), "-", true));
        sb.append("&country=");
        // CountryChecker matches case-sensitively, so the code is upper-cased before any lookup;
        // toUpperCase without a locale argument uses the default locale.
        String upperCase = adaptedLoc.getCountry().toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        // Map the country to its service region
        CountryChecker countryChecker = CountryChecker.INSTANCE;
        // Only codes in the AMS array get a specific region. Inside it the first match wins, in
        // the order aala, euro, cn, ru, so a code in both the Asia-Africa-Latin-America and
        // European arrays gets aala. A code listed only in the AMS array, or in none, ends with
        // country=global.
        if (countryChecker.isAmsCountry(upperCase)) {
            if (countryChecker.isAsiaAfricaLatinAmericaCountry(upperCase)) {
                sb.append("aala");
            } else if (countryChecker.isEuropeanCountry(upperCase)) {
                sb.append("euro");
            } else if (countryChecker.isChinaCountry(upperCase)) {
                sb.append("cn");
            } else if (countryChecker.isRussianCountry(upperCase)) {
                sb.append("ru");
            } else {
                sb.append("global");
            }
        } else {
            sb.append("global");
        }
        String url = sb.toString();
        Intrinsics.checkNotNullExpressionValue(url, "stringBuilder.toString()");
        SDKLog.INSTANCE.d("ProtocolUtil", url);
        return url;
    }
}
