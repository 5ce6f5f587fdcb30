/*
 * Immutable value that pairs a district name with a count, compared, hashed and printed by both
 * fields.
 */
package app.parking.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class DistrictChipData {
    private final int count;
    private final String name;

    public DistrictChipData(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DistrictChipData)) {
            return false;
        }
        // The name comparison is null-tolerant, while hashCode below dereferences name, so
        // instances are expected to carry a non-null name.
        if (!Intrinsics.areEqual(this.name, ((DistrictChipData) object).name)) {
            return false;
        }
        if (this.count != ((DistrictChipData) object).count) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.name.hashCode();
        // Combines the name hash and the count hash with factor 31, so equal instances always hash
        // the same.
        return result * 31 + Integer.hashCode(this.count);
    }

    public String toString() {
        String name = this.name;
        int count = this.count;
        return "DistrictChipDatum(name=" + name + ", count=" + count + ")";
    }
}
