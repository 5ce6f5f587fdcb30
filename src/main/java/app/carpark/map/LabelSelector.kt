/*
 * Reads the chosen app language from the store state, which may be null.
 */
package app.carpark.map

import app.model.AppLanguage
import app.request.AppStore

private object LabelSelector : (AppStore.State) -> AppLanguage? {
    override fun invoke(state: AppStore.State): AppLanguage? {
        return state.appLanguage
    }
}
