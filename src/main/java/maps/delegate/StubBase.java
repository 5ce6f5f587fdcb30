/*
 * Receiving-side base for the binder stubs. It registers itself under its descriptor so local
 * lookups skip the proxy. It checks the interface token on application transaction codes and
 * passes the call to the subclass's dispatchTransact.
 */
package maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBase extends Binder implements IInterface {

    protected StubBase(String descriptor) {
        // Without this attachment, queryLocalInterface returns null and same-process callers would
        // go through a proxy.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself
        if (code <= 16777215) {
            // Rejects parcels whose leading token does not match this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        // This is also reached for system codes that Binder itself did not handle.
        return dispatchTransact(code, data, reply, flags);
    }
}
