/*
 * Selects from app state whether the contactless tutorial is showing.
 */
package app.carpark.map

import app.request.AppStore

class VisibleLambda : (AppStore.State) -> Boolean {
    override fun invoke(state: AppStore.State): Boolean {
        return state.isShowingContactlessTutorial
    }
}
