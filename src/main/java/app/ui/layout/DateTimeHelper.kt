/*
 * Converts ISO 8601 timestamps into epoch milliseconds, and epoch milliseconds into localized
 * relative-time text for display.
 */
package app.ui.layout

import android.text.format.DateUtils

import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

object DateTimeHelper {
    private val TAG = DateTimeHelper::class.java.simpleName

    private val isoNoMillisFormatter = ISODateTimeFormat.dateTimeNoMillis()
    private val isoFormatter = ISODateTimeFormat.dateTime()

    /**
     * Tries the full ISO format with fractional seconds first, then the form without them, both
     * read in UTC; if neither parses, it logs and returns null.
     */
    fun parseIsoTimestamp(isoTimestamp: String): Long? {
        return try {
            val dateTime = isoFormatter
                    .withZone(DateTimeZone.UTC)
                    .parseDateTime(isoTimestamp)
            dateTime.millis
        } catch (e1: Exception) {
            try {
                val dateTime = isoNoMillisFormatter
                        .withZone(DateTimeZone.UTC)
                        .parseDateTime(isoTimestamp)
                dateTime.millis
            } catch (e2: Exception) {
                // Log the top five stack frames of the failure
                val stackTrace = e2.stackTrace
                for (i in 0 until 5) {
                    val element = stackTrace[i]
                    Logger.log(TAG, element.className + "." + element.methodName + "(" + element.fileName + ":" + element.lineNumber + ")")
                }
                null
            }
        }
    }

    /**
     * Measures from the current clock at call time with minute resolution, so the text for the
     * same argument changes as time passes.
     */
    fun getRelativeTimeSpan(timeMillis: Long): String {
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS) as String
    }
}
