/*
 * Marks the location marker active whenever the location state reports the location as available.
 */
package app.carpark.map

import app.request.MyLocationFeature

private object MarkerActiveSelector : (MyLocationFeature.MyLocationState) -> Boolean {
    override fun invoke(state: MyLocationFeature.MyLocationState): Boolean {
        return state.isAvailable
    }
}
