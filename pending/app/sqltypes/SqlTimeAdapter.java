package app.sqltypes;

import F4.o_2;
import F4.p_2;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter for {@link java.sql.Time}. Parsing and formatting are synchronized on the adapter,
 * so it can safely be shared.
 */
final class SqlTimeAdapter extends o_2 {
    static final p_2 read = new p_2() {
        @Override public o_2 a(F4.d_2 gson, M4.a_2 typeToken) {
            if (typeToken.c() == Time.class) {
                return new SqlTimeAdapter();
            }
            return null;
        }
    };

    /**
     * This is a 12-hour clock with an AM/PM marker. The date fields are absent, so a parsed value
     * falls on the epoch day in the default time zone.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {

    }

    @Override public void d(N4.c_2 out, Object time) throws IOException {
        writeTime(out, (Time) time);
    }

    @Override public Time b(N4.a_2 in) throws IOException {
        // A JSON null is consumed and read as a null time.
        if (in.W() == N4.b_2.NULL) {
            in.P();
            return null;
        }
        String s = in.A();
        try {
            // Building the Time inside the lock only holds it slightly longer. The parse itself is
            // what needs the lock.
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.x(), e);
        }
    }

    public void writeTime(N4.c_2 out, Time time) throws IOException {
        // A null time is written as JSON null.
        if (time == null) {
            out.P();
            return;
        }
        String s;
        synchronized (this) {
            s = format.format(time);
        }
        out.N0(s);
    }
}
