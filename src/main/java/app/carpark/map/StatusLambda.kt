/*
 * Selects the login request's API state from AppStore2 state.
 */
package app.carpark.map

import app.request.AppStore2

class StatusLambda : (AppStore2.State) -> AppStore2.APIState {
    override fun invoke(state: AppStore2.State): AppStore2.APIState {
        return state.loginRequest
    }
}
