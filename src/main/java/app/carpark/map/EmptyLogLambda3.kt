/*
 * Analytics parameter callback that writes no parameters when invoked.
 */
package app.carpark.map

import com.google.firebase.analytics.ParametersBuilder

class EmptyLogLambda3 : (ParametersBuilder) -> Unit {
    override fun invoke(bundle: ParametersBuilder) {
        // Log empty: no-op
    }
}
