/*
 * Enumerates place kinds, each with a lowercase string code, and maps codes back to constants with
 * Unknown as the catch-all.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public enum PlaceType {
    Carpark("carpark"),
    Landmark("landmark"),
    Unknown("unknown");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private final String code;

    /**
     * This is the lowercase string that fromCode matches against.
     */
    public final String getCode() {
        return this.code;
    }

    private PlaceType(String code) {
        this.code = code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Falls back to Unknown when no entry has the given code.
        public final PlaceType fromCode(String string) {
            Object object;
            Intrinsics.checkNotNullParameter(string, "string");
            PlaceType[] placeTypeArrValues = PlaceType.values();
            int length = placeTypeArrValues.length;
            int i = 0;
            // Scans values() in declaration order and stops at the first exact, case-sensitive
            // match. "landmark" gives Landmark, while "Landmark" or "" matches nothing and returns
            // Unknown; "unknown" matches Unknown directly.
            while (true) {
                if (i >= length) {
                    object = null;
                    break;
                }
                object = placeTypeArrValues[i];
                if (Intrinsics.areEqual(((PlaceType) object).getCode(), string)) {
                    break;
                }
                i++;
            }
            PlaceType placeType = (PlaceType) object;
            return placeType == null ? PlaceType.Unknown : placeType;
        }
    }
}
