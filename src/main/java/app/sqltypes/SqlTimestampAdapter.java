/*
 * Reads and writes java.sql.Timestamp by handing the work to whatever adapter Gson supplies for
 * java.util.Date, so timestamps share that adapter's text format. The factory looks that adapter
 * up each time Gson asks it for Timestamp, and returns null for any other type.
 */
package app.sqltypes;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Adapter for {@link java.sql.Timestamp} that delegates to the adapter registered for
 * {@code java.util.Date}.
 */
class SqlTimestampAdapter extends TypeAdapter {
    static final TypeAdapterFactory read = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == java.sql.Timestamp.class) {
                TypeAdapter dateTypeAdapter = gson.getAdapter(Date.class);
                return new SqlTimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };

    private final TypeAdapter dateAdapter;

    private SqlTimestampAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public void write(JsonWriter out, Object timestamp) throws IOException {
        writeTimestamp(out, (java.sql.Timestamp) timestamp);
    }

    @Override public java.sql.Timestamp read(JsonReader in) throws IOException {
        // A null result from the Date adapter is returned as null; otherwise the millisecond value
        // is copied into a new Timestamp.
        Date date = (Date) dateAdapter.read(in);
        if (date != null) {
            return new java.sql.Timestamp(date.getTime());
        }
        return null;
    }

    public void writeTimestamp(JsonWriter out, Timestamp timestamp) throws IOException {
        // A Timestamp is a java.util.Date, so the Date adapter accepts it directly.
        dateAdapter.write(out, timestamp);
    }
}
