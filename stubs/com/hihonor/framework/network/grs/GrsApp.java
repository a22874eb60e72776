package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the vendor's route service app info (outside code, a device helper): the issue country
 * is the device's ro.hw.country property when it is a two-letter code, upper-cased; else "CN", the same
 * default that the core's own system-country reader uses.
 */
public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        String country;
        try {
            country = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.hw.country", "");
        } catch (ReflectiveOperationException e) {
            country = "";
        }
        return country != null && country.length() == 2 ? country.toUpperCase(Locale.ROOT) : "CN";
    }
}
