package com.hihonor.cloudservice.mms.channel.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the account app's channel service interface (outside code, an AIDL proxy): getChannelInfo
 * asks the bound service for the channel info of a type. The service lives in the account app, which this
 * machine does not have.
 */
public interface IChannelService extends IInterface {

    String getChannelInfo(int type) throws RemoteException;

    abstract class Stub {
        private static final String DESCRIPTOR = "com.hihonor.cloudservice.mms.channel.aidl.IChannelService";

        public static IChannelService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IChannelService) {
                return (IChannelService) local;
            }
            return new IChannelService() {
                @Override
                public String getChannelInfo(int type) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeInt(type);
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
