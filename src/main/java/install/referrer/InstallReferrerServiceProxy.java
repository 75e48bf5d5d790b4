/*
 * Acts as a client proxy for a remote install referrer interface over an IBinder.
 * obtainInterfaceParcel starts a request parcel stamped with the interface descriptor token.
 * transactParcel sends that parcel as transaction code 1 and returns the reply. The request parcel
 * is always recycled, and on success the caller owns the reply and must recycle it.
 */
package install.referrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerServiceProxy implements IInterface {
    public final IBinder remote;

    public InstallReferrerServiceProxy(IBinder remote) {
        this.remote = remote;
        // Assigned here although declared at the end of the class; as a final field it must be set
        // in the constructor.
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainInterfaceParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    public final Parcel transactParcel(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            // Flags 0 make this a blocking two-way call, so reply is filled before transact
            // returns.
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException ex) {
            // On a runtime failure the reply is recycled before the exception propagates.
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }

        return reply;
    }

    public final String descriptor;
}
