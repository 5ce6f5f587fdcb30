/*
 * Monetary amount tagged with a currency and kept as its decimal string; Companion.subtract2
 * computes the exact difference of two such amounts.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;

public final class Dollar {
    public static final Companion Companion = new Companion(null);
    private final Currency currency;
    private final String value;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final BigDecimal subtract2(Dollar valueA, Dollar valueB) {
            Intrinsics.checkNotNullParameter(valueA, "valueA");
            Intrinsics.checkNotNullParameter(valueB, "valueB");
            // Mixing currencies throws Error, not Exception, so a catch of Exception will not stop
            // it.
            if (valueA.getCurrency() != valueB.getCurrency()) {
                throw new Error("Comparison with different currencies is not supported yet");
            }
            // Strings are parsed on every call; e.g. "10.50" minus "2.5" gives 8.00, taking the
            // larger scale of the two. A non-numeric value throws NumberFormatException.
            BigDecimal bigDecimalSubtract = new BigDecimal(valueA.getValue()).subtract(new BigDecimal(valueB.getValue()));
            Intrinsics.checkNotNullExpressionValue(bigDecimalSubtract, "subtract(...)");
            return bigDecimalSubtract;
        }
    }

    public Dollar(Currency currency, String value) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(value, "value");
        this.currency = currency;
        this.value = value;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final String getValue() {
        return this.value;
    }

    public final int hashCode() {
        return this.value.hashCode() + (this.currency.hashCode() * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dollar)) {
            return false;
        }
        Dollar dollar = (Dollar) obj;
        // Compares the raw strings, so "1.0" and "1.00" in the same currency are unequal.
        return this.currency == dollar.currency && Intrinsics.areEqual(this.value, dollar.value);
    }

    public final String toString() {
        return "Dollar(currency=" + this.currency + ", value=" + this.value + ")";
    }
}
