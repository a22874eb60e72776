/*
 * Carries download commands and queries across a binder between a client and a download service.
 * On the client side, Proxy packs each call into a Parcel and sends it under a fixed transaction
 * code. On the service side, Stub unpacks the same layout and calls the matching method. The two
 * sides agree only through DESCRIPTOR, the five code numbers and the order of fields in each
 * parcel, so any change must be made to both.
 */
package aidl;

import com.hihonor.gamecenter.transfer.download.DownloadInfoBean;
import com.hihonor.gamecenter.transfer.download.TransferInfo;

import remote.IRemoteTransferCallBack;

/**
 * The companion app's download service, reached through the binder its content provider hands out: one download
 * per package, driven by resume/pause/cancel, queried by package, and reported to the callback each caller
 * registers under its package name.
 */
public interface IDownloadService extends android.os.IInterface {
    void resumeDownload(DownloadInfoBean info) throws android.os.RemoteException;

    void pauseDownload(DownloadInfoBean info) throws android.os.RemoteException;

    void cancelDownload(DownloadInfoBean info) throws android.os.RemoteException;

    /**
     * The state of the package's download, or null when the service holds none for it.
     */
    TransferInfo queryDownload(DownloadInfoBean info) throws android.os.RemoteException;

    /**
     * The callback travels as a binder, so the service can call into the caller's process later,
     * after this call has returned.
     */
    void registerCallback(String callerPkgName, IRemoteTransferCallBack callback) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IDownloadService {
        /**
         * Proxy writes this as the interface token and Stub checks it with enforceInterface, which
         * throws a SecurityException on a mismatch.
         */
        private static final String DESCRIPTOR = "aidl.IDownloadService";
        /**
         * These numbers are the wire contract; renumbering or reordering them breaks calls with
         * any peer built against the old numbers.
         */
        static final int TRANSACTION_resumeDownload = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_pauseDownload = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancelDownload = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_queryDownload = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerCallback = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object as the local interface lets queryLocalInterface return it,
            // so callers in the same process skip the parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local service itself when it lives in this process, else a proxy over the binder.
         */
        public static IDownloadService asInterface(android.os.IBinder obj) {
            // A null binder, for example from a provider that handed none out, yields a null
            // service rather than a proxy.
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadService) {
                return (IDownloadService) iin;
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
                // This reply is the descriptor alone, and no interface token is checked first.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // All four calls take just one nullable bean, so they share the token check and
                // the bean read.
                case TRANSACTION_resumeDownload:
                case TRANSACTION_pauseDownload:
                case TRANSACTION_cancelDownload:
                case TRANSACTION_queryDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int flag precedes the bean: 0 means null.
                    DownloadInfoBean info = (0 != data.readInt()) ? DownloadInfoBean.CREATOR.createFromParcel(data) : null;
                    // A query must write an extra field after the no-exception header: an int
                    // flag, then the TransferInfo when there is one. sendBean reads the reply in
                    // that same order.
                    if (code == TRANSACTION_queryDownload) {
                        TransferInfo result = this.queryDownload(info);
                        reply.writeNoException();
                        if (result != null) {
                            reply.writeInt(1);
                            // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, so
                            // it may release resources it owns once written.
                            result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    if (code == TRANSACTION_resumeDownload) {
                        this.resumeDownload(info);
                    } else if (code == TRANSACTION_pauseDownload) {
                        this.pauseDownload(info);
                    } else {
                        this.cancelDownload(info);
                    }
                    // Without this header, the proxy's readException would misread the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String callerPkgName = data.readString();
                    // A null binder in the parcel gives a null callback here.
                    IRemoteTransferCallBack callback = IRemoteTransferCallBack.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callerPkgName, callback);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes outside the five are left to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IDownloadService {
            private final android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void resumeDownload(DownloadInfoBean info) throws android.os.RemoteException {
                sendBean(TRANSACTION_resumeDownload, info, null);
            }

            @Override
            public void pauseDownload(DownloadInfoBean info) throws android.os.RemoteException {
                sendBean(TRANSACTION_pauseDownload, info, null);
            }

            @Override
            public void cancelDownload(DownloadInfoBean info) throws android.os.RemoteException {
                sendBean(TRANSACTION_cancelDownload, info, null);
            }

            @Override
            public TransferInfo queryDownload(DownloadInfoBean info) throws android.os.RemoteException {
                // The one-element array lets sendBean hand back a result. If the service replies
                // with flag 0, result[0] stays null and the query returns null.
                TransferInfo[] result = new TransferInfo[1];
                sendBean(TRANSACTION_queryDownload, info, result);
                return result[0];
            }

            /**
             * Sends the bean under the given code and waits for the reply; for a query the answer goes to result[0].
             */
            private void sendBean(int code, DownloadInfoBean info, TransferInfo[] result) throws android.os.RemoteException {
                // The parcels come from a pool. The finally block returns both of them even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This flag mirrors the one Stub reads: 1 followed by the bean, or 0 for a
                    // null bean.
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous, so the caller's thread waits until the
                    // service has replied.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows here any exception the service wrote into the reply.
                    _reply.readException();
                    // Non-query calls pass a null result, so nothing is read past the exception
                    // header.
                    if (result != null && 0 != _reply.readInt()) {
                        result[0] = TransferInfo.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(String callerPkgName, IRemoteTransferCallBack callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name must come before the binder, because Stub reads them in
                    // that order.
                    _data.writeString(callerPkgName);
                    // The callback's binder lets the service call back into the client's process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
