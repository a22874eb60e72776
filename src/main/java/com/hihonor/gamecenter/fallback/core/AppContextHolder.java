/*
 * Keeps one application Context in a static field so that code without a Context of its own can
 * fetch it. init or setAppContext must run first, or both getters return null.
 */
package com.hihonor.gamecenter.fallback.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * AppContext持有类
 * 请在使用前必须初始化
 */
public final class AppContextHolder {
    public static Context appContext;
    @NotNull
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    
    private AppContextHolder() {
    }

    /**
     * Get application context.
     * @return Application Context.
     */
    @NotNull
    public static Context getAppContext() {
        return appContext;
    }

    @NotNull
    public static Context getContext() {
        return appContext;
    }

    /**
     * Init app context.
     * @param context need init context.
     */
    public void init(@NotNull Context context) {
        setAppContext(context);
    }

    /**
     * This is not static, so it is called through INSTANCE; a later call replaces the stored
     * context for every reader.
     */
    public void setAppContext(@NotNull Context context) {
        appContext = context;
    }
}
