package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad side's init marker, in the private preferences file "ht_ad_storage". It is written at once (commit),
 * so a crash during init leaves it set.
 */
public final class AdStorage {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ht_ad_storage", Context.MODE_PRIVATE);
    }

    public static boolean isAdInitPending(Context context) {
        return prefs(context).getBoolean("ad_init_pending", false);
    }

    public static void markInitStart(Context context) {
        prefs(context).edit().putBoolean("ad_init_pending", true).commit();
    }

    public static void markInitEnd(Context context) {
        prefs(context).edit().putBoolean("ad_init_pending", false).commit();
    }
}
