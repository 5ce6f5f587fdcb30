/*
 * Tests two NullableValue instances for equality with their equals method.
 */
package app.carpark.map

import app.ui.layout.NullableValue

private object ObjectEqualityPredicate : (NullableValue, NullableValue) -> Boolean {
    override fun invoke(a: NullableValue, b: NullableValue): Boolean {
        return a == b
    }
}
