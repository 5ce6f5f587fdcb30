/*
 * Passes the store's search result API state through unchanged.
 */
package app.carpark.map

import app.request.AppStore2

private object CarparkInfoSelector: (AppStore2.State) -> AppStore2.APIState {
    override fun invoke(state: AppStore2.State): AppStore2.APIState {
        return state.searchResult
    }
}
