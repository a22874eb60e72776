package com.hihonor.gamecenter.fallback.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;

/**
 * Tells the SDK's pages whether the device shows dark mode.
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Adds {@code themeMode=dark|light} to the page URL, as the pages read it. */
    public static String appendThemeParam(Context context, String url) {
        if (url == null || url.length() == 0) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("themeMode", isDarkMode(context) ? "dark" : "light")
                .build().toString();
    }
}
