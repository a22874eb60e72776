package com.hihonor.iap.sdk.utils;

import java.util.Locale;

/**
 * Stand-in for the vendor billing SDK's country helper (outside code, billing): the device's country.
 */
public final class CountryUtils {
    public static final CountryUtils INSTANCE = new CountryUtils();

    private CountryUtils() {
    }

    public String getGrsCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
