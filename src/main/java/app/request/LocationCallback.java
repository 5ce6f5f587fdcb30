/*
 * Receives location helper events and dispatches them into the application store as my-location
 * actions. Availability changes pass straight through, and each new fix becomes a LatLng.
 */
package app.request;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.pelmero.wilsonparking.MainApplication;

import app.ui.layout.LocationHelper;

public final class LocationCallback implements LocationHelper.LocationCallback {
    /**
     * Package-private; LocationTracker creates the single instance that is registered with
     * LocationHelper.
     */
    LocationCallback() {}

    @Override
    public void onAvailabilityChanged(boolean available) {
        MainApplication.Companion.getStore().dispatch(new MyLocationFeature.MyLocationAction.AvailabilityChanged(available));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only latitude and longitude are kept; any other data on the Location is dropped.
        MainApplication.Companion.getStore().dispatch(new MyLocationFeature.MyLocationAction.LocationUpdated(new LatLng(location.getLatitude(), location.getLongitude())));
    }
}
