/*
 * Lists the seven days with Monday first and maps the numbers 1 to 7 to them through the lookup
 * holder.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WeekDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    private static final EnumEntries<WeekDay> entries;
    public static final WeekDayLookup lookup;

    public static final class WeekDayLookup {
        private WeekDayLookup() {
        }

        public WeekDayLookup(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Uses Monday = 1 through Sunday = 7, so fromNumber(7) gives SUNDAY and any number outside
         * 1..7, such as 0 or 8, gives null. This numbering is one above ordinal, which starts at
         * 0.
         */
        public final WeekDay fromNumber(int i) {
            switch (i) {
                case 1:
                    return WeekDay.MONDAY;
                case 2:
                    return WeekDay.TUESDAY;
                case 3:
                    return WeekDay.WEDNESDAY;
                case 4:
                    return WeekDay.THURSDAY;
                case 5:
                    return WeekDay.FRIDAY;
                case 6:
                    return WeekDay.SATURDAY;
                case 7:
                    return WeekDay.SUNDAY;
                default:
                    return null;
            }
        }
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
        lookup = new WeekDayLookup(null);
    }
}
