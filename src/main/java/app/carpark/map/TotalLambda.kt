/*
 * Selects the unread inbox message count from app state.
 */
package app.carpark.map

import app.request.AppStore

class TotalLambda : (AppStore.State) -> Int {
    override fun invoke(state: AppStore.State): Int {
        return state.inboxUnreadCount
    }
}
