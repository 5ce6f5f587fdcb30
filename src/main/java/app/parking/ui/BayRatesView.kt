/*
 * Shows a 250dp-high panel. With no items it holds a centred eligibility image; otherwise it holds
 * a title header above a horizontal, page-snapping RecyclerView of the items with a bar-style page
 * indicator. setItems is the entry point: it saves the scroll position, tears down and rebuilds
 * the children through rebuildLayout and setupRecycler, then restores the position. Each rebuild
 * creates a fresh RecyclerView, LinearLayoutManager and MultiTypeAdapter. The delegate is kept in
 * mDelegate so later rebuilds hand it to the new adapter, and setDelegate also pushes it to the
 * current one.
 */
package app.parking.ui

import app.ui.layout.LayoutBuilders
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.databinding.BookingRoute
import app.language.LanguageAware
import app.model.AppLanguage
import app.parking.ui2.MultiTypeAdapter
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.R
import kotlin.math.max
import kotlin.math.min

class BayRatesView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : LinearLayout(context, attrs, defStyleAttr),
    LanguageAware {

    constructor(context: Context) : this(context, null, 0)

    private val binding = BookingRoute.inflate(LayoutInflater.from(context))

    private var recyclerView: RecyclerView? = null

    private var items: List<Any> = emptyList()
    private var adapter: MultiTypeAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Last restored or requested position; setItems falls back to it when there is no layout
     * manager yet or it reports no visible item.
     */
    private var scrollPosition = 0

    var mDelegate: BookingTicketListener? = null

    fun setItems(items: List<Any>?) {
        val newItems = items ?: emptyList()
        val sameSize = this.items.size == newItems.size
        // The position is read from the layout manager of the RecyclerView that is about to be
        // replaced, before rebuildLayout discards it.
        val firstVisibleItemPosition =
            (this.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                ?.takeIf { it != RecyclerView.NO_POSITION } ?: scrollPosition
        this.items = newItems.toList()
        rebuildLayout()
        adapter?.setItems(this.items)
        // The position survives only when the item count is unchanged. With 5 old items showing
        // index 2, 5 new items reopen at 2, while 4 new items restart at 0.
        scrollPosition = if (sameSize) firstVisibleItemPosition else 0
        layoutManager?.scrollToPosition(scrollPosition)
    }

    fun scrollToPosition(position: Int) {
        layoutManager?.scrollToPosition(position)
        scrollPosition = position
    }

    init {
        layoutParams = LayoutBuilders.linearParams(MATCH_PARENT, ResourceHelper.dpToPxInt(250))
            .build()
        orientation = VERTICAL
        background = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = intArrayOf(
                ResourceHelper.getColor(R.color.colorPrimary),
                ResourceHelper.getColor(R.color.colorBayRatesGradientEnd)
            )
        }
    }

    private fun rebuildLayout() {
        // Clearing all children first is needed because binding.root is the same view on every
        // rebuild, and addView rejects a child that still has a parent.
        removeAllViews()
        if (items.isEmpty()) {
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = intArrayOf(
                    ResourceHelper.getColor(R.color.colorPrimary),
                    ResourceHelper.getColor(R.color.colorBayRatesGradientEnd)
                )
            }
            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.ic_parking_eligibility_info)
                    layoutParams =
                        LayoutBuilders.relativeParams(WRAP_CONTENT, WRAP_CONTENT).withMargins(
                            ResourceHelper.dpToPxInt(60),
                            0,
                            ResourceHelper.dpToPxInt(60),
                            0
                        ).centerInParent().params
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    adjustViewBounds = true
                })
        } else {
            setBackgroundColor(ResourceHelper.getColor(R.color.colorBayRateBackground))
            addView(
                binding.root,
                LayoutBuilders.relativeParams(MATCH_PARENT, WRAP_CONTENT).withMargins(
                    ResourceHelper.dpToPxInt(18),
                    ResourceHelper.dpToPxInt(12),
                    0,
                    ResourceHelper.dpToPxInt(12),
                ).alignParentStart().params
            )

            setupRecycler(context, items, mDelegate)
            addView(recyclerView, LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).build())
        }
    }

    private fun setupRecycler(
        context: Context,
        items: List<Any>,
        delegate: BookingTicketListener?
    ) {
        // Inside apply, layoutManager and adapter name the RecyclerView's own properties. The
        // qualified assignments copy the same objects into this view's fields so that setItems and
        // setDelegate can reach them later.
        recyclerView = BayRatesRecyclerView(context).apply {
            clipToPadding = false
            layoutParams = LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).build()
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this@BayRatesView.layoutManager = layoutManager
            this@BayRatesView.adapter = MultiTypeAdapter(context, items, delegate)
            adapter = this@BayRatesView.adapter

            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            // A fling settles on a single item, and PageIndicatorDecoration treats the first
            // visible position as the current page.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(this)
            addItemDecoration(PageIndicatorDecoration())
            addItemDecoration(BayRatesItemSpacing())
        }
    }

    /**
     * The language argument is not read; setText with a resource id resolves the string against
     * the view's current resources.
     */
    override fun onLanguageChanged(language: AppLanguage) {
        binding.title.setText(R.string.booking_rates)
    }

    fun setDelegate(delegate: BookingTicketListener) {
        this.mDelegate = delegate
        adapter?.setDelegate(delegate)
    }

    private class BayRatesRecyclerView(context: Context) : RecyclerView(context)

    private class BayRatesItemSpacing() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each item gets 18dp on both sides, so adjacent pages sit 36dp apart, and 15dp below.
            // The indicator bars are drawn 7.5dp above the bottom edge, in the middle of that
            // strip.
            outRect.right = ResourceHelper.dpToPxInt(18)
            outRect.left = ResourceHelper.dpToPxInt(18)
            outRect.bottom = ResourceHelper.dpToPxInt(15)
        }
    }

    /**
     * Draws one flat bar per adapter item beneath the item views near the bottom, with the first
     * visible item's bar painted white over the hint-coloured ones. currentOffset, the x of the
     * first bar's centre, persists between frames so the row can scroll when it is wider than the
     * view. lastPosition keeps the highlight when no item is visible. The adapter is read with !!,
     * so this must be attached only to a RecyclerView that already has one, as setupRecycler
     * ensures.
     */
    private class PageIndicatorDecoration : RecyclerView.ItemDecoration() {
        private var lastPosition = -1
        private var currentOffset = 0f
        private val dotRadius = ResourceHelper.dpToPx(7.5f)
        private val bottomMargin = dotRadius

        private val dotWidth = ResourceHelper.dpToPxInt(41)
        private val dotHeight = ResourceHelper.dpToPxInt(3)
        private val dotGap = ResourceHelper.dpToPxInt(9)

        private val dotPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)

            val layoutManager = parent.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val itemCount = parent.adapter!!.itemCount

            // Bars are 41dp wide with 9dp gaps, so 3 items need 3*41 + 2*9 = 141dp.
            val totalWidth =
                (dotWidth * itemCount) + (dotGap * (Math.max(0, itemCount - 1)))

            val dotY = parent.height - bottomMargin

            val itemWidth = dotWidth + dotGap
            val centerPos = parent.width / itemWidth

            val activePosition =
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) lastPosition else firstVisibleItemPosition

            // At minScrollOffset the last bar's right edge sits 5dp inside the right edge.
            // maxScrollOffset reduces to dotWidth/2, which puts the first bar's left edge at x =
            // 0.
            val minScrollOffset =
                parent.width - totalWidth - ResourceHelper.dpToPxInt(5) + dotWidth / 2f
            val maxScrollOffset =
                parent.width - ResourceHelper.dpToPxInt(5) - parent.width + dotWidth / 2f + ResourceHelper.dpToPxInt(
                    5
                )

            // A row narrower than the view is centred. For 141dp in 360dp the first centre is
            // (360-141)/2 + 20.5 = 130dp, giving bars at 130, 180 and 230. A wider row that still
            // has a positive offset, such as one left over from a centred state, moves to the
            // left-aligned start.
            if (parent.width > totalWidth) {
                currentOffset = (parent.width - totalWidth) / 2f + dotWidth / 2f
            } else if (parent.width < totalWidth && currentOffset > 0) {
                currentOffset = maxScrollOffset
            }

            val cx = currentOffset + activePosition * itemWidth

            // Shift the indicator row when the active dot falls outside the view
            if (cx + dotWidth / 2f > parent.width) {
                currentOffset -=
                    if (currentOffset >= maxScrollOffset) (itemWidth * (centerPos / 2f)) + maxScrollOffset + ((dotWidth / 2f - (parent.width - dotWidth / 2f - dotGap) % itemWidth) / 2f) else itemWidth * (centerPos / 2f)
                // centerPos is the count of whole 50dp slots across the view, 7 for 360dp. Each
                // shift is half of that, 3.5 slots or 175dp, with an extra term when the row
                // already sits at its limit. The clamp keeps the row from scrolling past either
                // end.
                currentOffset = max(currentOffset, minScrollOffset)
            } else if (cx - dotWidth / 2f < 0) {
                currentOffset +=
                    if (currentOffset <= minScrollOffset) itemWidth * (centerPos / 2f) + maxScrollOffset + ((dotWidth / 2f - (parent.width - dotWidth / 2f - dotGap) % itemWidth) / 2f) else itemWidth * (centerPos / 2f)
                currentOffset = min(currentOffset, maxScrollOffset)
            }

            val activeDotX = currentOffset + activePosition * itemWidth

            // Draw dots
            drawInactiveDots(c, currentOffset, dotY.toFloat(), itemCount)

            // Draw active dot
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                // With no visible item the highlight goes at the last known position, or is
                // skipped if none has been seen yet. lastPosition is updated only from a real
                // position.
                if (lastPosition != -1) {
                    drawActiveDot(c, activeDotX, dotY.toFloat())
                }
                return
            }

            drawActiveDot(c, activeDotX, dotY.toFloat())
            lastPosition = activePosition
        }

        private fun drawActiveDot(c: Canvas, cx: Float, dotY: Float) {
            // Both draw methods share dotPaint, so each sets its colour before drawing. The active
            // bar is drawn after the inactive row and covers the bar at the same position.
            dotPaint.color = ResourceHelper.getColor(R.color.colorWhite)
            c.drawRect(
                cx - dotWidth / 2f,
                dotY - dotHeight / 2f,
                cx + dotWidth / 2f,
                dotY + dotHeight / 2f,
                dotPaint
            )
        }

        private fun drawInactiveDots(c: Canvas, currentOffset: Float, dotY: Float, itemCount: Int) {
            dotPaint.color = ResourceHelper.getColor(R.color.colorTextHint)
            val itemWidth = dotWidth + dotGap
            var nextCenterX = currentOffset

            for (i in 0 until itemCount) {
                c.drawRect(
                    nextCenterX - dotWidth / 2f,
                    dotY - dotHeight / 2f,
                    nextCenterX + dotWidth / 2f,
                    dotY + dotHeight / 2f,
                    dotPaint
                )
                nextCenterX += itemWidth
            }

        }
    }

    companion object
}
