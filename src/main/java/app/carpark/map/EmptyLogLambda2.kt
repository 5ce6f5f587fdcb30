/*
 * Analytics parameter callback whose invocation adds nothing to the bundle.
 */
package app.carpark.map

import com.google.firebase.analytics.ParametersBuilder

class EmptyLogLambda2 : (ParametersBuilder) -> Unit {
    override fun invoke(bundle: ParametersBuilder) {
        // Log empty: no-op
    }
}
