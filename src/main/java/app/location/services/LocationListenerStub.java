/*
 * Base class for in-process ILocationListener implementations. asInterface returns the local
 * LocationListener when the binder was registered here under the same descriptor; otherwise it
 * wraps the binder in LocationListenerProxy.
 */
package app.location.services;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.location.zzb;

public abstract class LocationListenerStub extends zzb implements LocationListener {

  public static LocationListener asInterface(IBinder binder) {
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
    if((iInterface instanceof LocationListener)) {
      return ((LocationListener)iInterface);
    }
    return new LocationListenerProxy(binder);
  }

  protected LocationListenerStub() {
    super("com.google.android.gms.location.ILocationListener");
  }
}
