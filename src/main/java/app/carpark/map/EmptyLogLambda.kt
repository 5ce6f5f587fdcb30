/*
 * Analytics parameter callback that leaves the bundle unchanged when invoked.
 */
package app.carpark.map

import com.google.firebase.analytics.ParametersBuilder

class EmptyLogLambda : (ParametersBuilder) -> Unit {
    override fun invoke(bundle: ParametersBuilder) {
        // Log empty: no-op
    }
}
