package app.location;

import android.os.IInterface;

/**
 * Binder interface "com.google.android.gms.location.internal.IFusedLocationProviderCallback" that
 * FusedLocationRequest carries; nothing calls a member of its own.
 */
public interface FusedLocationProviderCallback extends IInterface {
}
