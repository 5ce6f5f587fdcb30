/*
 * Parses opening entries with CarparkOpeningTime.parser.fromJson, then formats the whole list
 * against the app's Resources, and separately checks ShortPeriodFee's period rule. The two opening
 * tests share the Monday-to-Friday entry and differ only in the second entry, which shows how odd
 * day lists and missing times are handled.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A car park's "opening" and "hourly" entries as the car park details show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarparkRatesAndOpeningTimesTest {
    @Test
    public void openingTimesAreListedByDayRunsWithTheClosedDaysLast() throws Exception {
        // days_of_week is a pipe-separated list; the second entry has an empty slot and a 9, and
        // no end_time, yet only days 2 and 4 are expected for it, so neither the empty slot nor 9
        // yields a day.
        JSONArray opening = new JSONArray("[{\"days_of_week\":\"1|2|3|4|5\",\"start_time\":\"07:00\",\"end_time\":\"22:00\"},"
                + "{\"days_of_week\":\"2|4||9\",\"start_time\":\"23:00\"}]");
        List<CarparkOpeningTime> times = new ArrayList<>();
        for (int i = 0; i < opening.length(); i++) {
            // Each entry is parsed on its own; only the formatter sees the whole list, so days 6
            // and 7, which no entry names, come out as one Closed line at the end.
            times.add(CarparkOpeningTime.parser.fromJson(opening.getJSONObject(i)));
        }
        // Robolectric's application context supplies the Resources the formatter takes its text
        // from.
        Resources resources = ApplicationProvider.getApplicationContext().getResources();

        // Consecutive days collapse to a hyphenated range, days that are not consecutive are
        // joined with " / ", and a missing end_time leaves the time range open after the hyphen.
        assertEquals(Arrays.asList("Monday-Friday 07:00-22:00", "Tuesday / Thursday 23:00-", "Saturday-Sunday Closed"),
                CarparkOpeningTime.parser.formatOpeningTimes(times, resources));
    }

    @Test
    public void openingTimeWithNoDaysIsLeftOutAndItsDaysShowClosed() throws Exception {
        // A days_of_week of a lone pipe names no day, so this entry's 08:00-20:00 never shows and
        // Saturday and Sunday stay Closed.
        JSONArray opening = new JSONArray("[{\"days_of_week\":\"1|2|3|4|5\",\"start_time\":\"07:00\",\"end_time\":\"22:00\"},"
                + "{\"days_of_week\":\"|\",\"start_time\":\"08:00\",\"end_time\":\"20:00\"}]");
        List<CarparkOpeningTime> times = new ArrayList<>();
        for (int i = 0; i < opening.length(); i++) {
            times.add(CarparkOpeningTime.parser.fromJson(opening.getJSONObject(i)));
        }
        Resources resources = ApplicationProvider.getApplicationContext().getResources();

        assertEquals(Arrays.asList("Monday-Friday 07:00-22:00", "Saturday-Sunday Closed"),
                CarparkOpeningTime.parser.formatOpeningTimes(times, resources));
    }

    @Test
    public void hourlyRatesWithoutBothTimesAreNotValidPeriods() throws Exception {
        // Both start_time and end_time are present, so this is a valid period. The fee stays the
        // string "25".
        ShortPeriodFee day = ShortPeriodFee.Companion.fromJson(new JSONObject("{\"fee\":\"25\",\"start_time\":\"08:00\",\"end_time\":\"20:00\"}"));
        // A JSON null end_time makes isValidPeriod false, even though the fee is still read.
        ShortPeriodFee open = ShortPeriodFee.Companion.fromJson(new JSONObject("{\"fee\":\"18\",\"start_time\":\"20:00\",\"end_time\":null}"));

        assertEquals("25", day.getFee());
        assertTrue(day.isValidPeriod());
        assertFalse(open.isValidPeriod());
    }
}
