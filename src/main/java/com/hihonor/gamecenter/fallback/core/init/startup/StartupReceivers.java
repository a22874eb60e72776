package com.hihonor.gamecenter.fallback.core.init.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.NetworkUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receivers that StartupIntercept registers on the session once the game has started.
 */
public final class StartupReceivers {
    private StartupReceivers() {
    }

    /**
     * Network state changes (registered by Session.registerNetStateReceiver): once the network is
     * back, the network error dialog is closed.
     */
    public static final class NetStateReceiver extends BroadcastReceiver {
        @NotNull private final Session session;

        public NetStateReceiver(@NotNull Session session) {
            this.session = session;
        }

        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            boolean connected = NetworkUtil.INSTANCE.isNetworkConnected();
            SDKLog.INSTANCE.d("NetStateReceiver", "network connected:" + connected);
            if (connected) {
                session.getStorage().dismissNetworkErrorDialog();
            }
        }
    }
}
