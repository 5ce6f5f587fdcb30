/*
 * Selects from app state whether the my-page screen should show.
 */
package app.carpark.map

import app.request.AppStore

class PointsFilterLambda : (AppStore.State) -> Boolean {
    override fun invoke(state: AppStore.State): Boolean {
        return state.shouldShowMyPageScreen
    }
}
