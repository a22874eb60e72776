/*
 * Starts the one-shot query for channel info. bindService aims the channel service action at the
 * "com.hihonor.id" package and binds it from the app context with a fresh MmsServiceConnection,
 * which runs the query and then unbinds itself. bindService2 only delegates to it. The bind result
 * is only logged.
 */
package com.hihonor.gamecenter.gamesdk.sdk.mms;

import android.content.Intent;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.PackageInstaller;

import org.jetbrains.annotations.NotNull;

public final class MmsBinder {
    @NotNull
    public static final MmsBinder instance = new MmsBinder();
    @NotNull
    public static final MmsBinder INSTANCE = instance;

    private MmsBinder() {
    }

    public final void bindService2() {
        bindService();
    }

    public final void bindService() {
        Intent intent = new Intent("com.hihonor.android.mms.CHANNEL_SERVICE");
        PackageInstaller.instance.setPackageSafely(intent, "com.hihonor.id");
        // 1 = Context.BIND_AUTO_CREATE
        boolean bound = AppContextProvider.INSTANCE.getSAppContext()
                .bindService(intent, new MmsServiceConnection(), 1);
        // A false result is just logged; no retry is made, so the stored channel info is left as
        // it was.
        SDKLog.INSTANCE.i("ObtainMMSUtils", "bind mms service result: " + bound);
    }
}
