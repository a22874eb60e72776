/*
 * Tests a country code against one of five string-array resources, and each method holds one
 * array. Every call loads its array again from the application context held by AppContextHolder,
 * so that holder must be set before any method runs. The match uses exact, case-sensitive
 * equality, which is why ProtocolUtil upper-cases the code before asking. A code may sit in
 * several arrays, and callers decide which answer counts by the order in which they ask.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CountryChecker {
    @NotNull
    public static final CountryChecker INSTANCE = new CountryChecker();

    private CountryChecker() {
    }

    /**
     * Null is rejected by the Kotlin parameter check before any resource is read. In ProtocolUtil
     * this array is the gate: a code absent from it maps straight to global, and the four region
     * checks run only for codes found here.
     */
    public final boolean isAmsCountry(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContextHolder.INSTANCE.getAppContext().getResources().getStringArray(R.array.game_sdk_ams_country_code);
        Intrinsics.checkNotNullExpressionValue(stringArray, "AppContextProvider.sAppC…ame_sdk_ams_country_code)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isAsiaAfricaLatinAmericaCountry(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContextHolder.INSTANCE.getAppContext().getResources().getStringArray(R.array.game_sdk_asia_africa_latin_america);
        Intrinsics.checkNotNullExpressionValue(stringArray, "AppContextProvider.sAppC…sia_africa_latin_america)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isEuropeanCountry(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContextHolder.INSTANCE.getAppContext().getResources().getStringArray(R.array.game_sdk_europe);
        Intrinsics.checkNotNullExpressionValue(stringArray, "AppContextProvider.sAppC…(R.array.game_sdk_europe)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    /**
     * Same lookup as the others; ProtocolUtil consults it only after the Asia-Africa-Latin-America
     * and European arrays have not matched.
     */
    public final boolean isChinaCountry(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContextHolder.INSTANCE.getAppContext().getResources().getStringArray(R.array.game_sdk_china);
        Intrinsics.checkNotNullExpressionValue(stringArray, "AppContextProvider.sAppC…y(R.array.game_sdk_china)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    public final boolean isRussianCountry(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContextHolder.INSTANCE.getAppContext().getResources().getStringArray(R.array.game_sdk_russia);
        Intrinsics.checkNotNullExpressionValue(stringArray, "AppContextProvider.sAppC…(R.array.game_sdk_russia)");
        return ArraysKt.contains(stringArray, countryCode);
    }
}
