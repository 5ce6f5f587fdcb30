package app.carpark.map

import app.coupon.analytics.FeatureFlags
import app.model.Carpark
import app.request.AppStore2
import com.google.android.gms.maps.model.LatLng

private object LocationPairMapper : (AppStore2.State) -> Pair<@JvmSuppressWildcards LatLng, @JvmSuppressWildcards Boolean> {
    override fun invoke(state: AppStore2.State): Pair<LatLng, Boolean> {
        // First is the carousel position, second is the trigger flag that NotSelectedPredicate
        // tests.
        // The store keeps no carousel of its own: the car park picked for the booking is the one
        // in view, at the default location while none is picked.
        val picked = state.booking.carpark as Carpark?
        return Pair(picked?.let { LatLng(it.latitude, it.longitude) } ?: FeatureFlags.defaultLocation, picked != null)
    }
}
