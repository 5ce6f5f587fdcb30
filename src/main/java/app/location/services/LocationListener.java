package app.location.services;

import android.os.IInterface;

/**
 * Binder interface of a location listener. LocationListenerStub and LocationListenerProxy implement
 * it under the descriptor "com.google.android.gms.location.ILocationListener"; nothing calls a
 * member of its own.
 */
public interface LocationListener extends IInterface {
}
