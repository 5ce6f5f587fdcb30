package app.ui.layout

/**
 * The receiver forms of ResourceHelper's lookups that Kotlin callers write on a number or a
 * resource id (`12.dpToPxInt()`, `R.string.x.getStringForCurrentLanguage(arg)`).
 */
fun Int.dpToPxInt(): Int = ResourceHelper.dpToPxInt(this)

fun Int.getColor(): Int = ResourceHelper.getColor(this)

fun Int.getStringForCurrentLanguage(vararg args: Any?): String? =
    ResourceHelper.getStringForCurrentLanguage(this, *args)

fun Int.getPluralForCurrentLanguage(quantity: Int, vararg args: Any?): String? =
    ResourceHelper.getPluralForCurrentLanguage(this, quantity, *args)
