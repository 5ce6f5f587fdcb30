package app.carpark.map

import app.request.AppStore2
import com.google.android.gms.maps.model.LatLng

private object LocationPairMapper : (AppStore2.State) -> Pair<@JvmSuppressWildcards LatLng, @JvmSuppressWildcards Boolean> {
    override fun invoke(state: AppStore2.State): Pair<LatLng, Boolean> {
        // First is the carousel position, second is the trigger flag that NotSelectedPredicate
        // tests.
        return Pair(state.carparkCarouselPosition, state.carparkCarouselTrigger)
    }
}
