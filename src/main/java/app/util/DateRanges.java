package app.util;

import org.joda.time.LocalDate;

/**
 * Inclusive date comparisons that MonthlyBookingRecord's renewal and change windows use. The first
 * commit calls them and holds them nowhere.
 */
public final class DateRanges {
    private DateRanges() {
    }

    public static boolean isOnOrAfter(LocalDate date, LocalDate other) {
        return date.compareTo(other) >= 0;
    }

    public static boolean isOnOrBefore(LocalDate date, LocalDate other) {
        return date.compareTo(other) <= 0;
    }
}
