/*
 * Defines a binder interface with a single call, getRiskInfo, which takes an int and returns a
 * ParcelData or null, along with the usual stub and proxy pair for calling it across processes. A
 * service subclasses Stub and implements getRiskInfo. A client wraps the IBinder it receives with
 * asInterface, which returns the local object when it lives in the same process and a Proxy2
 * otherwise. Proxy2 writes the interface token and the int, sends transaction 1, then reads a
 * presence flag followed by the parcel. A process-wide fallback can be installed once with
 * setDefaultImpl, and it is consulted only when transact returns false.
 */
package com.dalveren.shpssdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.shpssdk.util.StringDecoder;

public interface IRiskService extends IInterface {
    public abstract class Stub extends Binder implements IRiskService {
        /**
         * Used by onTransact for enforceInterface and by asInterface for queryLocalInterface. The
         * proxy's token and the Stub constructor's attached descriptor come from separate decode
         * calls, so calls only succeed when they all decode to this same value.
         */
        public static final String DESCRIPTOR = StringDecoder.decode("15191B5B061D1805131358051D050604111D580000030300010201",
                "vvvuuuwuv");
        public static final int TRANSACTION_getRiskInfo = 0x1;

        public static class Proxy2 implements IRiskService {
            public static IRiskService sDefaultImpl;
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return StringDecoder.decode("16181B58041D1906101059051E070605121E5B0100000100000102", "uwvvwuvvu");
            }

            @Override // com.dalveren.shpssdk.IRiskService
            public ParcelData getRiskInfo(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecoder.decode("151A1B58051F1A0513135B051E060406111D580300000002030201",
                            "vuvvvwuuv"));
                    _data.writeInt(id);
                    // A false return from transact is handed to the default implementation only
                    // when one has been set; otherwise the reply is read as usual.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getRiskInfo(id);
                    }
                    _reply.readException();
                    // A leading int of 1 means a ParcelData follows and 0 means null, mirroring
                    // what onTransact writes.
                    return _reply.readInt() != 0 ? ParcelData.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Once a default is stored, every later call throws, even with null; a null argument
         * before that returns false and stores nothing.
         */
        public static boolean setDefaultImpl(IRiskService impl) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException(StringDecoder.decode("051003311311160219023C1A051A5F5E571617191B10125703001C1510",
                        "vuwuvwwwu"));
            } else if (impl == null) {
                return false;
            } else {
                Proxy2.sDefaultImpl = impl;
                return true;
            }
        }

        public Stub() {
            attachInterface(this,
                    StringDecoder.decode("151A185B041D190712135B061D070605131C580303030100000000", "vuuuwuvww"));
        }

        public static IRiskService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process this finds the Stub attached in the constructor, so the call
            // skips parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IRiskService)) {
                return new Proxy2(obj);
            }
            return (IRiskService) iin;
        }

        public static IRiskService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override // android.os.Binder, android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String DESCRIPTOR = Stub.DESCRIPTOR;
            // Any code other than 1 or INTERFACE_TRANSACTION goes to Binder's default handling;
            // INTERFACE_TRANSACTION is answered with the descriptor.
            if (code != TRANSACTION_getRiskInfo) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            ParcelData _result = getRiskInfo(data.readInt());
            reply.writeNoException();
            if (_result != null) {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                // return value.
                _result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

    }

    ParcelData getRiskInfo(int i) throws RemoteException;

    /**
     * Both methods return null, so a proxy falling back to this yields a null result.
     */
    public static class DefaultImpl implements IRiskService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.dalveren.shpssdk.IRiskService
        public ParcelData getRiskInfo(int type) {
            return null;
        }
    }
}
