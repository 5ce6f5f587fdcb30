package app.util

import android.content.Context

/**
 * The text of a message key that the server sends (such as "notification.payment_notice.failed.body"):
 * the string resource of that name, dots read as underscores, with the args filled into its
 * placeholders in order (a null arg as ""). A key that no resource carries is shown as it came.
 */
fun String.Companion.getLocalizedString(context: Context, key: String, vararg args: Any?): String {
    val id = context.resources.getIdentifier(key.replace('.', '_'), "string", context.packageName)
    if (id == 0) return key
    if (args.isEmpty()) return context.getString(id)
    return context.getString(id, *args.map { it ?: "" }.toTypedArray())
}
