package app.util;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Reads the server's ISO 8601 timestamps ("2024-05-01T10:15:30Z", "2024-05-01T18:15:30.123+08:00",
 * "2024-05-01T10:15:30") into the device's local time. A timestamp without an offset is taken as
 * local time already.
 */
public final class DateTimeParser {
    private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();

    private DateTimeParser() {
    }

    /**
     * Throws IllegalArgumentException for text that is not an ISO date-time.
     */
    public static LocalDateTime parse(String text) {
        return PARSER.parseDateTime(text).withZone(DateTimeZone.getDefault()).toLocalDateTime();
    }

    public static LocalDateTime parseLocalDateTime(String text) {
        return parse(text);
    }
}
