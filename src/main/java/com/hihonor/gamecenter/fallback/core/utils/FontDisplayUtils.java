/*
 * Resolves and caches the OS name and version from the device brand, parses a major version number
 * out of that version for threshold checks, and forces the font scale of a Resources configuration
 * back to 1.0. getOsVersion fills the two static fields lazily through initOsInfo. On HONOR
 * devices initOsInfo reads a system property by reflection; on other brands it uses the Android
 * release string. isOsVersionGreaterThanSeven, isOsVersionAtLeast and getParallelSpaceFlag all
 * read through that cache. The static fields are plain statics with no locking.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.lang.reflect.Method;

public class FontDisplayUtils {
    /**
     * Cached version text, which stays empty until initOsInfo assigns it.
     */
    private static String osVersion = "";
    /**
     * getOsVersion treats an empty value as "not resolved yet". On HONOR with an empty property
     * this field is never set, so every call repeats the lookup.
     */
    private static String osName = "";

    /**
     * The brand only matters on the first successful resolution. Later calls return the cached
     * value whatever brand is passed.
     */
    public static String getOsVersion(String brand) {
        if (TextUtils.isEmpty(osName)) {
            initOsInfo(brand);
        }
        return osVersion;
    }

    /**
     * Strips every space and uppercases with the default locale, so "hon or" becomes "HONOR". Null
     * or empty input gives "".
     */
    public static String normalizeBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return "";
        }
        return brand.replaceAll(" ", "").toUpperCase();
    }

    // Reads the system property through the hidden SystemProperties API
    private static String getMagicVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. Any
            // reflection failure returns null, which callers treat like an empty value.
            return (String) method.invoke(cls, "ro.build.version.magic");
        } catch (Exception e) {
            SDKLog.INSTANCE.e("getSystemPropertyValue Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sets fontScale on the Configuration object that getConfiguration returned and hands back
     * that same object. No new Configuration is built here.
     */
    public static Configuration resetFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            SDKLog log = SDKLog.INSTANCE;
            log.i("updateConfiguration reset fontScale = " + configuration.fontScale);
            configuration.fontScale = 1.0f;
        }
        return configuration;
    }

    public static Resources updateResourcesConfig(Resources resources) {
        // Pushes the adjusted configuration back with the current display metrics, so lookups
        // through these resources afterward see a font scale of 1.0.
        resources.updateConfiguration(resetFontScale(resources), resources.getDisplayMetrics());
        return resources;
    }

    private static void initOsInfo(String brand) {
        try {
            // getMagicVersion is called twice, once to test for emptiness and once to store the
            // value.
            if ("HONOR".equals(normalizeBrand(brand))) {
                if (!TextUtils.isEmpty(getMagicVersion())) {
                    osName = "MagicUI";
                    osVersion = getMagicVersion();
                }
            } else {
                osName = "Android";
                osVersion = Build.VERSION.RELEASE;
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.e("setCustomOSInfo Exception: " + e.getMessage());
        }
    }

    public static boolean isOsVersionGreaterThanSeven() {
        String version = getOsVersion(Build.BRAND);
        if (TextUtils.isEmpty(version)) {
            SDKLog.INSTANCE.i("osVersionGreaterThanSeven osVersion is null");
            return false;
        }
        SDKLog log = SDKLog.INSTANCE;
        log.d("osVersionGreaterThanSeven osVersion " + version);
        int major = 0;
        // Expects exactly one underscore. For example, "X_8.0.1" splits into ["X", "8.0.1"], and
        // the text before the first dot, 8, becomes the major number. A value without an
        // underscore, such as "13", yields false.
        String[] parts = version.split("_");
        if (parts != null && parts.length == 2) {
            String[] numbers = parts[1].split("\\.");
            if (numbers == null || numbers.length <= 0) {
                return false;
            }
            try {
                major = Integer.parseInt(numbers[0]);
                log.d("osVersionGreaterThanSeven version " + major);
            } catch (NumberFormatException e) {
                // A non-numeric major leaves major at 0, so the method returns false.
                SDKLog.INSTANCE.e("osVersionGreaterThanSeven covert number exception message=" + e.getMessage());
            }
            if (major >= 7.0f) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns "1" when the current user counts as a parallel space and "0" otherwise, including
     * when any call throws. The elapsed time of the lookup is logged.
     */
    public static String getParallelSpaceFlag() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isParallel = false;
        try {
            int myUserId = UserHandleEx.myUserId();
            // From major version 8 on, the custom label of the user id decides; below that, or
            // when the version cannot be parsed, the user id range decides.
            if (isOsVersionAtLeast(8.0f)) {
                if (UserHandleEx.getCustomLabel(myUserId) == 1) {
                    isParallel = true;
                }
            } else if (myUserId >= 100 && myUserId < 120) {
                // Older versions: parallel space users have ids in [100, 120)
                isParallel = true;
            }
        } catch (Throwable e) {
            SDKLog.INSTANCE.e("get parallel space exception msg: " + e.getMessage());
        }
        SDKLog log = SDKLog.INSTANCE;
        log.d("get parallel space " + isParallel + " time=" + (System.currentTimeMillis() - currentTimeMillis));
        return isParallel ? "1" : "0";
    }

    /**
     * Parses the same way as isOsVersionGreaterThanSeven but compares the integer major against
     * minVersion, so fractions are never reached. For example, with "X_8.9" a minVersion of 8.0f
     * gives true and 8.5f gives false, because only 8 is compared.
     */
    public static boolean isOsVersionAtLeast(float minVersion) {
        String version = getOsVersion(Build.BRAND);
        if (TextUtils.isEmpty(version)) {
            SDKLog.INSTANCE.i("osVersionGreaterThanSeven osVersion is null");
            return false;
        }
        SDKLog log = SDKLog.INSTANCE;
        log.d("osVersionGreaterThanSeven osVersion " + version);
        int major = 0;
        String[] parts = version.split("_");
        if (parts != null && parts.length == 2) {
            String[] numbers = parts[1].split("\\.");
            if (numbers == null || numbers.length <= 0) {
                return false;
            }
            try {
                major = Integer.parseInt(numbers[0]);
                log.d("osVersionGreaterThanSeven version " + major);
            } catch (NumberFormatException e) {
                SDKLog.INSTANCE.e("osVersionGreaterThanSeven covert number exception message=" + e.getMessage());
            }
            if (major >= minVersion) {
                return true;
            }
            return false;
        }
        return false;
    }
}
