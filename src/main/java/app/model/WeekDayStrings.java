/*
 * Turns a WeekDay into its localized display name by reading day string resources through the main
 * activity.
 */
package app.model;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class WeekDayStrings {

    public static final String toLabel(WeekDay weekDay, MainActivity activity) {
        Intrinsics.checkNotNullParameter(weekDay, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each constant maps to its own day string resource. The null checks run first, so a null
        // day fails there rather than in the switch.
        switch (weekDay) {
            case MONDAY:
                return activity.getStringById(R.string.day_monday);
            case TUESDAY:
                return activity.getStringById(R.string.day_tuesday);
            case WEDNESDAY:
                return activity.getStringById(R.string.day_wednesday);
            case THURSDAY:
                return activity.getStringById(R.string.day_thursday);
            case FRIDAY:
                return activity.getStringById(R.string.day_friday);
            case SATURDAY:
                return activity.getStringById(R.string.day_saturday);
            case SUNDAY:
                return activity.getStringById(R.string.day_sunday);
            // Unreachable while WeekDay has exactly these seven constants; it throws only if a
            // constant is added without a matching case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
