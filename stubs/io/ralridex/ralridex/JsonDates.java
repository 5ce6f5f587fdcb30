// Stand-in for the backend SDK (io.ralridex.ralridex): reads a date as the server writes it,
// {"$date": <milliseconds since 1970>} or {"$date": "<ISO 8601 text>"}.
package io.ralridex.ralridex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONObject;

public final class JsonDates {
    private JsonDates() {
    }

    public static Date decode(JSONObject json) {
        if (json == null || !json.has("$date")) return null;
        Object value = json.opt("$date");
        if (value instanceof Number) return new Date(((Number) value).longValue());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(String.valueOf(value));
        } catch (ParseException e) {
            return null;
        }
    }
}
