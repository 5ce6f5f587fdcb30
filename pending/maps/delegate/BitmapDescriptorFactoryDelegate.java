package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

/**
 * Through the proxy, both results are ObjectWrappers read from the reply's binder.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

    ObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    ObjectWrapper fromResourceId(int resId) throws RemoteException;
}
