/*
 * Function object that, when invoked with the settings-check result, asks the captured fused
 * client to send updates for the captured request to LocationHelper's shared callback on the main
 * looper. The result is cast but not read, and invoke returns Unit as a Function1 must.
 */
package app.ui.layout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LocationUpdateLambda extends Lambda implements Function1 {
    final FusedLocationProviderClient fusedClient;
    final LocationRequest request;

    LocationUpdateLambda(FusedLocationProviderClient fusedClient, LocationRequest request) {
        super(1);
        this.fusedClient = fusedClient;
        this.request = request;
    }

    public final void requestUpdates(LocationSettingsResponse result) {
        fusedClient.requestLocationUpdates(request, LocationHelper.getLocationCallback(), Looper.getMainLooper());
    }

    @Override
    public Object invoke(Object p) {
        requestUpdates((LocationSettingsResponse) p);
        return Unit.INSTANCE;
    }
}
