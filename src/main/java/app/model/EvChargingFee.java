/*
 * Pairs a fee name with an amount, both nullable, and compares instances by value; only the amount
 * has a getter.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class EvChargingFee {
    private final String name;
    private final BigDecimal fee;

    public EvChargingFee(String name, BigDecimal fee) {
        this.name = name;
        this.fee = fee;
    }

    public final BigDecimal getFee() {
        return this.fee;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EvChargingFee)) {
            return false;
        }
        EvChargingFee evChargingFee = (EvChargingFee) obj;
        // BigDecimal.equals also compares scale, so fees of 1.0 and 1.00 are unequal here, even
        // though compareTo finds them equal.
        return Intrinsics.areEqual(this.name, evChargingFee.name) && Intrinsics.areEqual(this.fee, evChargingFee.fee);
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int result = (name == null ? 0 : name.hashCode()) * 31;
        BigDecimal fee = this.fee;
        // A null name or fee hashes as 0, matching equals, which treats two nulls as equal.
        return result + (fee != null ? fee.hashCode() : 0);
    }

    @Override
    public String toString() {
        String name = this.name;
        return "EvChargingFeeInfo(name=" + name + ", fee=" + this.fee + ")";
    }
}
