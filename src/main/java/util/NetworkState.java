/*
 * Reads the active network from the system connectivity service, through the context AppContext
 * holds, and reduces it to two checks: any connected network, and a connected Wi-Fi one.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.AppContext;

/**
 * The device's active network, read through the app context.
 */
public final class NetworkState {

    public static NetworkInfo activeNetwork() {
        Context context = AppContext.getInstance().getContext();
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        // A null info means no active network, so both checks return false rather than throwing.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
