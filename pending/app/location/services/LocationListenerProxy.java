package app.location.services;

import android.os.IBinder;

import C3.a_2;

/**
 * Uses the same descriptor string that LocationListenerStub.asInterface queries.
 */
public final class LocationListenerProxy extends a_2 implements LocationListener {
  LocationListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.ILocationListener");
  }
}
