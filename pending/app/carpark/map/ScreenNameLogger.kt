package app.carpark.map

import analytics.AnalyticsBundle
import app.coupon.analytics.AnalyticsParam

private object ScreenNameLogger : (AnalyticsBundle) -> Unit {
    override fun invoke(param: AnalyticsBundle) {
        // A constant value, so every event built with this reports the same screen name.
        param.put(AnalyticsParam.SCREEN_NAME.key, "CarparkMap")
    }
}
