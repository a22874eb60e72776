package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * GameSdkInitializer.init stores the application context here. Calling getSAppContext before that
 * reaches the Intrinsics.throwUninitializedPropertyAccessException branch rather than returning a context.
 */
public final class AppContextProvider {
    public static Context sAppContext;
    @NotNull
    public static final AppContextProvider INSTANCE = new AppContextProvider();

    private AppContextProvider() {}

    @NotNull
    public final Context getSAppContext() {
        Context context = AppContextProvider.sAppContext;
        if (context != null) {
            return context;
        }
        // throws because the context was never set
        Intrinsics.throwUninitializedPropertyAccessException("sAppContext");
        return null;
    }

    public final void setAppContext(@NotNull Context context) {
        setSAppContext(context);
    }

    public final void setSAppContext(@NotNull Context sAppContext) {
        AppContextProvider.sAppContext = sAppContext;
    }
}
