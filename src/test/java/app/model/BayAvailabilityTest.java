/*
 * Reads three carpark:bays JSON objects through Bay.Companion.fromJson and checks how the display
 * text, monthly-full flag, last update time and count come out when fields are present, set to the
 * string "null", blank or absent. All three cases sit in one test, so the first failing assertion
 * hides the checks after it.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A car park's live availability as carpark:bays sends it and the detail and list show it: the
 * server's display text, or the dash when it sent none usable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BayAvailabilityTest {
    @Test
    public void displayTextIsKeptAndBlankOrNullTextGivesTheDash() throws Exception {
        // The full case carries every field, and last_update is an ISO instant in UTC that should
        // come back as epoch milliseconds.
        Bay full = Bay.Companion.fromJson(new JSONObject("{\"carpark_id\":\"a\",\"guest_available\":0,"
                + "\"guest_available_display\":\"Full\",\"monthly_is_full\":true,\"last_update\":\"2026-12-15T09:00:00Z\"}"));
        // The display value is the four-character string "null", not JSON null, yet
        // getGuestAvailableDisplay is expected to return null; guest_available still reads as 150.
        Bay unsaid = Bay.Companion.fromJson(new JSONObject("{\"carpark_id\":\"b\",\"guest_available\":150,\"guest_available_display\":\"null\"}"));
        // Whitespace-only display text, with no count, flag or last_update, exercises the
        // defaults: the dash, false and null.
        Bay blank = Bay.Companion.fromJson(new JSONObject("{\"carpark_id\":\"c\",\"guest_available_display\":\"  \"}"));

        assertEquals("Full", full.getGuestAvailableDisplayOrDash());
        assertTrue(full.isMonthlyIsFull());
        // 1797325200000 is 2026-12-15T09:00:00Z counted in milliseconds since the epoch.
        assertEquals(Long.valueOf(1797325200000L), full.getLastUpdate());
        assertNull(unsaid.getGuestAvailableDisplay());
        assertEquals("-", unsaid.getGuestAvailableDisplayOrDash());
        assertEquals(150, unsaid.getAvailableCount());
        assertEquals("-", blank.getGuestAvailableDisplayOrDash());
        assertFalse(blank.isMonthlyIsFull());
        assertNull(blank.getLastUpdate());
    }
}
