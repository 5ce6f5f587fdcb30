package app.carpark.map

import H3.b_2
import com.google.android.gms.maps.GoogleMap
import app.request.MyLocationFeature
import com.pelmero.wilsonparking.MainApplication

private object MapStateUpdater : (GoogleMap) -> Unit {
    override fun invoke(googleMap: GoogleMap) {
        // The cast throws if the global store state is not a MyLocationState.
        googleMap.g(
            b_2.b((MainApplication.container.store.state as MyLocationFeature.MyLocationState).location))
    }
}
