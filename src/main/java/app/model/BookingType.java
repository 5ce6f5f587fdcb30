/*
 * Defines the booking kinds, each paired with the text label that identifies it, and converts a
 * label back to a kind through the shared lookup object. Labels are lowercase except UNKNOWN,
 * which keeps its constant name.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public enum BookingType {
    UNKNOWN("UNKNOWN"),
    EV_BOOKING("ev"),
    HOURLY_BOOKING("hourly"),
    MONTHLY_BOOKING("monthly"),
    TIME_SHARE_BOOKING("time-share");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Single shared instance through which callers reach fromLabel; it holds no state.
     */
    public static final BookingTypeLookup lookup = new BookingTypeLookup((DefaultConstructorMarker)null);
    private final String label;

    private BookingType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public static final class BookingTypeLookup {
        private BookingTypeLookup() {
        }

        public BookingTypeLookup(DefaultConstructorMarker marker) {
            this();
        }

        // Uses UNKNOWN as the default type when bit 2 of mask is set.
        public static BookingType fromLabel$default(BookingTypeLookup lookup, String value, BookingType defaultType, int mask, Object marker) {
            return lookup.fromLabel(value, (mask & 2) != 0 ? BookingType.UNKNOWN : defaultType);
        }

        /**
         * Scans the constants in declaration order, compares each label with case-sensitive
         * equality, and returns the first match or defaultType. For example "time-share" gives
         * TIME_SHARE_BOOKING, while "Time-Share" or "timeshare" give defaultType. Both arguments
         * must be non-null or checkNotNullParameter throws.
         */
        public final BookingType fromLabel(String value, BookingType defaultType) {
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(defaultType, "defaultType");
            BookingType[] types = BookingType.values();
            int length = types.length;
            int index = 0;

            BookingType found;
            while(true) {
                if (index < length) {
                    BookingType it = types[index];
                    if (!Intrinsics.areEqual(it.getLabel(), value)) {
                        ++index;
                        continue;
                    }

                    found = it;
                    break;
                }

                // Reached once every constant has failed to match; null here selects defaultType
                // below.
                found = null;
                break;
            }

            BookingType result;
            if (found != null) {
                result = found;
            } else {
                result = defaultType;
            }

            return result;
        }
    }
}
