package com.hihonor.gamecenter.gamesdk.sdk.download;

import android.content.Context;

import java.io.File;

/**
 * Keeps the application context for the downloads, which are saved under its files directory.
 */
public final class OkDownloadHelper {
    private static Context appContext;

    private OkDownloadHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static File getDownloadDir() {
        return new File(appContext.getFilesDir(), "gcjoint_download");
    }
}
