/*
 * Detects at class load whether java.sql.Date can be loaded, and only then fills public static
 * hooks for Gson. These are two DefaultDateTypeAdapter.DateType instances, which turn a parsed
 * java.util.Date into a java.sql.Date or Timestamp by copying its milliseconds, and the three
 * factories exposed by the SQL adapters. When detection fails every hook is null, so callers must
 * check SQL_TYPES_SUPPORTED before using them.
 */
package app.sqltypes;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypesSupport {
    /* check whether java.sql.* classes are supported */
    public static final boolean SQL_TYPES_SUPPORTED;
    static {
        boolean sqlTypesSupported;
        try {
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException notFound) {
            sqlTypesSupported = false;
        }
        SQL_TYPES_SUPPORTED = sqlTypesSupported;
    }

    public static DefaultDateTypeAdapter.DateType sqlDateFactory;
    public static DefaultDateTypeAdapter.DateType sqlTimestampFactory;
    public static TypeAdapterFactory sqlDateAdapterFactory;
    public static TypeAdapterFactory sqlTimeAdapterFactory;
    public static TypeAdapterFactory sqlTimestampAdapterFactory;
    static {
        // This block must follow the one above, because static initializers run in textual order
        // and this one reads SQL_TYPES_SUPPORTED. The adapter classes are touched only in this
        // branch, so they are never loaded when java.sql is missing.
        if (SQL_TYPES_SUPPORTED) {
            sqlDateFactory = new DefaultDateTypeAdapter.DateType(Date.class) {
                @Override protected Date deserialize(java.util.Date value) {
                    return new Date(value.getTime());
                }
            };
            sqlTimestampFactory = new DefaultDateTypeAdapter.DateType(Timestamp.class) {
                @Override protected Timestamp deserialize(java.util.Date value) {
                    return new Timestamp(value.getTime());
                }
            };
            sqlDateAdapterFactory = SqlDateAdapter.read;
            sqlTimeAdapterFactory = SqlTimeAdapter.read;
            sqlTimestampAdapterFactory = SqlTimestampAdapter.read;
        } else {
            sqlDateFactory = null;
            sqlTimestampFactory = null;
            sqlDateAdapterFactory = null;
            sqlTimeAdapterFactory = null;
            sqlTimestampAdapterFactory = null;
        }
    }
}
