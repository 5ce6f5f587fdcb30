/*
 * Static logging front end: verbose and debug calls drop their message, and only error calls reach
 * the Android log.
 */
package app.ui.layout;

import android.util.Log;

public final class AppLog {
    public static final AppLog INSTANCE = new AppLog();

    private AppLog() {}

    public static void logVerbose(String tag, String msg) {
        // No-op.
    }

    public static void logDebug(String tag, String msg) {
        // No-op.
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
