/*
 * Adds the car park's code to an analytics parameter bundle under the car park code key.
 */
package app.carpark.map

import com.google.firebase.analytics.ParametersBuilder
import app.coupon.analytics.AnalyticsParam
import app.model.Carpark as CarParkSummary

private class CarparkCodeLogger(private val carPark: CarParkSummary) : (ParametersBuilder) -> Unit {
    override fun invoke(param: ParametersBuilder) {
        // A null code adds nothing, so the bundle is left without that key.
        carPark.code?.let {
            param.param(AnalyticsParam.CARPARK_CODE.key, it)
        }
    }
}
