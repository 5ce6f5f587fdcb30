package app.ui.layout

/**
 * The receiver-less forms of LayoutBuilders' builders that Kotlin callers import
 * (`relativeParams(MATCH_PARENT, WRAP_CONTENT)`).
 */
fun relativeParams(w: Int, h: Int): LayoutBuilders.RelativeParamsBuilder = LayoutBuilders.relativeParams(w, h)

fun flexItem(w: Int, h: Int): LayoutBuilders.FlexItemBuilder = LayoutBuilders.flexItem(w, h)
