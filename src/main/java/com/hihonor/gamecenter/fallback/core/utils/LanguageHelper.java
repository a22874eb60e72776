/*
 * Derives a language-and-region code from the current system locale and a country code supplied by
 * the caller, checking the locale against supported-language and region lists loaded once from SDK
 * string-array resources. getLanguageCountryCode does the selection: zh, en, fr, pt, es and my
 * choose their region by their own rules, other supported languages may get a fixed paired region,
 * and anything unsupported falls back to English with the first English region. getLocale wraps
 * the resulting code in a Locale.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageHelper {
    /**
     * Per-language lists of accepted regions; when no candidate country matches, entry 0 is used,
     * so each list must be non-empty.
     */
    @NotNull
    private static final String[] enRegions;
    @NotNull
    private static final String[] esRegions;
    @NotNull
    private static final String[] europeRegions;
    @NotNull
    private static final String[] frRegions;
    @NotNull
    private static final String[] hantRegions;
    /**
     * Supported language codes; regions holds the paired region at the same index and must be at
     * least as long.
     */
    @NotNull
    private static final String[] languages;
    @NotNull
    public static final LanguageHelper instance = new LanguageHelper();
    @NotNull
    private static final String[] latinAmericaRegions;
    @NotNull
    private static final String[] myRegions;
    @NotNull
    private static final String[] ptRegions;
    @NotNull
    private static final String[] regions;
    @NotNull
    private static final Resources resources;

    static {
        // Runs on first use of the class, so AppContextHolder must already hold the app context; a
        // failure here leaves the class uninitialized and unusable.
        Resources resources2 = AppContextHolder.INSTANCE.getAppContext().getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "AppContextProvider.sAppContext.resources");
        resources = resources2;
        String[] stringArray = resources2.getStringArray(R.array.game_sdk_languages);
        Intrinsics.checkNotNullExpressionValue(stringArray, "res.getStringArray(R.array.game_sdk_languages)");
        languages = stringArray;
        String[] stringArray2 = resources.getStringArray(R.array.game_sdk_regions);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "res.getStringArray(R.array.game_sdk_regions)");
        regions = stringArray2;
        String[] stringArray3 = resources.getStringArray(R.array.Game_Sdk_Hant);
        Intrinsics.checkNotNullExpressionValue(stringArray3, "res.getStringArray(R.array.Game_Sdk_Hant)");
        hantRegions = stringArray3;
        String[] stringArray4 = resources.getStringArray(R.array.game_sdk_en);
        Intrinsics.checkNotNullExpressionValue(stringArray4, "res.getStringArray(R.array.game_sdk_en)");
        enRegions = stringArray4;
        String[] stringArray5 = resources.getStringArray(R.array.game_sdk_fr);
        Intrinsics.checkNotNullExpressionValue(stringArray5, "res.getStringArray(R.array.game_sdk_fr)");
        frRegions = stringArray5;
        String[] stringArray6 = resources.getStringArray(R.array.game_sdk_pt);
        Intrinsics.checkNotNullExpressionValue(stringArray6, "res.getStringArray(R.array.game_sdk_pt)");
        ptRegions = stringArray6;
        String[] stringArray7 = resources.getStringArray(R.array.game_sdk_es);
        Intrinsics.checkNotNullExpressionValue(stringArray7, "res.getStringArray(R.array.game_sdk_es)");
        esRegions = stringArray7;
        String[] stringArray8 = resources.getStringArray(R.array.game_sdk_my);
        Intrinsics.checkNotNullExpressionValue(stringArray8, "res.getStringArray(R.array.game_sdk_my)");
        myRegions = stringArray8;
        String[] stringArray9 = resources.getStringArray(R.array.Game_Sdk_Latin_America);
        Intrinsics.checkNotNullExpressionValue(stringArray9, "res.getStringArray(R.array.Game_Sdk_Latin_America)");
        latinAmericaRegions = stringArray9;
        String[] stringArray10 = resources.getStringArray(R.array.Game_Sdk_Europe_Market);
        Intrinsics.checkNotNullExpressionValue(stringArray10, "res.getStringArray(R.array.Game_Sdk_Europe_Market)");
        europeRegions = stringArray10;
    }

    private LanguageHelper() {
    }

    /**
     * On API 24 and later the first entry of the user's LocaleList is used; older versions have no
     * LocaleList and use Locale.getDefault().
     */
    @NotNull
    public final Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT < 24) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "{\n            // 7.0\u4ee5\u4e0b\u76f4\u63a5\u2026le.getDefault()\n        }");
            return locale;
        }
        Locale locale2 = LocaleList.getDefault().get(0);
        Intrinsics.checkNotNullExpressionValue(locale2, "{\n            // 7.0\u4ee5\u4e0a\u83b7\u53d6\u2026efault().get(0)\n        }");
        return locale2;
    }

    /**
     * The whole lowercased code becomes the Locale's language field and deviceCountryCode its
     * country; a result such as "pt-BR" becomes language "pt-br".
     */
    @NotNull
    public final Locale getLocale(@NotNull String deviceCountryCode) {
        Intrinsics.checkNotNullParameter(deviceCountryCode, "deviceCountryCode");
        // Mask 6 takes the defaults for both delimiter and appendRegion, so the code is joined
        // with "-" and gets no paired region.
        String languageCountryCode = getLanguageCountryCode$default(this, deviceCountryCode, null, false, 6, null);
        String lowerCase = languageCountryCode.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        return new Locale(lowerCase, deviceCountryCode);
    }

    /**
     * Each set bit in mask replaces one argument with its default: bit 2 sets delimiter to "-",
     * bit 4 sets appendRegion to false; deviceCountryCode is always used as given.
     */
    public static String getLanguageCountryCode$default(LanguageHelper languageHelper, String deviceCountryCode, String delimiter, boolean appendRegion, int mask, Object marker) {
        if ((mask & 2) != 0) {
            delimiter = "-";
        }
        if ((mask & 4) != 0) {
            appendRegion = false;
        }
        return languageHelper.getLanguageCountryCode(deviceCountryCode, delimiter, appendRegion);
    }

    /**
     * For zh with Hant script and for en, fr, pt and my, the region is the system locale's country
     * if it is in that language's list, else deviceCountryCode if listed, else the list's first
     * entry; the result is language + delimiter + region. The chosen string is logged and
     * returned.
     */
    @NotNull
    public final String getLanguageCountryCode(@NotNull String deviceCountryCode, @NotNull String delimiter, boolean appendRegion) {
        Intrinsics.checkNotNullParameter(deviceCountryCode, "deviceCountryCode");
        Intrinsics.checkNotNullParameter(delimiter, "delimiter");
        Locale systemLocale = getSystemLocale();
        String language = systemLocale.getLanguage();
        String script = systemLocale.getScript();
        String country = systemLocale.getCountry();
        // Filipino is looked up under the code tl.
        if (language.equals("fil")) {
            language = "tl";
        }
        // indexOf gives -1 for a language missing from the list, which sends control to the
        // English fallback.
        int languageIndex = ArraysKt.indexOf(languages, language);
        if (languageIndex >= 0) {
            if (language.equals("zh")) {
                Intrinsics.checkNotNullExpressionValue(script, "script");
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                String lowerCase = script.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                // Simplified script always maps to CN, whatever the country.
                if (Intrinsics.areEqual(lowerCase, "hans")) {
                    language = "zh" + delimiter + "CN";
                } else {
                    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                    String lowerCase2 = script.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                    // Traditional script takes its region from hantRegions; a Hant locale whose
                    // country is in that list yields "zh" + delimiter + that country.
                    if (Intrinsics.areEqual(lowerCase2, "hant")) {
                        String[] hant = hantRegions;
                        if (ArraysKt.contains(hant, country)) {
                            language = "zh" + delimiter + country;
                        } else if (ArraysKt.contains(hant, deviceCountryCode)) {
                            language = "zh" + delimiter + deviceCountryCode;
                        } else {
                            language = "zh" + delimiter + hant[0];
                        }
                    } else {
                        // A zh locale with no script or any other script is also treated as CN.
                        language = "zh" + delimiter + "CN";
                    }
                }
            } else if (language.equals("en")) {
                String[] en = enRegions;
                if (ArraysKt.contains(en, country)) {
                    language = "en" + delimiter + country;
                } else if (ArraysKt.contains(en, deviceCountryCode)) {
                    language = "en" + delimiter + deviceCountryCode;
                } else {
                    language = "en" + delimiter + en[0];
                }
            } else if (language.equals("fr")) {
                String[] fr = frRegions;
                if (ArraysKt.contains(fr, country)) {
                    language = "fr" + delimiter + country;
                } else if (ArraysKt.contains(fr, deviceCountryCode)) {
                    language = "fr" + delimiter + deviceCountryCode;
                } else {
                    language = "fr" + delimiter + fr[0];
                }
            } else if (language.equals("pt")) {
                String[] pt = ptRegions;
                if (ArraysKt.contains(pt, country)) {
                    language = "pt" + delimiter + country;
                } else if (ArraysKt.contains(pt, deviceCountryCode)) {
                    language = "pt" + delimiter + deviceCountryCode;
                } else {
                    language = "pt" + delimiter + pt[0];
                }
            } else if (language.equals("es")) {
                String[] es = esRegions;
                // Spanish accepts a country from the Spanish list, the Latin American list, or US;
                // the system country is tried first, then deviceCountryCode, else esRegions[0].
                if (ArraysKt.contains(es, country) || ArraysKt.contains(latinAmericaRegions, country) || country.equals("US")) {
                    deviceCountryCode = country;
                } else if (!ArraysKt.contains(es, deviceCountryCode) && !ArraysKt.contains(latinAmericaRegions, deviceCountryCode) && !deviceCountryCode.equals("US")) {
                    deviceCountryCode = esRegions[0];
                }
                // Latin American regions share the US variant
                if (!deviceCountryCode.equals(es[0]) && !deviceCountryCode.equals("US") && ArraysKt.contains(latinAmericaRegions, deviceCountryCode)) {
                    deviceCountryCode = "US";
                }
                // Trace: system locale es with country US keeps US, skips the remap, and returns
                // "es" + delimiter + "US".
                language = "es" + delimiter + deviceCountryCode;
            } else if (language.equals("my")) {
                Intrinsics.checkNotNullExpressionValue(script, "script");
                String lowerCase3 = script.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase()");
                // Script Qaag always selects myRegions[1], so that list needs at least two
                // entries; other scripts follow the usual country rules.
                if (lowerCase3.equals("qaag")) {
                    language = "my" + delimiter + myRegions[1];
                } else {
                    String[] my = myRegions;
                    if (ArraysKt.contains(my, country)) {
                        language = "my" + delimiter + country;
                    } else if (ArraysKt.contains(my, deviceCountryCode)) {
                        language = "my" + delimiter + deviceCountryCode;
                    } else {
                        language = "my" + delimiter + my[0];
                    }
                }
            } else if (appendRegion) {
                language = language + delimiter + regions[languageIndex];
            } else {
                Intrinsics.checkNotNullExpressionValue(language, "language");
            }
        } else {
            // Unsupported languages fall back to English with the first English region, regardless
            // of deviceCountryCode.
            language = "en" + delimiter + enRegions[0];
        }
        SDKLog.INSTANCE.d("LanguageHelper", "getLanguageCountryCode:" + language);
        return language;
    }
}
