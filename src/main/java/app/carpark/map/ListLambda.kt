/*
 * Returns the values of the state's car parks map as a list.
 */
package app.carpark.map

import app.request.AppStore2

class ListLambda : (AppStore2.State) -> List<*> {
    override fun invoke(state: AppStore2.State): List<*> {
        return state.carparks.values.toList()
    }
}
