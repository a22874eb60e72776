package com.hihonor.gamecenter.fallback.core.utils;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

/**
 * Where the fallback core may start: the main process of the app, whose name is the app's
 * package name.
 */
public final class FallbackConfigUtils {

    private FallbackConfigUtils() {
    }

    /**
     * The name of the process this runs in; it equals the package name in the app's main process.
     */
    @NotNull
    public static String getFallbackPackageName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            return name == null ? "" : name;
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
