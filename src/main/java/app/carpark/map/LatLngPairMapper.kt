package app.carpark.map

import app.request.AppStore
import com.google.android.gms.maps.model.LatLng

private object LatLngPairMapper : (AppStore.State) -> Pair<@JvmSuppressWildcards LatLng, @JvmSuppressWildcards Boolean> {
    override fun invoke(state: AppStore.State): Pair<LatLng, Boolean> {
        // First is loginState, second is the pending book-or-renew flag; order matters to
        // consumers.
        return Pair(state.loginState, state.hasPendingBriteZaBookOrRenew)
    }
}
