/*
 * Persists byte-array keys by name: save turns the bytes into Base64, encrypts that text and
 * stores it, and load reverses the steps. Every access goes through prefs(), which yields null
 * before the app context is set, so save and remove then do nothing and load returns null.
 */
package com.hihonor.gamecenter.fallback.core.net.secure.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.security.AesGcmCipher;

/**
 * Keys kept in the app's private preferences, encrypted with the SDK's AES-GCM cipher. Nothing stored
 * (or no app context yet) loads as null.
 */
public final class SecureStorage {
    private static final String FILE = "game_sdk_secure_storage";

    private SecureStorage() {
    }

    public static byte[] load(String name) {
        SharedPreferences prefs = prefs();
        String stored = prefs == null ? null : prefs.getString(name, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        String plain = AesGcmCipher.instance.decrypt(stored);
        // An empty decryption result is treated like a missing entry.
        return TextUtils.isEmpty(plain) ? null : KeyEncoder.decode(plain);
    }

    public static void save(String name, byte[] value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, but a load right after sees the new value,
            // since the in-memory SharedPreferences for this file name is updated at once.
            prefs.edit().putString(name, AesGcmCipher.instance.encrypt(KeyEncoder.encode(value))).apply();
        }
    }

    public static void remove(String name) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(name).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.appContext;
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
