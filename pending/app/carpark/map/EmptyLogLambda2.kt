package app.carpark.map

import h4.AnalyticsBundle

/**
 * Analytics callback that leaves the bundle without any parameters.
 */
class EmptyLogLambda2 : (AnalyticsBundle) -> Unit {
    override fun invoke(bundle: AnalyticsBundle) {
        // Log empty: no-op
    }
}
