/*
 * Draws a horizontal tab strip whose tab views come from a TabAdapter, with a rounded bar along
 * the bottom that slides to the selected tab. setAdapter stores the adapter and calls rebuildTabs,
 * which lays the views out in equal slots and forwards their clicks to onTabClicked. A click never
 * changes selected itself. Writing selected asks the indicator to animate toward selected / count,
 * and each animation frame redraws the bar from the outer adapter's current count and
 * horizontalPadding.
 */
package app.parking.ui2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R

abstract class TabBarView(
    context: Context,
    atts: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, atts, defStyleAttr) {
    interface TabAdapter {
        val count: Int

        fun getView(index: Int): View?
    }

    var onTabClicked: ((TabBarView, Int, View) -> Unit)? = null
    private val horizontalPadding: Int
    private val indicatorHeight: Int
    private val tabContainer: LinearLayout
    private val indicator: Indicator
    @Suppress("MemberVisibilityCanBePrivate")
    var selected = 0
        set(selected) {
            // Without an adapter the index is stored unchecked, and rebuildTabs checks it later.
            // With an adapter, a negative index or one above count throws IllegalArgumentException
            // before the field changes.
            if (selected == field) {
                return
            }

            val adapter = adapter
            if (adapter == null) {
                field = selected
                return
            }

            val count = adapter.count
            require(selected >= 0 && selected <= count) {
                "$selected is < 0 or > $count"
            }

            field = selected
            indicator.updateIndicator()
        }
    private var adapter: TabAdapter? = null

    init {
        horizontalPadding = ResourceHelper.getDimensionPixels(R.dimen.mtrl_standard_iconmenu_text_padding)
        indicatorHeight = ResourceHelper.getDimensionPixels(R.dimen.mtrl_standard_iconmenu_text_padding_vertical_half)
        tabContainer = LinearLayout(context)
        indicator = Indicator(context)
        super.setBackgroundColor(ResourceHelper.getColor(R.color.paynes_gray))
        super.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        tabContainer.orientation = LinearLayout.HORIZONTAL
        // The tabs stop indicatorHeight short of the bottom, leaving that strip to the indicator
        // pinned there.
        super.addView(tabContainer, LayoutBuilders.frameParams(MATCH_PARENT, MATCH_PARENT)
            .withMargins(0, 0, 0, indicatorHeight).getParams())
        super.addView(indicator, LayoutBuilders.frameParams(MATCH_PARENT, indicatorHeight)
            .withGravity(Gravity.BOTTOM).getParams())
    }

    /**
     * Indexes the container's children, which match adapter indices only when no getView call
     * returned null.
     */
    fun getTabAt(index: Int): View {
        return tabContainer.getChildAt(index)
    }

    fun rebuildTabs() {
        tabContainer.removeAllViews()
        val adapter = adapter ?: return

        val count = adapter.count
        // Each tab gets width 0 and weight 1 so all tabs share the width equally. Null views are
        // skipped, but the click lambda still passes the adapter index i.
        for (i in 0 until count) {
            adapter.getView(i)?.let {
                tabContainer.addView(it, LayoutBuilders.linearParams(0, WRAP_CONTENT)
                    .withWeight(1).getParams())
                it.setOnClickListener { view ->
                    onTabClick(i, view)
                }
            }
        }

        // An in-range selection only refreshes the indicator for the new count. Otherwise it falls
        // back to the first tab, e.g. selected 3 with a new count of 2 becomes 0 and the setter
        // animates the bar there.
        if (selected < adapter.count) {
            indicator.updateIndicator()
        } else {
            selected = 0
        }
    }

    private fun onTabClick(index: Int, view: View) {
        onTabClicked?.invoke(this, index, view)
    }

    fun setAdapter(adapter: TabAdapter) {
        this.adapter = adapter
        rebuildTabs()
    }

    private inner class Indicator(
        context: Context,
        atts: AttributeSet?,
        defStyleAttr: Int
    ) : View(context, atts, defStyleAttr) {

        constructor(context: Context) : this(context, null, 0)

        private val thickness: Float = ResourceHelper.dpToPxInt(4).toFloat()
        private val minWidth: Int = ResourceHelper.dpToPxInt(40)
        private val radius: Float = thickness * 0.5f
        private val path = Path()
        private val paint = Paint().apply {
            isAntiAlias = true
        }
        private val color: Int = ResourceHelper.getColor(R.color.battleship_grey)
        /**
         * Starts at -1, so the first animation slides the bar in from beyond the left edge.
         */
        private var position = -1f
        private var targetPosition = position
        private val animator = ValueAnimator().apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 250
        }

        init {
            // Each frame stores the interpolated fraction as position, so a target set mid-flight
            // animates from where the bar currently is.
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                drawIndicator(value)
            }
        }

        private fun drawIndicator(position: Float) {
            val adapter = adapter ?: return
            val count = adapter.count
            if (count == 0) {
                path.reset()
                invalidate()
                return
            }

            this.position = position

            // The indicator width, minus padding on both sides of every tab, split by count. E.g.
            // width 400px, 4 tabs and 10px padding give (400 − 80) / 4 = 80px, and position 0.25
            // gives x = 0.25 × 400 + 10 = 110, so the bar spans 110 to 190.
            val width = 1f / count * (width - 2 * count * horizontalPadding)
            paint.color = color
            val x = position * this.width + horizontalPadding
            val width0 = width.toInt().toFloat()
            // Rounded bar one tab wide, traced from its right edge
            path.reset()
            // Because radius is half of thickness, ry is zero: the ends are semicircles, and the
            // bar spans y from thickness to twice thickness.
            val rx = width0 - radius - radius
            val ry = thickness - radius - radius
            path.moveTo(x + width0, thickness + radius)
            path.rQuadTo(0f, -radius, -radius, -radius)
            path.rLineTo(-rx, 0f)
            path.rQuadTo(-radius, 0f, -radius, radius)
            path.rLineTo(0f, ry)
            path.rQuadTo(0f, radius, radius, radius)
            path.rLineTo(rx, 0f)
            path.rQuadTo(radius, 0f, radius, -radius)
            path.rLineTo(0f, -ry)
            path.close()
            invalidate()
        }

        fun updateIndicator() {
            val adapter = adapter ?: return
            val count = adapter.count
            if (count == 0) {
                animator.cancel()
                drawIndicator(0f)
                return
            }

            // The target is a fraction of the full width, e.g. tab 2 of 4 gives 0.5. An unchanged
            // target returns early, so a running animation is not restarted.
            val targetPosition = selected.toFloat() / count
            if (targetPosition == this.targetPosition) {
                return
            }

            this.targetPosition = targetPosition
            animator.setFloatValues(position, targetPosition)
            animator.start()
        }

        /**
         * Redraws at the current fraction, so the bar's width and x follow the new size without
         * animating.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            drawIndicator(position)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }
    }

    private companion object
}
