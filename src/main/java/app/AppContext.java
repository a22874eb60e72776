package app;

import android.content.Context;

/**
 * The application context for the helpers that are not handed one. The app start sets it.
 */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    public Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
