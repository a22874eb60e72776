package initializer;

import android.app.Application;

import com.ht.adsdk.core.config.AdConfigHolder;

import app.logging.LogFacade;
import app.net.ApiClient;

import utils.Logger;

/**
 * Starts the ad library's own helpers with the app: the diagnostic file log and the ad back end's client.
 */
public final class AdInitializer {
    public static final AdInitializer instance = new AdInitializer();

    public static AdInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        LogFacade.init(application);
        ApiClient.getInstance().initClient();
        Logger.log("ad init, appId=" + AdConfigHolder.appId + ", channel=" + AdConfigHolder.channel);
    }
}
