/*
 * Copies the store's car parks into a new list, in the map's value iteration order.
 */
package app.carpark.map

import app.model.Carpark
import app.request.AppStore2

private object CarparkItemsSelector : (AppStore2.State) -> List<Carpark> {
    override fun invoke(state: AppStore2.State): List<Carpark> {
        return state.carparks.values.toList()
    }
}
