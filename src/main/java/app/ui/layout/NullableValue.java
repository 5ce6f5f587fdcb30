/*
 * Immutable holder for one value that may be null. Two holders are equal only when both are
 * exactly this class and their values are equal or both null, and hashCode uses the value's hash
 * or 0 to stay consistent with that.
 */
package app.ui.layout;

import kotlin.jvm.internal.Intrinsics;

public final class NullableValue {
    private final Object value;

    public NullableValue() {
        this.value = null;
    }

    public NullableValue(Object value) {
        this.value = value;
    }

    public final boolean isNull() {
        return value == null;
    }

    public final Object getValue() { return value; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !Intrinsics.areEqual(this.getClass(), other.getClass())) return false;
        NullableValue nv = (NullableValue) other;
        return Intrinsics.areEqual(value, nv.value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
