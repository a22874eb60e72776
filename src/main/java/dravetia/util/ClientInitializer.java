package dravetia.util;

import android.content.Context;

import app.logging.LogFacade;

/**
 * The helpers' one-time start: it starts the diagnostic file log.
 */
public class ClientInitializer {

    public ClientInitializer(Context context) {
        LogFacade.init(context);
    }
}
