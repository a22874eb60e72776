/*
 * Keeps one SharedPreferences file behind a lazily created singleton. Writes use apply, so reads
 * in this process see them at once, while the disk write is queued.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The helpers' plain settings, in the private preferences file "dravetia_prefs".
 */
public class PrefsStore {
    public static PrefsStore instance;

    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("dravetia_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            // Holding the application context means the singleton keeps no Activity alive. If that
            // context is null, the given context is used instead.
            Context app = context.getApplicationContext();
            instance = new PrefsStore(app != null ? app : context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
