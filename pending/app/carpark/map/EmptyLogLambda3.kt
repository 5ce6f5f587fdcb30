package app.carpark.map

import h4.AnalyticsBundle

class EmptyLogLambda3 : (AnalyticsBundle) -> Unit {
    override fun invoke(bundle: AnalyticsBundle) {
        // Log empty: no-op
    }
}
