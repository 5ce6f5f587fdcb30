/*
 * Holds for pairs whose second value, the trigger flag, is false, and ignores the position.
 */
package app.carpark.map

import com.google.android.gms.maps.model.LatLng

private object NotSelectedPredicate : (Pair<@JvmSuppressWildcards LatLng, @JvmSuppressWildcards Boolean>) -> Boolean {
    override fun invoke(it: Pair<LatLng, Boolean>): Boolean {
        return !it.second
    }
}
