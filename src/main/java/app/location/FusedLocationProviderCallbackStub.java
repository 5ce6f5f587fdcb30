package app.location;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

/**
 * Wraps a remote binder as a FusedLocationProviderCallback, as FusedLocationRequest does when the
 * callback lives in another process.
 */
final class FusedLocationProviderCallbackStub extends zza implements FusedLocationProviderCallback {
    FusedLocationProviderCallbackStub(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
