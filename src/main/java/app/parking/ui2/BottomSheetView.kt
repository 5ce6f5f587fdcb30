/*
 * Builds a vertical sheet made of a narrow handle row (a list icon with an animated arrow over it)
 * above a colored panel holding a title, a RecyclerView and an empty-state text, with colors and
 * strings chosen by SheetType. The host must add the view to a CoordinatorLayout and then call
 * initBehavior, which installs a BottomSheetBehavior, collapses the sheet and maps state changes
 * onto the arrow animation and the public callbacks. collapseSheet and expandSheet work only after
 * that call. attachToCoordinator separately adds a round location button anchored to the sheet's
 * top end, whose taps reach onMyLocationClickListener.
 */
package app.parking.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.linecorp.apng.ApngDrawable
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A custom bottom sheet view. Starts collapsed once its behavior is initialized and
 * can show a floating action button anchored to the top end of the sheet.
 *
 */
@SuppressLint("ViewConstructor")
class BottomSheetView(context: Context, sheetType: SheetType) : LinearLayout(context) {

    /**
     * The type of sheet to be added to this view.
     */
    enum class SheetType {
        Carpark,
        EatPlay
    }

    /**
     * Optional hooks fired from the behavior callback in initBehavior when the sheet starts
     * dragging, settles collapsed or settles expanded; a null hook means nothing is notified.
     */
    var onBottomSheetDragging: (() -> Unit)? = null
    var onBottomSheetCollapsed: (() -> Unit)? = null
    var onBottomSheetExpanded: (() -> Unit)? = null
    /**
     * Invoked through onFabClicked when the location button added in attachToCoordinator is
     * tapped.
     */
    var onMyLocationClickListener: (() -> Unit)? = null

    private val indicator = ImageView(context)
    /**
     * Animated PNG decoded from a raw resource at construction; it is shown while collapsed and
     * swapped for a static arrow while dragging or expanded.
     */
    private val animatedIcon = ApngDrawable.decode(context.resources, R.raw.animated_arrow)

    /**
     * Public so the host can set its adapter and layout manager; it fills a fixed 295dp tall slot
     * inside the panel.
     */
    val mRecyclerView: RecyclerView = RecyclerView(context)
    private val fabContainer = LinearLayout(context)
    private val emptyText = TextView(context)
    private var expanded = false

    /**
     * Requires initBehavior to have run first, since mBehavior is lateinit and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    fun collapseSheet() {
        mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Same precondition as collapseSheet; the behavior moves to the state and then reports it
     * through the callback registered in initBehavior.
     */
    fun expandSheet() {
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private val backgroundColor: Int
    private lateinit var mBehavior: BottomSheetBehavior<BottomSheetView>

    init {
        backgroundColor = when (sheetType) {
            SheetType.Carpark -> ResourceHelper.getColor(R.color.primaryLight)
            SheetType.EatPlay -> ResourceHelper.getColor(R.color.esSecondaryDark)
        }

        // The location button's anchorId in attachToCoordinator points at this id, so changing it
        // breaks the anchoring.
        id = R.id.bottomSheet
        gravity = Gravity.CENTER
        orientation = VERTICAL

        val iconContainer = SimpleDraweeView(context).apply {
            alpha = 0.8f
            if (sheetType == SheetType.EatPlay) {
                setColorFilter(ResourceHelper.getColor(R.color.esSheetIconTint))
            }
            setActualImageResource(R.drawable.ic_list_sheet)
        }
        // Handle row: a FrameLayout stacks the list icon and a centered indicator row on top of
        // each other, with the indicator pushed down by 4dp.
        val container = FrameLayout(context).apply addIcon@ {
            this@addIcon.addView(
                iconContainer,
                LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build()
            )

            val indicatorLayout = LinearLayout(context).apply addIndicator@ {
                this@addIndicator.gravity = Gravity.CENTER
                indicator.apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(animatedIcon)
                    // Starts at once because initBehavior leaves the sheet collapsed; the
                    // collapsed branch of the callback restarts it after each drag.
                    animatedIcon.start()
                }.also {
                    this@addIndicator.addView(
                        it,
                        LayoutBuilders.linearParams(
                            ResourceHelper.dpToPxInt(22),
                            ResourceHelper.dpToPxInt(22)
                        ).build()
                    )
                }
            }
            this@addIcon.addView(
                indicatorLayout,
                LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .margins(0, ResourceHelper.dpToPxInt(4), 0, 0).build()
            )
        }
        // The handle is fixed at 208 by 13dp and centered by this layout's gravity; with the 31dp
        // peek height the collapsed sheet shows this 13dp row plus the top 18dp of the panel,
        // which holds no text because the title sits 20dp down.
        addView(container, LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(208), ResourceHelper.dpToPxInt(13)).build())

        val sheetTitle = TextView(context).apply {
            setTextColor(ResourceHelper.getColor(R.color.esLightText))
            val sheetTitle = when (sheetType) {
                SheetType.Carpark -> context.getString(R.string.carparks)
                SheetType.EatPlay -> context.getString(R.string.eat_play)
            }
            text = sheetTitle
            typeface = ResourceHelper.getTypeface(R.font.open_sans_semi_bold)
            textSize = 14f
        }

        emptyText.apply {
            setTextColor(ResourceHelper.getColor(R.color.esLightText))
            val textHint = when (sheetType) {
                SheetType.Carpark -> context.getString(R.string.carparks_empty_state)
                SheetType.EatPlay -> context.getString(R.string.eat_play_empty_state)
            }
            text = textHint
            typeface = ResourceHelper.getTypeface(R.font.open_sans_semi_bold)
            textSize = 14f
            gravity = Gravity.CENTER
            // Hidden until setEmptyState(true) swaps it in for the list.
            visibility = View.GONE
        }

        val sheetContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            setBackgroundColor(backgroundColor)

            addView(
                sheetTitle,
                LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPxInt(17))
                    .margins(
                        ResourceHelper.dpToPxInt(10),
                        ResourceHelper.dpToPxInt(20),
                        0,
                        0
                    ).build()
            )

            mRecyclerView.apply {
                overScrollMode = OVER_SCROLL_NEVER
            }.also {
                addView(
                    it, LayoutBuilders.linearParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceHelper.dpToPxInt(295)
                    ).margins(
                        0,
                        ResourceHelper.dpToPxInt(10),
                        0,
                        ResourceHelper.dpToPxInt(10)
                    ).build()
                )
            }

            // The empty text is 212dp tall while the list takes 315dp with its margins, so
            // toggling the empty state changes the height of the expanded sheet.
            addView(
                emptyText, LayoutBuilders.linearParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ResourceHelper.dpToPxInt(212)
                ).gravity(
                    Gravity.CENTER
                ).build()
            )
        }
        addView(
            sheetContainer,
            LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build()
        )
    }

    /**
     * Call at most once: fabContainer is added to the coordinator here, and adding a view that
     * already has a parent throws IllegalStateException.
     */
    fun attachToCoordinator(coordinatorLayout: CoordinatorLayout) {

        fabContainer.apply {
            background = GradientDrawable().apply {
                cornerRadius = ResourceHelper.dpToPxInt(40).toFloat()
                setColor(ResourceHelper.getColor(R.color.esLightText))
            }
            gravity = Gravity.CENTER
            ViewCompat.setElevation(this, 10f)

            val fabIcon = SimpleDraweeView(context).apply { setActualImageResource(R.drawable.ic_location) }
            addView(
                fabIcon, LayoutBuilders.linearParams(
                    ResourceHelper.dpToPxInt(22), ResourceHelper.dpToPxInt(22)
                ).build()
            )
            setOnClickListener { onFabClicked(it) }
        }

        // addView gives the button default CoordinatorLayout.LayoutParams, which is why the cast
        // on the next line succeeds; they are then edited in place.
        coordinatorLayout.addView(fabContainer)
        (fabContainer.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // Anchoring to the sheet's id with TOP|END as both gravities pins the 40dp button to
            // the sheet's top-end corner so it moves with the sheet as it slides; the margins
            // below set its offset from that corner.
            anchorId = R.id.bottomSheet
            anchorGravity = Gravity.TOP or Gravity.END
            gravity = Gravity.TOP or Gravity.END
            width = ResourceHelper.dpToPxInt(40)
            height = ResourceHelper.dpToPxInt(40)

            dodgeInsetEdges = 80
            setMargins(0, 0, ResourceHelper.dpToPxInt(15), ResourceHelper.dpToPxInt(60))
        }
    }

    /**
     * Shows exactly one of the list and the empty text; GONE rather than INVISIBLE so the hidden
     * one takes no space.
     */
    fun setEmptyState(show: Boolean) {
        if (show) {
            mRecyclerView.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.VISIBLE
            emptyText.visibility = View.GONE
        }
    }

    fun setBottomSheetExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * margin is in dp and converted here; the 15dp end margin is restated because setMargins
     * replaces all four sides. Works only after attachToCoordinator, since before that the button
     * has no layout params and the cast fails.
     */
    fun setFABMarginBottom(margin: Int) {
        (fabContainer.layoutParams as CoordinatorLayout.LayoutParams).setMargins(0, 0, ResourceHelper.dpToPxInt(15), ResourceHelper.dpToPxInt(margin))
    }

    /**
     * Must run after this view is added to a CoordinatorLayout: the params are adjusted only when
     * present, and BottomSheetBehavior.from throws IllegalArgumentException unless they are
     * CoordinatorLayout params carrying a BottomSheetBehavior.
     */
    fun initBehavior() {
        (layoutParams as CoordinatorLayout.LayoutParams?)?.let {
            it.width = LayoutParams.MATCH_PARENT
            it.height = LayoutParams.WRAP_CONTENT
            // Installing the behavior here is what lets BottomSheetBehavior.from find it below;
            // insetEdge BOTTOM lets siblings that dodge that edge move out of the sheet's way.
            it.behavior = BottomSheetBehavior<BottomSheetView>(context, null)
            it.insetEdge = Gravity.BOTTOM
        }

        val bottomSheet = BottomSheetBehavior.from(this)
        mBehavior = bottomSheet
        bottomSheet.peekHeight = ResourceHelper.dpToPxInt(31)
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // While dragging, the APNG is replaced by a static down arrow and stopped, so
                    // the arrow freezes as soon as the user grabs the sheet.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        indicator.setImageResource(R.drawable.animated_arrow_down)
                        animatedIcon.stop()
                        onBottomSheetDragging?.invoke()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        indicator.setImageResource(R.drawable.animated_arrow_down)
                        onBottomSheetExpanded?.invoke()
                        expanded = true
                    }
                    // Only on collapse is the animated arrow restored and restarted; other states
                    // such as settling or hidden leave the indicator as it was.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        indicator.setImageDrawable(animatedIcon)
                        animatedIcon.start()
                        onBottomSheetCollapsed?.invoke()
                        expanded = false
                    }
                }
            }
        })
        // Set after the callback is registered, so the change is reported through it whenever the
        // state actually moves to collapsed.
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun onFabClicked(view: View) {
        onMyLocationClickListener?.invoke()
    }
}
