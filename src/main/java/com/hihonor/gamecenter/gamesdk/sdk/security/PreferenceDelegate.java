/*
 * Acts as a Kotlin property delegate that stores one value under a fixed key in a
 * SharedPreferences file, gc_sdk_sp_name unless another file name is given. getValue and setValue
 * route to read and write. These pick the typed accessor from the runtime type of the default
 * value or of the new value. Only Long, String, Integer, Boolean and Float are handled; any other
 * type, including null, throws IllegalArgumentException.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SP 委托
 */
public final class PreferenceDelegate<T> {
    @NotNull
    private final String fileName;
    @NotNull
    private final String key;
    private final T defaultValue;
    private final SharedPreferences prefs;

    public PreferenceDelegate(@NotNull String fileName, @NotNull String key, T defaultValue) {
        this.fileName = fileName;
        this.key = key;
        this.defaultValue = defaultValue;
        // The file is opened once, here at construction, from whatever context AppContextProvider
        // returns at that moment.
        this.prefs = AppContextProvider.INSTANCE.getSAppContext().getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE
        );
    }

    public PreferenceDelegate(@NotNull String key, T defaultValue) {
        this("gc_sdk_sp_name", key, defaultValue);
    }

    public final T getValue(@Nullable Object thisRef, @NotNull KProperty<?> property) {
        return read(key, defaultValue);
    }

    public final void setValue(@Nullable Object thisRef, @NotNull KProperty<?> property, T value) {
        write(key, value);
    }

    @SuppressWarnings("unchecked")
    private T read(String key, T defaultValue) {
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            Object res;
            // The type comes from the default value, not from what is stored; reading a key that
            // holds a different type makes SharedPreferences throw ClassCastException.
            if (defaultValue instanceof Long) {
                res = prefs.getLong(key, ((Number) defaultValue).longValue());
            } else if (defaultValue instanceof String) {
                res = prefs.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                res = prefs.getInt(key, ((Number) defaultValue).intValue());
            } else if (defaultValue instanceof Boolean) {
                res = prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                res = prefs.getFloat(key, ((Number) defaultValue).floatValue());
            } else {
                throw new IllegalArgumentException("This type of data cannot be saved!");
            }
            return (T) res;
        }
        // Reached only when no preferences object exists, in which case an empty string is
        // returned as T.
        return (T) "";
    }

    @SuppressLint("CommitPrefEdits")
    private void write(String key, T value) {
        SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
        if (editor != null) {
            SharedPreferences.Editor result;
            if (value instanceof Long) {
                result = editor.putLong(key, ((Number) value).longValue());
            } else if (value instanceof String) {
                result = editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                result = editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                result = editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                result = editor.putFloat(key, ((Number) value).floatValue());
            } else {
                throw new IllegalArgumentException("This type of data cannot be saved!");
            }
            // apply updates the in-memory values at once and writes the file in the background, so
            // getValue sees the new value immediately.
            result.apply();
        }
    }
}
