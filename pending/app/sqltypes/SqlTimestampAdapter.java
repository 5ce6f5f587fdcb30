package app.sqltypes;

import F4.o_2;
import F4.p_2;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Adapter for {@link java.sql.Timestamp} that delegates to the adapter registered for
 * {@code java.util.Date}.
 */
class SqlTimestampAdapter extends o_2 {
    static final p_2 read = new p_2() {
        @Override public o_2 a(F4.d_2 gson, M4.a_2 typeToken) {
            if (typeToken.c() == java.sql.Timestamp.class) {
                // The delegate is fetched once, when this factory matches. Timestamps therefore
                // follow whatever format serves java.util.Date, not a pattern of their own.
                o_2 dateTypeAdapter = gson.l(Date.class);
                return new SqlTimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };

    private final o_2 dateAdapter;

    private SqlTimestampAdapter(o_2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public void d(N4.c_2 out, Object timestamp) throws IOException {
        writeTimestamp(out, (java.sql.Timestamp) timestamp);
    }

    @Override public java.sql.Timestamp b(N4.a_2 in) throws IOException {
        // Null handling and parse errors come from the delegate. Only the milliseconds are copied,
        // so nanoseconds beyond them are zero.
        Date date = (Date) dateAdapter.b(in);
        if (date != null) {
            return new java.sql.Timestamp(date.getTime());
        }
        return null;
    }

    public void writeTimestamp(N4.c_2 out, Timestamp timestamp) throws IOException {
        // Timestamp extends java.util.Date, so it goes to the delegate unconverted.
        dateAdapter.d(out, timestamp);
    }
}
