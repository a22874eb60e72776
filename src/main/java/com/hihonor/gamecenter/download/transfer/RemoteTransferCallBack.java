/*
 * Receives transfer events through the IRemoteTransferCallBack stub and fans them out to local
 * listeners. onPublish forwards each non-null TransferInfo to the single callback set through
 * setCallback. It then forwards the same info to each per-package callback registered through
 * addCallback whose key equals the info's package name. onFail goes only to the single callback,
 * and onConnSuccess only logs. The package map is shared by addCallback and onPublish, which both
 * lock on the map itself.
 */
package com.hihonor.gamecenter.download.transfer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import remote.IRemoteTransferCallBack;

import com.hihonor.gamecenter.download.log.DownloadLog;
import com.hihonor.gamecenter.transfer.download.TransferInfo;

public final class RemoteTransferCallBack extends IRemoteTransferCallBack.Stub {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Receives every publish and failure whatever the package; null means no such listener.
     */
    @Nullable
    private DownloadCallback callback;
    /**
     * Keyed by package name, holding at most one listener per package; a second addCallback with
     * the same name replaces the first.
     */
    @NotNull
    private HashMap<String, DownloadCallback> callbacks = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker o0oo0oo_2) {
            this();
        }
    }

    @Override
    public void onConnSuccess(int i) {
        DownloadLog.INSTANCE.debug("RemoteTransferCallBack", "Remote onConnSuccess");
    }

    public final void setCallback(@Nullable DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void onPublish(@Nullable TransferInfo transferInfo) {
        Unit result;
        String str = "onPublish onFailure: ";
        // Listener failures are logged instead of being thrown back to the caller.
        try {
            DownloadLog.INSTANCE.debug("RemoteTransferCallBack", "onPublish transfer: " + transferInfo);
            // A null update is only logged and no listener is called.
            if (transferInfo != null) {
                DownloadCallback downloadCallback = this.callback;
                if (downloadCallback != null) {
                    downloadCallback.onPublish(transferInfo);
                }
                // The map is copied under the lock and iterated outside it, so listeners run
                // without holding the lock and a concurrent addCallback cannot disturb the
                // iteration.
                HashMap<String, DownloadCallback> snapshot;
                synchronized (this.callbacks) {
                    snapshot = new HashMap<>(this.callbacks);
                }
                for (Map.Entry<String, DownloadCallback> next : snapshot.entrySet()) {
                    String key = next.getKey();
                    DownloadCallback downloadCallback2 = next.getValue();
                    if (TextUtils.equals(transferInfo.getPkgName(), key)) {
                        downloadCallback2.onPublish(transferInfo);
                    }
                }
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable th) {
            Throwable exceptionOrNull = th;
            if (exceptionOrNull != null) {
                DownloadLog.INSTANCE.error("RemoteTransferCallBack", str + exceptionOrNull);
            }
        }
    }

    @Override
    public void onFail(@Nullable String str, int i) {
        DownloadLog.INSTANCE.error("RemoteTransferCallBack", "Remote onFail: " + i);
        DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            downloadCallback.onFail(str, i);
        }
    }

    public final void addCallback(@NotNull String str, @NotNull DownloadCallback downloadCallback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pkgName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadCallback, "downloadCallBack");
        synchronized (this.callbacks) {
            this.callbacks.put(str, downloadCallback);
        }
    }
}
