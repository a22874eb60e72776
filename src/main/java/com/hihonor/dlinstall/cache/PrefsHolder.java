/*
 * Holds one shared SharedPreferences reference, null until RequestIdGenerator opens the
 * download_install_cache file on first need.
 */
package com.hihonor.dlinstall.cache;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefsHolder {

    @NotNull
    public static final PrefsHolder INSTANCE = new PrefsHolder();
    @Nullable
    public static SharedPreferences prefs;
}
