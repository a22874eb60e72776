package com.hihonor.gamecenter.fallback.core;

import android.content.Context;

import o000OO0O.OooO0o_2;

/**
 * AppContext持有类
 * 请在使用前必须初始化
 */
public final class AppContextHolder {
    /**
     * Static and shared by every caller. It is null until init or setAppContext runs, and each
     * later call replaces it.
     */
    public static Context appContext;
    @OooO0o_2
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    
    private AppContextHolder() {
    }

    /**
     * Get application context.
     * @return Application Context.
     */
    @OooO0o_2
    public Context getAppContext() {
        return appContext;
    }

    /**
     * Init app context.
     * @param context need init context.
     */
    public void init(@OooO0o_2 Context context) {
        setAppContext(context);
    }

    public void setAppContext(@OooO0o_2 Context context) {
        appContext = context;
    }
}
