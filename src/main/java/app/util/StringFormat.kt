package app.util

import android.content.Context

/**
 * Text of a push notification's title or body: [key] names a string resource of the app (a
 * localization key), filled in with [args] in the context's language; a key that names no string
 * resource is literal text and is returned as it is.
 */
fun String.Companion.format(context: Context, key: String, vararg args: String): String {
    if (key.isEmpty()) return key
    val resId = context.resources.getIdentifier(key, "string", context.packageName)
    if (resId == 0) return key
    return context.getString(resId, *args)
}
