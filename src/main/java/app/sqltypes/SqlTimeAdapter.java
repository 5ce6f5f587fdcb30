/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour pattern "hh:mm:ss a" for Gson, so
 * a quarter past three in the afternoon is written as 03:15:00 PM. Its static factory read creates
 * a new adapter only for the exact raw type Time and returns null for every other type. JSON null
 * reads as a null Time, and a null Time writes JSON null.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter for {@link java.sql.Time}. Parsing and formatting are synchronized on the adapter,
 * so it can safely be shared.
 */
final class SqlTimeAdapter extends TypeAdapter {
    static final TypeAdapterFactory read = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Time.class) {
                return new SqlTimeAdapter();
            }
            return null;
        }
    };

    /**
     * hh runs from 01 to 12 and a is the AM/PM marker, so the hour has meaning only together with
     * that marker; the marker text follows the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {

    }

    @Override public void write(JsonWriter out, Object time) throws IOException {
        writeTime(out, (Time) time);
    }

    @Override public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    public void writeTime(JsonWriter out, Time time) throws IOException {
        if (time == null) {
            out.nullValue();
            return;
        }
        String s;
        synchronized (this) {
            s = format.format(time);
        }
        out.value(s);
    }
}
