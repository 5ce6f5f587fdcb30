/*
 * Pairs the store's login state with its hasPendingBriteZaBookOrRenew flag, so both can be read as
 * one value.
 */
package app.carpark.map

import app.request.AppStore
import app.model.AuthState

private object LatLngPairMapper : (AppStore.State) -> Pair<@JvmSuppressWildcards AuthState, @JvmSuppressWildcards Boolean> {
    override fun invoke(state: AppStore.State): Pair<AuthState, Boolean> {
        return Pair(state.loginState, state.hasPendingBriteZaBookOrRenew)
    }
}
