/*
 * Gives the marker position as the location state's current location, or null when it has none.
 */
package app.carpark.map

import app.request.MyLocationFeature
import com.google.android.gms.maps.model.LatLng

private object MarkerPositionSelector : (MyLocationFeature.MyLocationState) -> LatLng? {
    override fun invoke(state: MyLocationFeature.MyLocationState): LatLng? {
        return state.location
    }
}
