/*
 * Loads a drawable resource and returns its bitmap as a Compose ImageBitmap; a resource that is
 * not a BitmapDrawable throws ClassCastException.
 */
package app.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable

fun ImageBitmap.Companion.loadResourceBitmap(res: Resources, resId: Int): ImageBitmap {
    val drawable = res.getDrawable(resId, null) as BitmapDrawable
    val bitmap = drawable.bitmap

    return bitmap.asImageBitmap()
}
