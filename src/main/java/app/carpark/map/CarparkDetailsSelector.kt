/*
 * Reads the list of car types from the app config held in the store.
 */
package app.carpark.map

import app.booking.AppConfig
import app.model.CarType
import app.request.AppStore2

private object CarparkDetailsSelector: (AppStore2.State) -> List<CarType>? {
    override fun invoke(state: AppStore2.State): List<CarType>? {
        // Yields null when the stored config value is not an AppConfig.
        return (state.appConfig.value as? AppConfig)?.cartypes
    }
}
