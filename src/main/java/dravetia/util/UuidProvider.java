/*
 * Provides an identifier cached in a static field, loaded from PrefsStore under "UUID" or freshly
 * generated and saved there. It is regenerated when it is longer than 40 characters or when
 * s_c_620hnr.a returns false for it.
 */
package dravetia.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.shngc.s_c_620hnr;

import java.util.UUID;

import prefs.PrefsStore;

public class UuidProvider {
    public static String uuid = "";

    public static String getUuid(Context context, int attempts) {
        // Caps the recursion below: starting at 0, an invalid value is cleared and retried at 1,
        // and if that is invalid too, the call at 2 returns "NULL", which then becomes the cached
        // uuid.
        if (attempts >= 2) {
            return "NULL";
        }

        int newAttempts = attempts + 1;

        if (TextUtils.isEmpty(uuid)) {
            setUuid(PrefsStore.getInstance(context).getString("UUID", ""));

            if (TextUtils.isEmpty(uuid)) {
                setUuid(UUID.randomUUID().toString());
                if (!TextUtils.isEmpty(uuid)) {
                    PrefsStore.getInstance(context).putString("UUID", uuid);
                } else {
                    return "NULL";
                }
            }
        }
        // An over-long or invalid stored value is discarded and regenerated
        if (!TextUtils.isEmpty(uuid) && (uuid.length() > 40 || !s_c_620hnr.a(uuid))) {
            uuid = "";
            PrefsStore.getInstance(context).remove("UUID");
            uuid = getUuid(context, newAttempts);
        }
        return uuid;
    }

    public static synchronized void setUuid(String uuid) {
        UuidProvider.uuid = uuid;
    }
}
