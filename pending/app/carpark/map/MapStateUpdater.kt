package app.carpark.map

import H3.b_2
import H3.c_2
import app.request.MyLocationFeature
import com.pelmero.wilsonparking.MainApplication

private object MapStateUpdater : (c_2) -> Unit {
    override fun invoke(googleMap: c_2) {
        // The cast throws if the global store state is not a MyLocationState.
        googleMap.g(
            b_2.b((MainApplication.container.store.state as MyLocationFeature.MyLocationState).location))
    }
}
