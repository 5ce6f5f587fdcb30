/*
 * Selects the phone verification API state from AppStore2 state.
 */
package app.carpark.map

import app.request.AppStore2

class StatusLambda2 : (AppStore2.State) -> AppStore2.APIState {
    override fun invoke(state2: AppStore2.State): AppStore2.APIState {
        return state2.verifyPhoneState
    }
}
