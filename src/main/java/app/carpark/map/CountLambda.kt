/*
 * Sums outstanding payments and renewable list entries; renewable data that is not a list adds
 * zero.
 */
package app.carpark.map

import app.request.AppStore2

class CountLambda : (AppStore2.State) -> Int {
    override fun invoke(state: AppStore2.State): Int {
        return state.outstandingPayments.size + ((state.renewable.data as? List<*>)?.size ?: 0)
    }
}
