/*
 * Receiving side of the ILocationCallback interface. Subclasses implement the two callback
 * methods, and zza decodes each incoming transaction into a call on one of them. asInterface hands
 * back the in-process object when one exists; otherwise it wraps the binder in
 * LocationCallbackProxy.
 */
package app.location.services;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;

public abstract class LocationCallbackStub extends zzb implements LocationCallback {

  public LocationCallbackStub() {
    super("com.google.android.gms.location.ILocationCallback");
  }

  public static LocationCallback asInterface(IBinder binder) {
    // queryLocalInterface returns the local object only when the binder was registered in this
    // process under this descriptor. Otherwise it returns null, which fails the instanceof test
    // and leads to the proxy.
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
    if (iInterface instanceof LocationCallback) {
      return (LocationCallback) iInterface;
    } else {
      return new LocationCallbackProxy(binder);
    }
  }

  @Override
  protected final boolean zza(int dataIn, Parcel parcel, Parcel parcel2, int unusedFlag) {
    switch (dataIn) {
      case 1: {
        LocationResult locationResult = (LocationResult) zzc.zza(parcel, LocationResult.CREATOR);
        onLocationResult(locationResult);
      }
      break;

      case 2: {
        LocationAvailability locationAvailability = (LocationAvailability) zzc.zza(parcel, LocationAvailability.CREATOR);
        onLocationAvailability(locationAvailability);
      }
      break;

      default:
        return false;
    }
    return true;
  }
}
