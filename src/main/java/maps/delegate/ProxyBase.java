/*
 * Shared client side of the binder proxies. It keeps the remote binder and the interface
 * descriptor, and it handles parcel setup, sending, exception propagation and recycling.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProxyBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected ProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The caller gets the reply back open and must recycle it. The request parcel is recycled here
     * whether the call succeeds or throws.
     */
    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // This rethrows any exception that the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply never reaches the caller, so it is recycled here before the
            // rethrow.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        // The token has to come first because StubBase.onTransact calls enforceInterface on it
        // before anything else is read.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Use this for calls with no result, because it recycles both parcels in the finally block.
     */
    protected final void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
