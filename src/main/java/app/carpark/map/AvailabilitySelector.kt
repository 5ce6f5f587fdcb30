/*
 * Reports true once the store holds any car park availability entries, and false while there are
 * none.
 */
package app.carpark.map

import app.request.AppStore2

private object AvailabilitySelector : (AppStore2.State) -> Boolean {
    override fun invoke(state: AppStore2.State): Boolean {
        return state.carparkAvailability.isNotEmpty()
    }
}
