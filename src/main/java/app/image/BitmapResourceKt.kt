package app.image

import T.J_2
import T.t0_2

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable

fun t0_2.a_2.loadResourceBitmap(res: Resources, resId: Int): t0_2 {
    // The resource must decode to a BitmapDrawable, or the cast throws.
    val drawable = res.getDrawable(resId, null) as BitmapDrawable
    val bitmap = drawable.bitmap

    return J_2.c(bitmap)
}
