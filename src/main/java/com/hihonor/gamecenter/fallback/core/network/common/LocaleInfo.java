package com.hihonor.gamecenter.fallback.core.network.common;

import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.utils.LanguageHelper;

/**
 * The device's locale and country as the account cookies carry them.
 */
public final class LocaleInfo {
    public static final LocaleInfo instance = new LocaleInfo();

    private LocaleInfo() {
    }

    /** Language tag of the system locale for the device country, e.g. "zh-CN". */
    public String getLocale() {
        return LanguageHelper.instance.getLanguageCountryCode(getCountryCode(), "-", false);
    }

    public String getCountryCode() {
        return DeviceInfo.INSTANCE.getCountryCode();
    }
}
