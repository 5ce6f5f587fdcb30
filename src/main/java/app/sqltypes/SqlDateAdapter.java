/*
 * Converts java.sql.Date to and from JSON strings in the month-name pattern "MMM d, yyyy" for
 * Gson. The static factory read gives Gson a new adapter, with its own formatter, only when the
 * requested raw type is exactly java.sql.Date. For any other type it returns null, so Gson keeps
 * searching. JSON null maps to a null Date in both directions.
 */
package app.sqltypes;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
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
final class SqlDateAdapter extends TypeAdapter {
    static final TypeAdapterFactory read = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == java.sql.Date.class) {
                return new SqlDateAdapter();
            }
            return null;
        }
    };

    /**
     * SimpleDateFormat keeps mutable state while it works, which is why every use below holds this
     * adapter's lock; month names follow the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {

    }

    @Override public void write(JsonWriter out, Object date) throws IOException {
        writeDate(out, (java.sql.Date) date);
    }

    @Override public java.sql.Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a JSON number and returns its text.
        String s = in.nextString();
        try {
            java.util.Date utilDate;
            synchronized (this) {
                // DateFormat.parse(String) needs only a leading match, so text after a complete
                // date is ignored; a string that fails to match from its start throws
                // ParseException.
                utilDate = format.parse(s);
            }
            return new java.sql.Date(utilDate.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    public void writeDate(JsonWriter out, java.sql.Date date) throws IOException {
        if (date == null) {
            out.nullValue();
            return;
        }
        String s;
        synchronized (this) {
            s = format.format(date);
        }
        out.value(s);
    }
}
