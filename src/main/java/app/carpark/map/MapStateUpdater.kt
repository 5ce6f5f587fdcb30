/*
 * Animates the map camera to the user's location, which is read from the application-wide store
 * when called rather than passed in.
 */
package app.carpark.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import app.request.MyLocationFeature
import com.pelmero.wilsonparking.MainApplication

private object MapStateUpdater : (GoogleMap) -> Unit {
    override fun invoke(googleMap: GoogleMap) {
        // The cast throws ClassCastException if the store's state is not a MyLocationState.
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLng((MainApplication.container.store.state as MyLocationFeature.MyLocationState).location))
    }
}
