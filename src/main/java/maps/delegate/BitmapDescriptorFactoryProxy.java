/*
 * Client-side proxy for the bitmap descriptor factory. Each method writes its argument after the
 * interface token, sends it under a fixed transaction code through ProxyBase.transact, and reads
 * the returned strong binder back as an IObjectWrapper.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryProxy extends ProxyBase implements BitmapDescriptorFactoryDelegate {

    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromResourceId(int resId) throws RemoteException {
        // The request parcel starts with the descriptor token, which the receiving stub checks
        // before reading the int.
        Parcel data = obtainRequestParcel();
        data.writeInt(resId);
        // Code 1 must match the number the remote side dispatches for this call, and transact
        // recycles the request parcel itself.
        Parcel reply = transact(1, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply belongs to this method and is recycled only after the binder has been read out
        // of it.
        reply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelUtils.writeBitmap(data, bitmap);
        Parcel reply = transact(6, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
