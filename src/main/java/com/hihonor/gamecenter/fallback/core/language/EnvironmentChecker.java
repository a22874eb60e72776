package com.hihonor.gamecenter.fallback.core.language;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * Device environment flags sent with the account cookies: rooted, emulator, proxy set.
 */
public final class EnvironmentChecker {
    public static final EnvironmentChecker INSTANCE = new EnvironmentChecker();

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    private EnvironmentChecker() {
    }

    /** A su binary in one of the usual places, or a build signed with test keys. */
    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Build values that emulator images carry. */
    public boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }

    /** An HTTP proxy host is set for the process. */
    public boolean isProxy(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
