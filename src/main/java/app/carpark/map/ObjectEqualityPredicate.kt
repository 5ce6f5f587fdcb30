package app.carpark.map

import app.ui.layout.NullableValue

/**
 * Uses equals rather than identity, so the result depends on NullableValue's equals.
 */
private object ObjectEqualityPredicate : (NullableValue<Location>, NullableValue<Location>) -> Boolean {
    override fun invoke(a: NullableValue<Location>, b: NullableValue<Location>): Boolean {
        return a == b
    }
}
