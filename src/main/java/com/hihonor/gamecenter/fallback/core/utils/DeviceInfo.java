/*
 * Serves brand, model, OS release, manufacturer and display strings from the static Build fields,
 * keeping each in its own static field after a successful read. It also holds two identifier
 * strings that only their setters fill. Each getter reads Build again whenever its cached value is
 * null or empty, so a device reporting an empty value is queried on every call. All state is
 * static, so every caller sees the same values through INSTANCE.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Caches device properties from {@link Build}, reading each one lazily on first use.
 */
public final class DeviceInfo {
    @NotNull
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * Starts empty and changes only through setOaidCache; nothing in this class computes it.
     */
    @NotNull
    private static String oaidCache = "";
    /**
     * Same rule as oaidCache: empty until setUdidCache stores a value.
     */
    @NotNull
    private static String udidCache = "";
    @Nullable
    private static String brand;
    @Nullable
    private static String model;
    @Nullable
    private static String osVersion;
    @Nullable
    private static String manufacturer;
    @Nullable
    private static String display;

    private DeviceInfo() {
    }

    @NotNull
    public final String getOaidCache() {
        return oaidCache;
    }

    @NotNull
    public final String getUdidCache() {
        return udidCache;
    }

    @Nullable
    public final String getBrand() {
        // Null and zero-length both count as not yet read, so the Build field is fetched again in
        // either case.
        boolean isEmpty = true;
        if (brand != null) {
            if (brand.length() != 0) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            Throwable failure = null;
            // A Throwable while reading Build makes the getter return an empty string without
            // touching the field, so the next call tries again. Otherwise the fresh value is
            // stored and returned, and it is null only if the Build field itself is null.
            try {
                brand = Build.BRAND;
            } catch (Throwable th) {
                failure = th;
            }
            if (failure != null) {
                return "";
            }
        }
        return brand;
    }

    @Nullable
    public final String getModel() {
        boolean isEmpty = true;
        if (model != null) {
            if (model.length() != 0) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            Throwable failure = null;
            try {
                model = Build.MODEL;
            } catch (Throwable th) {
                failure = th;
            }
            if (failure != null) {
                return "";
            }
        }
        return model;
    }

    @Nullable
    public final String getOsVersion() {
        boolean isEmpty = true;
        if (osVersion != null) {
            if (osVersion.length() != 0) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            Throwable failure = null;
            try {
                osVersion = Build.VERSION.RELEASE;
            } catch (Throwable th) {
                failure = th;
            }
            if (failure != null) {
                return "";
            }
        }
        return osVersion;
    }

    @Nullable
    public final String getManufacturer() {
        boolean isEmpty = true;
        if (manufacturer != null) {
            if (manufacturer.length() != 0) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            Throwable failure = null;
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Throwable th) {
                failure = th;
            }
            if (failure != null) {
                return "";
            }
        }
        return manufacturer;
    }

    @Nullable
    public final String getDisplay() {
        boolean isEmpty = true;
        if (display != null) {
            if (display.length() != 0) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            Throwable failure = null;
            try {
                display = Build.DISPLAY;
            } catch (Throwable th) {
                failure = th;
            }
            if (failure != null) {
                return "";
            }
        }
        return display;
    }

    /**
     * The Kotlin check rejects null, so this cache is never null; storing an empty string restores
     * the initial state.
     */
    public final void setOaidCache(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        oaidCache = str;
    }

    public final void setUdidCache(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        udidCache = str;
    }
}
