/*
 * Binder interface with a single send call that carries a Message2 and a result callback to the
 * serving process. ICallerStub is the serving side: onTransact unpacks the call and invokes send,
 * which a subclass implements. ICallerProxy is the client side: it packs the same arguments in the
 * same order and performs a synchronous transaction. asInterface chooses between the local object
 * and a new proxy.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.ipc;

/**
 * caller add，all message sent to server by this ipc implement
 *
 */
public interface ICaller extends android.os.IInterface {
    void send(com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2 message2, IResultCallback callback) throws android.os.RemoteException;

    /**
     * Subclass this in the serving process and implement send; the constructor registers the
     * descriptor so that asInterface in the same process finds this object.
     */
    abstract class ICallerStub extends android.os.Binder implements com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller {
        private static final String DESCRIPTOR = "com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller";

        public ICallerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller interface,
         * generating a proxy if needed.
         */
        public static com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Inside the same process the stub itself is returned, so calls skip parceling; a
            // binder from another process gets a proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof ICaller))) {
                return ((com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller) iin);
            }

            return new ICallerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case android.os.IBinder.FIRST_CALL_TRANSACTION: {
                    // Rejects a transaction whose interface token does not match the descriptor,
                    // so only ICaller clients reach send.
                    data.enforceInterface(DESCRIPTOR);
                    Message2 _arg0;
                    // Reads the presence flag written by the proxy: 0 means a null message,
                    // anything else means a Message2 follows.
                    if ((0 != data.readInt())) {
                        _arg0 = Message2.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IResultCallback _arg1;
                    // The callback travels as a binder and is wrapped back into an
                    // IResultCallback, either a proxy or the local object.
                    _arg1 = IResultCallback.ResultCallbackStub.asInterface(data.readStrongBinder());
                    this.send(_arg0, _arg1);
                    // Written after send returns, so the client's readException sees success
                    // unless send threw.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side proxy; every call blocks until the remote send returns, because the
         * transaction flags are 0.
         */
        public static class ICallerProxy implements ICaller {
            /**
             * Fallback used only when transact reports that the remote did not handle the call.
             */
            public static ICaller sDefaultImpl;
            private android.os.IBinder mRemote;

            public ICallerProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void send(Message2 message2, IResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag and message order must match onTransact: int 1 then the message, or
                    // int 0 alone for null.
                    if (message2 != null) {
                        _data.writeInt(1);
                        message2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    if (!_status && ICallerStub.getDefaultImpl() != null) {
                        ICallerStub.getDefaultImpl().send(message2, callback);
                        return;
                    }
                    // Rethrows an exception that the serving side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool and are returned here even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static ICaller getDefaultImpl() {
            return ICallerProxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
