/*
 * Declares two binder calls that each turn either a Bitmap or a resource id into an
 * IObjectWrapper, and either may throw RemoteException.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    IObjectWrapper fromResourceId(int resId) throws RemoteException;
}
