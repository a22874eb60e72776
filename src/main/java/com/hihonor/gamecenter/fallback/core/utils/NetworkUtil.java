/*
 * Reports whether any network known to the system ConnectivityManager is in the CONNECTED state,
 * using the application context from AppContextHolder.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NetworkUtil {
    @NotNull
    public static final NetworkUtil INSTANCE = new NetworkUtil();

    private NetworkUtil() {
    }

    public final boolean isNetworkConnected() {
        Object systemService = AppContextHolder.INSTANCE.getAppContext().getSystemService("connectivity");
        // A missing or unexpected service yields false. Otherwise the first CONNECTED entry
        // returns true, and an empty array, or one with no CONNECTED entry, returns false.
        if (systemService != null && (systemService instanceof ConnectivityManager)) {
            NetworkInfo[] allNetworkInfo = ((ConnectivityManager) systemService).getAllNetworkInfo();
            Intrinsics.checkNotNullExpressionValue(allNetworkInfo, "manager.allNetworkInfo");
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
