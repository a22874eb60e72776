package util;

import android.content.Context;

/**
 * Whether the user has accepted the privacy policy. The game records it once it has asked; until then it is
 * false and the ad SDK does not init at the app start.
 */
public final class PrivacyGate {

    public static boolean isPolicyAccepted(Context context) {
        return AdStorage.prefs(context).getBoolean("privacy_policy_accepted", false);
    }

    public static void setPolicyAccepted(Context context, boolean accepted) {
        AdStorage.prefs(context).edit().putBoolean("privacy_policy_accepted", accepted).commit();
    }
}
