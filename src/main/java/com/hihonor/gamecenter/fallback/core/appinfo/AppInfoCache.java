package com.hihonor.gamecenter.fallback.core.appinfo;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;

/**
 * What the session knows of the app it serves. Its info is there once the app context is set, and
 * activity dialogs may then open over the game.
 */
public final class AppInfoCache {

    public boolean isAvailable() {
        return AppContextHolder.appContext != null;
    }

    public boolean isAllowDialog() {
        return isAvailable();
    }
}
