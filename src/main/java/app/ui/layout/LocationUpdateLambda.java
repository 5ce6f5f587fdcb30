package app.ui.layout;

import G3.b_2;
import G3.g_2;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the settings check succeeds. It ignores the result and requests updates with the
 * shared callback, delivered on the main looper.
 */
final class LocationUpdateLambda extends Lambda implements Function1 {
    final b_2 fusedClient;
    final LocationRequest request;

    LocationUpdateLambda(b_2 fusedClient, LocationRequest request) {
        super(1);
        this.fusedClient = fusedClient;
        this.request = request;
    }

    public final void requestUpdates(g_2 result) {
        fusedClient.p(request, LocationHelper.getLocationCallback(), Looper.getMainLooper());
    }

    @Override
    public Object invoke(Object p) {
        requestUpdates((g_2) p);
        return Unit.INSTANCE;
    }
}
