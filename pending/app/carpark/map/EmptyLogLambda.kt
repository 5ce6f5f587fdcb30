package app.carpark.map

import h4.AnalyticsBundle

/**
 * Analytics callback that adds no parameters to the bundle.
 */
class EmptyLogLambda : (AnalyticsBundle) -> Unit {
    override fun invoke(bundle: AnalyticsBundle) {
        // Log empty: no-op
    }
}
