/*
 * Checks how DurationFormatter writes a span between two times, or a count of minutes, as text.
 * The boolean picks short units (hr, min) or long ones (hour, minute), and each unit is singular
 * or plural by its count.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DurationFormatterTest {

    @Test
    public void periodsPrintHoursAndMinutesWithSingularAndPluralUnits() {
        DurationFormatter formatter = new DurationFormatter(ApplicationProvider.getApplicationContext());
        LocalDateTime start = new LocalDateTime(2026, 12, 1, 10, 0, 30);

        // 65 minutes splits into 1 hr and 5 mins; the 30 seconds in start fall on both ends.
        assertEquals("1 hr 5 mins", formatter.formatPeriod(start, start.plusMinutes(65), true));
        // 26 hours stay as hours, with no days unit.
        assertEquals("26 hours 1 minute", formatter.formatPeriod(start, start.plusHours(26).plusMinutes(1), false));
        // Zero hours are left out, and the seconds are dropped.
        assertEquals("1 min", formatter.formatMinutes(1, true));
        assertEquals("1 hour 30 minutes", formatter.formatMinutes(90, false));
    }
}
