/*
 * Wraps a remote binder under the ILocationListener descriptor so that it can stand in for a
 * LocationListener.
 */
package app.location.services;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

public final class LocationListenerProxy extends zza implements LocationListener {
  LocationListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.ILocationListener");
  }
}
