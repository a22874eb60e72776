package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import o000OO0O.OooO0o_2;

import o000o00.OooO_2;

/**
 * GameSdkInitializer.init stores the application context here. Calling getSAppContext before that
 * reaches the OooO_2.OooOOO0 branch rather than returning a context.
 */
public final class AppContextProvider {
    public static Context sAppContext;
    @OooO0o_2
    public static final AppContextProvider INSTANCE = new AppContextProvider();

    private AppContextProvider() {}

    @OooO0o_2
    public final Context getSAppContext() {
        Context context = AppContextProvider.sAppContext;
        if (context != null) {
            return context;
        }
        // throws because the context was never set
        OooO_2.OooOOO0("sAppContext");
        return null;
    }

    public final void setAppContext(@OooO0o_2 Context context) {
        setSAppContext(context);
    }

    public final void setSAppContext(@OooO0o_2 Context sAppContext) {
        AppContextProvider.sAppContext = sAppContext;
    }
}
