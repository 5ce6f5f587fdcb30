/*
 * Maps the lower-case strings used for license change types to enum constants and to display
 * labels. fromValue turns any unmatched string into Unknown, and getLabel picks a string resource
 * by the constant's position.
 */
package app.licenseplate;

import android.content.Context;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LicenseChangeType {
    Temporary("temporary"),
    Permanent("permanent"),
    Temporary_Revert("temporary_revert"),
    /**
     * Unknown holds the empty string, so fromValue("") reaches Unknown by a direct match.
     */
    Unknown("");
    private static final EnumEntries<LicenseChangeType> lookup = EnumEntriesKt.enumEntries(LicenseChangeType.values());

    public static final Companion Companion = new Companion(null);
    private final String value;

    LicenseChangeType(String value) {
        this.value = value;
    }

    /**
     * Returns a constant's wire value, which is what fromValue compares against.
     */
    public static final String getValue(LicenseChangeType licenseChangeType) {
        return licenseChangeType.value;
    }

    public final String getLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Labels are chosen by ordinal, so reordering the constants or inserting one before
        // Permanent changes which label each type shows.
        int ordinal = ordinal();
        // Temporary and Permanent have their own labels; the other types share one
        int labelRes = ordinal != 0 ? ordinal != 1 ? 2131820778 : 2131820775 : 2131820777;
        String string = context.getString(labelRes);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Scans the constants in declaration order and returns the first whose value equals the
         * argument exactly. Matching is case-sensitive, so "permanent" gives Permanent, but
         * "PERMANENT" or null gives Unknown.
         */
        public final LicenseChangeType fromValue(String value) {
            LicenseChangeType licenseChangeType;
            LicenseChangeType[] values = LicenseChangeType.values();
            int length = values.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    licenseChangeType = null;
                    break;
                }
                licenseChangeType = values[index];
                if (Intrinsics.areEqual(LicenseChangeType.getValue(licenseChangeType), value)) {
                    break;
                }
                index++;
            }
            return licenseChangeType == null ? LicenseChangeType.Unknown : licenseChangeType;
        }
    }
}
