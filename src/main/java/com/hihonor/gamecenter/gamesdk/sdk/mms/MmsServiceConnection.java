/*
 * Receives the binding that MmsBinder starts and reads channel info once through
 * IChannelService.getChannelInfo(0). A non-null reply is stored in SecureStore, and the connection
 * is then unbound. Any exception from the remote call or from the non-null checks is caught and
 * only logged, and the stored value is left unchanged. The unbind sits in finally, so it happens
 * whether or not the query succeeded. The companion holds no state.
 */
package com.hihonor.gamecenter.gamesdk.sdk.mms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.cloudservice.mms.channel.aidl.IChannelService;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.security.SecureStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class MmsServiceConnection implements ServiceConnection {
    @NotNull
    public static final MmsConnectionCompanion companion = new MmsConnectionCompanion(null);

    public static final class MmsConnectionCompanion {
        private MmsConnectionCompanion() {
        }

        public MmsConnectionCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(@NotNull ComponentName name, @NotNull IBinder iBinder) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(iBinder, "iBinder");
        SDKLog log = SDKLog.INSTANCE;
        log.i("ObtainMMSUtils", "mms service connected");
        try {
            IChannelService service = IChannelService.Stub.asInterface(iBinder);
            // If asInterface returns null, this check throws; the catch below handles it, and the
            // finally block still unbinds.
            Intrinsics.checkNotNullExpressionValue(service, "asInterface(iBinder)");
            String channelInfo = service.getChannelInfo(0);
            // A null reply fails this check, so nothing is stored and only the exception message
            // is logged.
            Intrinsics.checkNotNullExpressionValue(channelInfo, "service.getChannelInfo(0)");
            SecureStore.instance.setChannelInfo(channelInfo);
            log.i("ObtainMMSUtils", "mms get result");
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ObtainMMSUtils", Intrinsics.stringPlus("getChannelInfo Exception:", e.getMessage()));
        } finally {
            // The service is only needed for this single query, so the connection is released right away.
            AppContextProvider.INSTANCE.getSAppContext().unbindService(this);
            log.i("ObtainMMSUtils", "unbind mms service");
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(@NotNull ComponentName name) {
        // Only logged; nothing here rebinds, since the connection is released after the first
        // query anyway.
        Intrinsics.checkNotNullParameter(name, "name");
        SDKLog.INSTANCE.i("ObtainMMSUtils", "mms service disconnected");
    }
}
