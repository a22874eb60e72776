package pubsub;

import android.content.Context;

import com.ht.adsdk.core.config.HTMonitor;

import java.util.Map;

import placement.AdPlacement;

import utils.Logger;

/**
 * Takes the ads' impression and click reports. An impression stamps HTMonitor.lastShowTime, which sets how long
 * the app must stay in the background before the foreground listener fires again.
 */
public final class AdPubSubCenter {
    public static final AdPubSubCenter instance = new AdPubSubCenter();

    public static AdPubSubCenter getInstance() {
        return instance;
    }

    public void reportImpression(Context context, AdPlacement.AdType type, String slotId, Map<String, String> extra) {
        HTMonitor.lastShowTime = System.currentTimeMillis();
        Logger.log("impression " + type + " slot=" + slotId);
    }

    public void reportClick(Context context, AdPlacement.AdType type, String slotId, Map<String, String> extra) {
        Logger.log("click " + type + " slot=" + slotId);
    }
}
