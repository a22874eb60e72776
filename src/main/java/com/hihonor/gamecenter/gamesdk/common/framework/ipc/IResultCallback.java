/*
 * Binder interface used to hand a result back to a client: onResult carries an optional
 * ApiException and an optional Bundle. ResultCallbackStub lives in the client and turns an
 * incoming transaction into a call to its own onResult. ResultCallbackProxy is what the serving
 * side holds for a callback binder it received; it writes each argument behind a presence flag.
 * Both sides must keep the same argument order and flag layout, or the stub reads the wrong
 * fields.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.ipc;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

/**
 * 服务端返回数据客户端回调aidl
 *
 */
public interface IResultCallback extends android.os.IInterface {
    /**
     * Clients subclass this and implement onResult; an instance is passed as the callback argument
     * of ICaller.send.
     */
    abstract class ResultCallbackStub extends android.os.Binder implements com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback {
        private static final java.lang.String DESCRIPTOR = "com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback";

        public ResultCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback interface,
         * generating a proxy if needed.
         */
        public static com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns the stub itself when the binder lives in this process, so the result is
            // delivered directly without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof IResultCallback))) {
                return ((com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback) iin);
            }

            return new ResultCallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case android.os.IBinder.FIRST_CALL_TRANSACTION: {
                    // Verifies the interface token before reading any argument.
                    data.enforceInterface(DESCRIPTOR);
                    ApiException _arg0;
                    // Each argument is preceded by an int: 0 means null, anything else means a
                    // parcelled object follows. The exception is read before the bundle, matching
                    // the proxy.
                    if ((0 != data.readInt())) {
                        _arg0 = ApiException.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onResult(_arg0, _arg1);
                    // Reports success to the waiting proxy; an exception thrown by onResult is not
                    // caught here.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Serving-side proxy for a client callback; onResult blocks the calling thread, such as a
         * dispatcher pool thread, until the client's onResult finishes, because the flags are 0.
         */
        public static class ResultCallbackProxy implements com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback {
            /**
             * Used only when transact returns false.
             */
            public static com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback sDefaultImpl;
            private android.os.IBinder mRemote;

            public ResultCallbackProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(ApiException apiException, Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null ApiException is sent as flag 0 alone, so the client receives null
                    // rather than an empty exception.
                    if (apiException != null) {
                        _data.writeInt(1);
                        apiException.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null Bundle is sent as flag 0 alone; the stub then passes null to
                    // onResult.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    if (!_status && ResultCallbackStub.getDefaultImpl() != null) {
                        ResultCallbackStub.getDefaultImpl().onResult(apiException, bundle);
                        return;
                    }
                    // Surfaces an exception raised on the client side as a RemoteException or
                    // runtime exception here.
                    _reply.readException();
                } finally {
                    // Pooled parcels are returned even when the transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static com.hihonor.gamecenter.gamesdk.common.framework.ipc.IResultCallback getDefaultImpl() {
            return ResultCallbackProxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    void onResult(ApiException apiException, Bundle bundle) throws android.os.RemoteException;
}
