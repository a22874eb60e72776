/*
 * Binder interface through which the download-install service reports a failed download to a
 * listener in another process. ListenerStubBase receives the call and hands it to
 * handleDownloadFail. Proxy sends a Bundle as a one-way transaction. Both sides must use the same
 * DESCRIPTOR and transaction code.
 */
package com.hihonor.dlinstall.listener;

/**
 * The listener the download-install service calls back: each event comes as a Bundle (key_package_name,
 * key_channel, key_service_version and the event's own keys). One-way calls: the service does not wait.
 */
public interface IDlInstallListener extends android.os.IInterface {
    void handleDownloadFail(android.os.Bundle bundle) throws android.os.RemoteException;

    abstract class ListenerStubBase extends android.os.Binder implements IDlInstallListener {
        private static final String DESCRIPTOR = "com.hihonor.dlinstall.listener.IDlInstallListener";
        /**
         * This is the only transaction code, so any other code falls through to Binder's default
         * handling.
         */
        static final int TRANSACTION_handleDownloadFail = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public ListenerStubBase() {
            // Lets a listener in the same process be found by queryLocalInterface and called
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDlInstallListener asInterface(android.os.IBinder obj) {
            // A null binder gives no listener at all, rather than a proxy.
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDlInstallListener) {
                return (IDlInstallListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Nothing is written to the reply, since a one-way caller gets none. This is why
                // handleDownloadFail never receives a null bundle.
                case TRANSACTION_handleDownloadFail: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int flag precedes the bundle: 0 means null, which is passed on as an empty bundle.
                    android.os.Bundle bundle = (0 != data.readInt()) ? android.os.Bundle.CREATOR.createFromParcel(data) : new android.os.Bundle();
                    this.handleDownloadFail(bundle);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IDlInstallListener {
            private final android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void handleDownloadFail(android.os.Bundle bundle) throws android.os.RemoteException {
                // Only a data parcel is obtained, because a one-way call has no reply to read.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting, so a listener's failure
                    // is never reported back to this sender.
                    mRemote.transact(TRANSACTION_handleDownloadFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
