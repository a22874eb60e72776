/*
 * Thin wrapper over PackageManager.getPackageInfo that turns a missing context, an empty name or
 * an uninstalled package into null instead of an exception; the two other public lookups return
 * exactly the same result.
 */
package com.hihonor.gamecenter.fallback.core.language;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Looks up installed packages.
 */
public final class PackageQuery {
    public static final PackageQuery INSTANCE = new PackageQuery();

    private PackageQuery() {
    }

    /** The package's info, or null when it is not installed. */
    @Nullable
    public PackageInfo getPackageInfo(@Nullable Context context, @Nullable String packageName) {
        // A null context or a null or empty name returns null without any lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0 ask only for the basic package info, without activities, permissions or
            // signatures.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    public PackageInfo getInstalledPackageInfo(@Nullable Context context, @Nullable String packageName) {
        return getPackageInfo(context, packageName);
    }

    /** Non-null when the package is installed. */
    @Nullable
    public PackageInfo isPackageInstalled(@Nullable Context context, @Nullable String packageName) {
        return getPackageInfo(context, packageName);
    }
}
