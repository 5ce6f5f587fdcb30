/*
 * Orders Weekday values by their enum declaration order, and formatOpeningTimes uses it to sort
 * the uncovered days.
 */
package app.model;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OpeningDayComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Casts both arguments, so anything other than a Weekday throws ClassCastException.
        return ComparisonsKt.compareValues(Integer.valueOf(((Weekday) first).ordinal()), Integer.valueOf(((Weekday) second).ordinal()));
    }
}
