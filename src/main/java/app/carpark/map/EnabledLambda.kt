/*
 * Selects from app state whether the home screen is currently showing.
 */
package app.carpark.map

import app.request.AppStore

class EnabledLambda : (AppStore.State) -> Boolean {
    override fun invoke(state: AppStore.State): Boolean {
        return state.isShowingHome
    }
}
