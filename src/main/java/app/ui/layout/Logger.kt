package app.ui.layout

import android.util.Log

/**
 * The debug log that DateTimeHelper writes its parse failures to.
 */
object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
