package app.carpark.map

import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * A {@link android.view.ViewTreeObserver.OnPreDrawListener} that
 * translates a layout so that its bottom centre sits at the point
 * given by the x/y params, then removes itself.
 *
 */
class MarkerTranslateListener(private val layout: FrameLayout,
                              private val x: Int,
                              private val y: Int)
    : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Centres the layout horizontally on x; for example, left 100, width 40 and x 150 give a
        // translation of 30.
        layout.translationX = x - (layout.left + (0.5f * layout.width))
        layout.translationY = y.toFloat() - (layout.top + layout.height)

        // Removed after the first pass, so later layouts keep this offset and are not shifted
        // again.
        layout.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
