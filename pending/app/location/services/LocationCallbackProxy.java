package app.location.services;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

/**
 * Shares the descriptor string used in LocationCallbackStub, so both sides name the same
 * interface.
 */
public final class LocationCallbackProxy extends zza implements LocationCallback {
  LocationCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.location.ILocationCallback");
  }
}
