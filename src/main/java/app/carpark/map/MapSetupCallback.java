package app.carpark.map;

import com.google.android.gms.maps.GoogleMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the fine location permission is granted for the car park map (CarParkMapScreen):
 * shows the user's own location on the map.
 */
final class MapSetupCallback extends Lambda implements Function0 {
    private final GoogleMap googleMap;

    MapSetupCallback(GoogleMap googleMap) {
        super(0);
        this.googleMap = googleMap;
    }

    @Override
    public Object invoke() {
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException ignored) {
            // The permission was withdrawn again before the map asked for it.
        }
        return Unit.INSTANCE;
    }
}
