/*
 * Pairs a value with a sort direction and renders it as a sort token, marking the direction with a
 * leading minus sign. Equality covers both parts.
 */
package app.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OrderedValue {
    private final Object value;
    private final SortDirection order;

    public OrderedValue(Object value, SortDirection order) {
        // The direction must be non-null; the value may be null.
        Intrinsics.checkNotNullParameter(order, "order");
        this.value = value;
        this.order = order;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderedValue)) {
            return false;
        }
        OrderedValue orderedValue = (OrderedValue) obj;
        return Intrinsics.areEqual(this.value, orderedValue.value) && this.order == orderedValue.order;
    }

    @Override
    public int hashCode() {
        Object value = this.value;
        return ((value == null ? 0 : value.hashCode()) * 31) + this.order.hashCode();
    }

    // Descending values are prefixed with "-".
    @Override
    public String toString() {
        // ("name", ASC) gives "name" and ("name", DESC) gives "-name". A null value gives "null"
        // or "-null".
        switch (this.order) {
            case ASC:
                return String.valueOf(this.value);
            case DESC:
                return "-" + this.value;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
