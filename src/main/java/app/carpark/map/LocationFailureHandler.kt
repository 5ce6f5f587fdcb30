/*
 * Forwards a location subscription failure to the map fragment's onSubscribeLocationFailed
 * handler, unchanged.
 */
package app.carpark.map

import app.carpark.list.CarParkMapFragment as CarparkMapFragment

private class LocationFailureHandler(private val carparkMap: CarparkMapFragment): (java.lang.Exception) -> Unit {
    override fun invoke(exception: java.lang.Exception) {
        carparkMap.onSubscribeLocationFailed(exception)
    }
}
