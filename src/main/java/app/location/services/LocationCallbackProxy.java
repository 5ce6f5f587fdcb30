/*
 * Calling side of the ILocationCallback binder interface. Each method writes its one argument into
 * a parcel obtained from zza() and sends it to the remote binder under a fixed transaction code.
 * LocationCallbackStub's switch turns that code back into the same method on the receiving side. A
 * RemoteException is rethrown as an unchecked RuntimeException, so a failed transaction reaches
 * callers as a crash unless they catch it.
 */
package app.location.services;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.internal.location.zza;

public final class LocationCallbackProxy extends zza implements LocationCallback {
  LocationCallbackProxy(IBinder binder) {
    // The descriptor has to match the string in LocationCallbackStub, or the two ends will not
    // agree on the interface.
    super(binder, "com.google.android.gms.location.ILocationCallback");
  }

  // Transaction codes 1 and 2, as LocationCallbackStub reads them.
  @Override
  public final void onLocationResult(LocationResult locationResult) {
    Parcel data = zza();
    zzc.zzb(data, locationResult);
    try {
      zzc(1, data);
    } catch (android.os.RemoteException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public final void onLocationAvailability(LocationAvailability locationAvailability) {
    Parcel data = zza();
    zzc.zzb(data, locationAvailability);
    try {
      zzc(2, data);
    } catch (android.os.RemoteException e) {
      throw new RuntimeException(e);
    }
  }
}
