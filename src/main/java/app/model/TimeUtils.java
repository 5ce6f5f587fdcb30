/*
 * Converts a time-of-day string carrying a zone offset into hours and minutes, or null when it
 * cannot be parsed.
 */
package app.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.Regex;

public abstract class TimeUtils {
    public static String toShortTime(String fullDate) {
        Regex offsetRegex = new Regex(".*[+-]\\d{2}$");
        // Pads a two-digit offset to the +HHMM form pattern Z parses: "13:45:00+08" becomes
        // "13:45:00+0800".
        if (offsetRegex.matches(fullDate)) {
            fullDate = fullDate.concat("00");
        }

        Locale locale = Locale.US;
        DateFormat inFormat = new SimpleDateFormat("HH:mm:ssZ", locale);

        try {
            Date date = inFormat.parse(fullDate);
            // The output uses the default time zone, not the input offset.
            DateFormat outFormat = new SimpleDateFormat("HH:mm", locale);
            if (date != null) {
                return outFormat.format(date);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
