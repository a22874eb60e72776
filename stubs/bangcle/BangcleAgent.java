package bangcle;

import android.content.Context;

/**
 * Stand-in for the Bangcle protection SDK's agent (outside code, app protection): it protects nothing,
 * collects nothing and sends nothing.
 */
public final class BangcleAgent {
    private BangcleAgent() {
    }

    public static void setTestMode(boolean enabled) {
    }

    public static void setUserInfo(String openId, String unionId) {
    }

    public static void init(Context context, String appId, String channel, String host) {
    }
}
