package serializers;

import N7.f_2;

import P7.i0_2;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import L7.b_2;
import q7.t_2;

public final class DateTimeSerializer implements b_2 {
    private final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();
    /**
     * The printer drops milliseconds while the parser accepts them, so an encode then decode round
     * trip truncates to whole seconds.
     */
    private final DateTimeFormatter printer = ISODateTimeFormat.dateTimeNoMillis();
    private final i0_2 descriptor = new i0_2("org.joda.time.DateTime", null, 0);

    @Override
    public f_2 a() {
        return this.descriptor;
    }

    @Override
    public void d(O7.f_2 encoder, Object value) {
        encodeDateTime(encoder, (DateTime) value);
    }

    @Override
    public DateTime c(O7.e_2 decoder) {
        t_2.f(decoder, "decoder");
        // A string not in an ISO form the parser handles makes parseDateTime throw.
        DateTime parseDateTime = this.parser.parseDateTime(decoder.r());
        String expression = "parseDateTime(...)";
        t_2.e(parseDateTime, expression);
        return parseDateTime;
    }

    public void encodeDateTime(O7.f_2 encoder, DateTime value) {
        t_2.f(encoder, "encoder");
        t_2.f(value, "value");
        String print = this.printer.print(value);
        String expression = "print(...)";
        t_2.e(print, expression);
        encoder.E(print);
    }
}
