package com.hihonor.gamecenter.download.transfer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import o000OO0O.OooO0o_2;
import o000OO0O.OooO_2;

import o000OOo0.OooOO0_2;
import o000OOo0.OooOOO0_2;
import o000OOo0.o0ooOOo;

import o000o00.o0Oo0oo_2;

import remote.IRemoteTransferCallBack;

import com.hihonor.gamecenter.download.log.DownloadLog;
import com.hihonor.gamecenter.transfer.download.TransferInfo;

/**
 * Binder stub for remote transfer events. It holds one general callback that sees every event and
 * package-keyed callbacks that see only their own package.
 */
public final class RemoteTransferCallBack extends IRemoteTransferCallBack.Stub {
    @OooO0o_2
    public static final Companion Companion = new Companion((o0Oo0oo_2) null);
    @OooO_2
    private DownloadCallback callback;
    @OooO0o_2
    private HashMap<String, DownloadCallback> callbacks = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(o0Oo0oo_2 o0oo0oo_2) {
            this();
        }
    }

    @Override
    public void onConnSuccess(int i) {
        DownloadLog.INSTANCE.debug("RemoteTransferCallBack", "Remote onConnSuccess");
    }

    /**
     * Replaces the general callback. Passing null stops general delivery but leaves the
     * per-package callbacks in place.
     */
    public final void setCallback(@OooO_2 DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void onPublish(@OooO_2 TransferInfo transferInfo) {
        o0ooOOo result;
        String str = "onPublish onFailure: ";
        // Listener failures are logged instead of being thrown back to the caller.
        try {
            DownloadLog.INSTANCE.debug("RemoteTransferCallBack", "onPublish transfer: " + transferInfo);
            // A null info is only logged and is delivered to no callback.
            if (transferInfo != null) {
                DownloadCallback downloadCallback = this.callback;
                if (downloadCallback != null) {
                    downloadCallback.onPublish(transferInfo);
                }
                // The general callback has already been called. Here only the callback registered
                // under the exact package name of this info is called.
                for (Map.Entry<String, DownloadCallback> next : this.callbacks.entrySet()) {
                    String key = next.getKey();
                    DownloadCallback downloadCallback2 = next.getValue();
                    if (TextUtils.equals(transferInfo.getPkgName(), key)) {
                        downloadCallback2.onPublish(transferInfo);
                    }
                }
                result = o0ooOOo.OooO00o;
            } else {
                result = null;
            }
            OooOO0_2.constructor_impl(result);
        } catch (Throwable th) {
            Object constructor_impl = OooOO0_2.constructor_impl(OooOOO0_2.OooO00o(th));
            Throwable exceptionOrNull = OooOO0_2.exceptionOrNull_impl(constructor_impl);
            if (exceptionOrNull != null) {
                DownloadLog.INSTANCE.error("RemoteTransferCallBack", str + exceptionOrNull);
            }
        }
    }

    @Override
    public void onFail(@OooO_2 String str, int i) {
        DownloadLog.INSTANCE.error("RemoteTransferCallBack", "Remote onFail: " + i);
        DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            downloadCallback.onFail(str, i);
        }
    }

    public final void addCallback(@OooO0o_2 String str, @OooO0o_2 DownloadCallback downloadCallback) {
        o000o00.OooO_2.OooOO0o(str, "pkgName");
        o000o00.OooO_2.OooOO0o(downloadCallback, "downloadCallBack");
        // Only one callback is kept per package; adding again under the same name replaces the
        // earlier one.
        this.callbacks.put(str, downloadCallback);
    }
}
