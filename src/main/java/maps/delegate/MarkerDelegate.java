/*
 * Declares the binder calls on a map marker: removal, icon change, reads of title, position and
 * z-index, and a comparison against another marker delegate.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MarkerDelegate extends IInterface {

    void remove() throws RemoteException;

    void setIcon(IObjectWrapper iconWrapper) throws RemoteException;

    String getTitle() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    int getZIndex() throws RemoteException;

    /**
     * The other marker is passed as a delegate, so across processes it travels as a binder.
     */
    boolean isSameMarker(MarkerDelegate other) throws RemoteException;
}
