/*
 * Tags an analytics parameter bundle with the fixed screen name "CarparkMap" under the screen name
 * key.
 */
package app.carpark.map

import com.google.firebase.analytics.ParametersBuilder
import app.coupon.analytics.AnalyticsParam

private object ScreenNameLogger : (ParametersBuilder) -> Unit {
    override fun invoke(param: ParametersBuilder) {
        param.param(AnalyticsParam.SCREEN_NAME.key, "CarparkMap")
    }
}
