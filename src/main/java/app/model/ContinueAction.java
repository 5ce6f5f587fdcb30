package app.model;

import java.util.List;

import com.pelmero.wilsonparking.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The week days' names as string resources, Sunday first: index i is the day whose
 * Calendar.DAY_OF_WEEK is i + 1, the index of Landmark's openings.
 */
public final class ContinueAction {
    public static final Companion Companion = new Companion(null);

    private static final List<Integer> dayNameResIds = CollectionsKt.listOf(new Integer[]{
            R.string.day_sunday,
            R.string.day_monday,
            R.string.day_tuesday,
            R.string.day_wednesday,
            R.string.day_thursday,
            R.string.day_friday,
            R.string.day_saturday
    });

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List<Integer> getDayNameResIds() {
            return dayNameResIds;
        }
    }
}
