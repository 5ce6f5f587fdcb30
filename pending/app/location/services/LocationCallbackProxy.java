package app.location.services;

import android.os.IBinder;

import C3.a_2;

/**
 * Shares the descriptor string used in LocationCallbackStub, so both sides name the same
 * interface.
 */
public final class LocationCallbackProxy extends a_2 implements LocationCallback {
  LocationCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.ILocationCallback");
  }
}
