/*
 * Returns whether the location state marks the user's location as available.
 */
package app.carpark.map

import app.request.MyLocationFeature

private object FavouriteFlagSelector : (MyLocationFeature.MyLocationState) -> Boolean {
    override fun invoke(state: MyLocationFeature.MyLocationState): Boolean {
        return state.isAvailable
    }
}
