/*
 * Stores strings, longs and JSON objects in a private shared-preferences file named after the
 * package plus "_cache". Each value is encrypted to Base64 before writing and decrypted on read.
 * The typed getters read the string and parse it; a stored value that fails to parse is removed
 * and the default is returned.
 */
package util;

import app.AppContext;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public abstract class CacheStore {
    public static SharedPreferences prefs = AppContext.getInstance().getContext().getSharedPreferences(AppContext.getInstance().getContext().getPackageName() + "_cache", Context.MODE_PRIVATE);

    /**
     * Returns defValue when the key is absent or stored as empty. Otherwise it returns the
     * decrypted text, which is null when decryption fails. If anything throws, the key is removed
     * and defValue is returned.
     */
    public static String getString(String key, final String defValue) {
        String value = defValue;
        try {
            synchronized (CacheStore.class) {
                if (null == prefs) return defValue;
                String v = prefs.getString(key, "");
                if (v.length() == 0) return defValue;
                value = AesCipher.decryptFromBase64(v);
            }
        } catch (Exception e) {
            Logger.logWarn(e);
            remove2(key);
        }
        return value;
    }

    public static void remove2(String key) {
        if (AppContext.getInstance().getContext() == null) return;
        prefs.edit().remove(key).apply();
    }

    /**
     * Encryption runs under the class lock and the write is applied asynchronously. Returns false
     * when prefs is null or encryption throws.
     */
    public static boolean putString2(String key, String value) {
        try {
            final String encryptString;
            synchronized (CacheStore.class) {
                if (null == prefs) return false;
                encryptString = AesCipher.encryptToBase64(value);
            }
            prefs.edit().putString(key, encryptString).apply();
            return true;
        } catch (Exception e) {
            Logger.logWarn(e);
        }
        return false;
    }

    public static boolean putLong(String key, final long value) {
        return putString2(key, String.valueOf(value));
    }

    public static boolean putJson(String key, JSONObject value) {
        return putString2(key, value.toString());
    }

    public static JSONObject getJson(String key, final JSONObject defValue) {
        String v = getString(key, null);
        if (null == v) return defValue;
        try {
            return new JSONObject(v);
        } catch (Exception e) {
        }
        remove2(key);
        return defValue;
    }

    /**
     * For example, a stored "42" returns 42, while "abc" fails Long.parseLong, is removed, and
     * defValue is returned.
     */
    public static long getLong(String key, final long defValue) {
        String v = getString(key, null);
        if (null == v) return defValue;
        try {
            return Long.parseLong(v);
        } catch (Exception e) {
        }
        remove2(key);
        return defValue;
    }

}
