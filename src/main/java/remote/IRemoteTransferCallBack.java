/*
 * A Binder interface in the shape AIDL generates. Stub runs in the registered caller's process: it
 * unpacks incoming transactions and dispatches them to the three methods. Proxy runs on the
 * sending side: it packs each call into a Parcel and transacts it. Both sides must agree on the
 * descriptor, the transaction codes and the order of fields in each Parcel. asInterface returns
 * the local object when the binder lives in this process, and a Proxy otherwise.
 */
package remote;

import com.hihonor.gamecenter.transfer.download.TransferInfo;

/**
 * What the download service reports to a registered caller: the connection, each change of a download, and a
 * failure with the package and an error code. One-way calls: the service does not wait for the caller.
 */
public interface IRemoteTransferCallBack extends android.os.IInterface {
    void onConnSuccess(int code) throws android.os.RemoteException;

    void onPublish(TransferInfo transferInfo) throws android.os.RemoteException;

    void onFail(String pkgName, int errorCode) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IRemoteTransferCallBack {
        /**
         * Every Proxy call writes this string as its interface token, and onTransact checks it
         * with enforceInterface, which throws SecurityException on a mismatch.
         */
        private static final String DESCRIPTOR = "remote.IRemoteTransferCallBack";
        /**
         * The codes are 1, 2 and 3 from FIRST_CALL_TRANSACTION. Renumbering them breaks any peer
         * that still sends the current numbers.
         */
        static final int TRANSACTION_onConnSuccess = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPublish = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFail = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it, so
            // asInterface in the same process skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteTransferCallBack asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteTransferCallBack) {
                return (IRemoteTransferCallBack) iin;
            }
            // The binder is remote, so calls go through Proxy and transact.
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
                    // Answers the interface query with the descriptor, so the other side can check
                    // which interface it holds.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onConnSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onConnSuccess(data.readInt());
                    return true;
                }
                case TRANSACTION_onPublish: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int flag precedes the info: 0 means null.
                    this.onPublish((0 != data.readInt()) ? TransferInfo.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the int, which is the order Proxy.onFail writes
                    // them. Swapping either side's order corrupts both values.
                    String pkgName = data.readString();
                    this.onFail(pkgName, data.readInt());
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which covers the system codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IRemoteTransferCallBack {
            private final android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnSuccess(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    // FLAG_ONEWAY with a null reply: transact returns without waiting, and no
                    // result or exception from the callee's method comes back.
                    mRemote.transact(TRANSACTION_onConnSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onPublish(TransferInfo transferInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1 or 0 presence flag that onTransact reads before deciding
                    // whether to build a TransferInfo.
                    if (transferInfo != null) {
                        _data.writeInt(1);
                        transferInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onPublish, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFail(String pkgName, int errorCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeInt(errorCode);
                    mRemote.transact(TRANSACTION_onFail, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
