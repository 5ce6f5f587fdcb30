package app.sqltypes;

import F4.o_2;
import F4.p_2;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter for {@link java.sql.Date}. Parsing and formatting are synchronized on the adapter,
 * so it can safely be shared.
 */
final class SqlDateAdapter extends o_2 {
    /**
     * Matches only the exact class, so subclasses of java.sql.Date get null here and fall through
     * to other factories.
     */
    static final p_2 read = new p_2() {
        @Override public o_2 a(F4.d_2 gson, M4.a_2 typeToken) {
            if (typeToken.c() == java.sql.Date.class) {
                return new SqlDateAdapter();
            }
            return null;
        }
    };

    /**
     * SimpleDateFormat keeps mutable state while parsing and formatting, so every use below is
     * synchronized on this adapter. It uses the default locale and time zone, so month names and
     * the midnight instant differ between devices.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {

    }

    @Override public void d(N4.c_2 out, Object date) throws IOException {
        writeDate(out, (java.sql.Date) date);
    }

    @Override public java.sql.Date b(N4.a_2 in) throws IOException {
        // A JSON null is consumed and read as a null date rather than parsed.
        if (in.W() == N4.b_2.NULL) {
            in.P();
            return null;
        }
        String s = in.A();
        try {
            java.util.Date utilDate;
            synchronized (this) {
                utilDate = format.parse(s);
            }
            // Only the millisecond value is kept. The pattern has no time fields, so this is
            // midnight in the default time zone.
            return new java.sql.Date(utilDate.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.x(), e);
        }
    }

    public void writeDate(N4.c_2 out, java.sql.Date date) throws IOException {
        // A null date is written as JSON null.
        if (date == null) {
            out.P();
            return;
        }
        String s;
        synchronized (this) {
            s = format.format(date);
        }
        out.N0(s);
    }
}
