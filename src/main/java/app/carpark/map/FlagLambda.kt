/*
 * Selects the email-verified flag from AppStore2 state.
 */
package app.carpark.map

import app.request.AppStore2

class FlagLambda : (AppStore2.State) -> Boolean {
    override fun invoke(state: AppStore2.State): Boolean {
        return state.isEmailVerified
    }
}
