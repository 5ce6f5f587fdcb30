/*
 * Shows a list of coupon filter options grouped under headers and lets the user toggle them, then
 * on Done stores the choice in the auth store and passes it to the listener. When the view is
 * bound, the fragment subscribes to the stored coupon filters, copies them into a SelectionTracker
 * and fills filterOptions with header and option rows for the adapter. Each option row listens to
 * the tracker and redraws itself when its own option changes, and a click toggles that option in
 * the tracker. Language changes reach every created row through boundViews. Listeners are dropped
 * when the view is unbound, and the store subscription is dropped when the view is destroyed.
 */
package app.coupon

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SelectionTracker
import app.language.LanguageAware
import app.request.AppStore2 as AuthStore
import app.request.AppStore
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import app.model.AppLanguage
import app.model.ProductCategory as CouponFilterType
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.widget.BindableView
import app.parking.ui2.HeaderBar

class CouponFilterFragment : BaseController(), LanguageAware {
    /**
     * Assigned in createView, so calling onLanguageChanged before createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSelectCouponFilterView: CouponFilterSelectorView
    // Each entry pairs a view type (0 = section header, 1 = filter option) with its data
    private val filterOptions = mutableListOf<Pair<Int, Any>>()
    /**
     * Holds the working selection while the screen is open; nothing reaches the store until Done.
     */
    private val selectionState = SelectionTracker()
    /**
     * Collects every row the adapter creates, including rows not currently bound, so a language
     * change can refresh all of them.
     */
    private val boundViews = mutableListOf<BindableView>()
    private val disposables = CompositeDisposable()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // The view type is the first element of the pair, so filterOptions alone decides which row
        // class the adapter uses.
        override fun getItemViewType(position: Int): Int = filterOptions[position].first

        override fun getItemCount(): Int = filterOptions.size

        // The payload type must match the view type: 0 carries a string resource id, 1 carries a
        // CouponFilterType. A mismatch fails the cast here.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder.itemViewType) {
            // Header rows get their string resource id and the current language, which is read
            // from the app store state.
            0 -> (holder.itemView as BindableView).onLanguageUpdated(
                filterOptions[position].second,
                (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
            )

            1 -> {
                val option = filterOptions[position].second as CouponFilterType
                // Selection is read from the tracker at bind time, so a recycled row shows the
                // current state for its new option.
                val selected = selectionState.isSelected(option)
                (holder.itemView as BindableView).onLanguageUpdated(
                    Pair(option, selected),
                    (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
                )
            }

            else -> throw IllegalArgumentException()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            // Headers are not tracker listeners because they have no selection state.
            0 -> HeaderView(parent.context).also { boundViews.add(it) }
            1 -> FilterItemView(parent.context).also {
                // Each row registers with the tracker once, when it is created, and not on each
                // bind, so a row keeps listening after it is rebound to another option.
                selectionState.addListener(it)
                boundViews.add(it)
                // A click only toggles the tracker; the row's look changes when the tracker
                // notifies its listeners.
                it.onFilterItemClicked = { option -> selectionState.toggle(option) }
            }

            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
            .run { FilterHolder(this) }
    }

    /**
     * Receives the final selection when Done is pressed.
     */
    var listener: CarparkFilterCallback? = null

    override fun onLanguageChanged(language: AppLanguage) {
        // Re-applies the title resource so its text resolves in the new language.
        mSelectCouponFilterView.resetTitle()
        boundViews.forEach { it.onLanguageSelected(language) }
    }

    override fun createView(context: Context): View {
        mSelectCouponFilterView = CouponFilterSelectorView(context)

        // Back pops the controller without dispatching, so any toggles made on this screen are not
        // stored.
        mSelectCouponFilterView.onBackClicked = {
            (MainApplication.requireContainer().authStore.state as AuthStore.State).couponFilters
            popController()
        }

        // Clears only the working selection; the stored filters stay unchanged until Done.
        mSelectCouponFilterView.onClearClicked = {
            selectionState.clearSelection()
        }

        // The store is updated first, then the listener is told, then the screen closes.
        mSelectCouponFilterView.onDoneClicked = {
            MainApplication.requireContainer().authStore.dispatch(
                AuthStore.Action.SetCouponFilters(selectionState.selectedItems)
            )
            listener?.onCarparksSelected(selectionState.selectedItems as Set<CouponFilterType>)
            popController()
        }

        // Must run before the first layout, because the selector view's span lookup reads the
        // adapter it is given here.
        mSelectCouponFilterView.setAdapter(adapter)

        return mSelectCouponFilterView
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // Maps each auth store state to its coupon filters; distinctUntilChanged resets the
        // tracker only when the filter set differs from the last one seen, and updates arrive on
        // the main thread because they end up changing views.
        val selectedCarparksStream = MainApplication.requireContainer()
            .toObservable(MainApplication.requireContainer().authStore)
            .observeOn(AndroidSchedulers.mainThread())
            .map { (it as AuthStore.State).couponFilters }
            .distinctUntilChanged()

        // Added to disposables, which are cleared in onDestroyView and not on unbind.
        disposables.add(selectedCarparksStream
            .subscribe { selectionState.setSelectedItems(it as Collection<*>) })

        // Clearing first keeps rows from being duplicated when the view is bound again.
        filterOptions.clear()

        // Headers hold string resource ids, so their text can be resolved again on a language change.
        filterOptions.add(Pair(0, R.string.carpark_filter_type))
        // The list ends up with six rows: headers at positions 0 and 3, and options at 1, 2, 4 and
        // 5.
        filterOptions.add(Pair(1, CouponFilterType.EV_CHARGING))
        filterOptions.add(Pair(1, CouponFilterType.HOURLY_PARKING))

        filterOptions.add(Pair(0, R.string.carpark_filter_category))
        filterOptions.add(Pair(1, CouponFilterType.FREE_HOUR))
        filterOptions.add(Pair(1, CouponFilterType.CASH_COUPONS))

        adapter.notifyDataSetChanged()
    }

    override fun onViewUnbound(view: View) {
        super.onViewUnbound(view)
        // Detaches every row from the tracker so views of the unbound screen stop receiving
        // selection changes.
        selectionState.removeAllListeners()
        // After this, only rows created later receive language changes.
        boundViews.clear()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // clear() disposes the subscriptions but keeps the CompositeDisposable usable for the next
        // onViewBound.
        disposables.clear()
    }

    private class FilterHolder(view: View) : RecyclerView.ViewHolder(view)

    class FilterItemView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr), BindableView, SelectionTracker.SelectionListener {
        private val icon: ImageView
        private val label: TextView

        private val iconSize = ResourceHelper.getDimensionPixels(R.dimen.list_item_desc_text_size)
        private val labelSize = ResourceHelper.getDimensionPixels(R.dimen.filter_selector_item_size)
        private val labelMargin = ResourceHelper.getDimensionPixels(R.dimen.content_padding_medium)
        private val itemHeight = ResourceHelper.getDimensionPixels(R.dimen.large_button_height)

        /**
         * The option this row is bound to; it is null until the first onLanguageUpdated call.
         */
        private var selectedOption: CouponFilterType? = null

        var onFilterItemClicked: ((CouponFilterType) -> Unit)? = null

        init {
            // Uses the theme's selectableItemBackground for touch feedback, and falls back to
            // R.color.white_0 if the attribute has no value.
            val a = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
            val resId = a.getResourceId(0, R.color.white_0)
            a.recycle()

            setBackgroundResource(resId)

            icon = ImageView(context)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            // The icon is a square whose side comes from labelSize, with iconSize as its start
            // margin.
            addView(icon, LayoutBuilders.frameParams(labelSize, labelSize).margins(iconSize, 0, 0, 0).gravity(Gravity.START or Gravity.CENTER_VERTICAL).build())

            label = TextView(context)
            label.setPadding(0, 0, iconSize, 0)
            label.gravity = Gravity.CENTER_VERTICAL
            label.textSize = 13f
            label.setTextColor(ResourceHelper.getColor(R.color.white_0))
            label.typeface = ResourceHelper.getTypeface(R.font.proxima_nova_semibold)
            label.maxLines = 3
            label.ellipsize = TextUtils.TruncateAt.END
            addView(label, LayoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).margins(labelMargin, 0, 0, 0).build())

            layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight).build()
            setOnClickListener(::onItemClick)

            // Goes through the setSelected override so a new row starts dimmed, with alpha 0.5 and
            // white text.
            isSelected = false
        }

        private fun onItemClick(view: View) {
            // Throws if the row is clicked before it has been bound to an option.
            onFilterItemClicked?.invoke(selectedOption!!)
        }

        private fun bindLabel(option: CouponFilterType, language: AppLanguage) {
            // The text is resolved through the view's context, so it follows whatever resources
            // that context currently uses.
            label.text = option.getLabel(context)
        }

        private fun applySelection(option: CouponFilterType, selected: Boolean) {
            // Every row hears every change, so each row ignores options other than its own;
            // toggling FREE_HOUR reaches all four rows, but only the row bound to FREE_HOUR
            // changes.
            if (selectedOption == null || option != selectedOption) return
            isSelected = selected
        }

        override fun onSelectionChanged(item: Any?, selected: Boolean) {
            // The cast throws if the tracker reports an item that is not a CouponFilterType.
            applySelection(item as CouponFilterType, selected)
        }

        override fun onLanguageSelected(language: AppLanguage) {
            // Does nothing for a row that has not been bound yet.
            selectedOption?.let { bindLabel(it, language) }
        }

        override fun onLanguageUpdated(data: Any, language: AppLanguage) {
            // The adapter's type-1 branch supplies this pair; any other payload fails the cast.
            val (option, selected) = data as Pair<CouponFilterType, Boolean>

            selectedOption = option
            icon.setImageDrawable(ResourceHelper.getDrawable(option.iconRes))

            bindLabel(option, language)

            isSelected = selected
        }

        override fun setSelected(selected: Boolean) {
            // Calling super keeps the view's selected state in sync, so state-based drawables such
            // as the background follow it.
            super.setSelected(selected)

            if(selected) {
                icon.alpha = 1.0f
                label.setTextColor(ResourceHelper.getColor(R.color.grey_0))
            }
            else {
                icon.alpha = 0.5f
                label.setTextColor(ResourceHelper.getColor(R.color.white_0))
            }
        }
    }

    class HeaderView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attr, defStyleAttr), BindableView {
        /**
         * Zero means no text has been set yet, and onLanguageSelected checks for it.
         */
        private var pendingTextResId = 0

        private val padding = ResourceHelper.getDimensionPixels(R.dimen.list_item_desc_text_size)
        private val bottomPadding = ResourceHelper.getDimensionPixels(2131165746)

        init {
            setPadding(padding, padding, padding, bottomPadding)
            gravity = Gravity.CENTER_VERTICAL
            textSize = 18f
            setTextColor(ResourceHelper.getColor(R.color.grey_0))
            typeface = ResourceHelper.getTypeface(R.font.proxima_nova_bold)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END

            layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.wide_button_height)).build()
        }

        override fun onLanguageUpdated(data: Any, language: AppLanguage) {
            // The data must be the string resource id added to filterOptions.
            pendingTextResId = data as Int
            // Keeping the id, not the resolved string, lets onLanguageSelected resolve the text
            // again later.
            setText(pendingTextResId)
        }

        override fun onLanguageSelected(language: AppLanguage) {
            if (pendingTextResId != 0) setText(pendingTextResId)
        }
    }

    /**
     * Builds a vertical layout with a header bar holding back and clear, a list filling the
     * remaining height, and a raised bar with the Done button.
     */
    class CouponFilterSelectorView(
            context: Context
    ) : LinearLayout(context) {
        private val sidePadding = ResourceHelper.getDimensionPixels(R.dimen.content_padding_large)
        private val innerPadding = ResourceHelper.getDimensionPixels(2131165746)
        private val bottomPadding = ResourceHelper.getDimensionPixels(R.dimen.content_padding_normal)

        /**
         * With one column every row is full width; with columnCount set to 2, headers would still
         * span both columns while options would pair up two per row.
         */
        private val columnCount = 1

        private val toolbar: HeaderBar
        private val recyclerView: RecyclerView
        /**
         * Set through setAdapter; the span lookup throws if the list lays out before that call.
         */
        private lateinit var mAdapter: RecyclerView.Adapter<*>

        var onClearClicked: (() -> Unit)? = null
        var onDoneClicked: (() -> Unit)? = null
        var onBackClicked: (() -> Unit)? = null

        init {
            setBackgroundResource(R.color.grey_1)
            orientation = LinearLayout.VERTICAL


            toolbar = HeaderBar(context)
            toolbar.addLeftView(ImageView(context).also {
                it.setImageResource(R.drawable.toolbar_icon_arrow_left)
                it.setColorFilter(ResourceHelper.getColor(R.color.button_stroke))
            }, this::onBackClick, ResourceHelper.dpToPxInt(9))
            toolbar.addRightView(TextView(context).also {
                it.setPadding(innerPadding, 0, 0, 0)
                it.gravity = Gravity.CENTER_VERTICAL
                it.textSize = 16f
                it.setTextColor(ResourceHelper.getColor(R.color.button_stroke))
                it.typeface = ResourceHelper.getTypeface(R.font.proxima_nova_semibold)
                it.setText(R.string.carpark_filter_clear)
                it.layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).build()
            }, this::onClearClick, ResourceHelper.getDimensionPixels(R.dimen.content_padding_large))
            toolbar.setTitle(R.string.carpark_filter_title)
            addView(toolbar, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.header_height)).build())

            recyclerView = RecyclerView(context)
            recyclerView.layoutManager = GridLayoutManager(context, columnCount).also {
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Header rows, view type 0, span all columns; option rows take one.
                    override fun getSpanSize(position: Int) = if (mAdapter.getItemViewType(position) == 0) columnCount else 1
                }
            }
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // With padding not clipped, the last rows can scroll up past the bottom padding.
            recyclerView.clipToPadding = false
            recyclerView.setPadding(0, 0, 0, bottomPadding)
            // Height 0 with weight 1 gives the list all the space left between the toolbar and the
            // Done bar.
            addView(recyclerView, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).weight(1).build())

            addView(FrameLayout(context).also {
                it.setBackgroundResource(R.color.grey_1)
                // An 8dp elevation makes the Done bar cast a shadow over the list.
                ViewCompat.setElevation(it, ResourceHelper.dpToPx(8f).toFloat())

                it.addView(TextView(context).also {
                    it.background = GradientDrawable().apply {
                        cornerRadius = ResourceHelper.dpToPx(4f).toFloat()
                        setColor(ResourceHelper.getColor(R.color.daybreak))
                    }
                    it.setPadding(sidePadding, 0, sidePadding, 0)
                    it.gravity = Gravity.CENTER
                    it.textSize = 20f
                    it.setTextColor(ResourceHelper.getColor(R.color.grey_1))
                    it.typeface = ResourceHelper.getTypeface(R.font.proxima_nova_semibold)
                    it.setText(R.string.carpark_filter_done)
                    it.maxLines = 1
                    it.ellipsize = TextUtils.TruncateAt.END
                    it.setOnClickListener(this::onDoneClick)
                }, LayoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.large_button_height)).margins(sidePadding, sidePadding, sidePadding, sidePadding)
                        .build())
            }, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build())
        }

        /**
         * Each click handler forwards to its callback and does nothing when the callback is null.
         */
        private fun onClearClick(view: View) {
            onClearClicked?.invoke()
        }

        private fun onDoneClick(view: View) {
            onDoneClicked?.invoke()
        }

        private fun onBackClick(view: View) {
            onBackClicked?.invoke()
        }

        fun resetTitle() = toolbar.setTitle(R.string.carpark_filter_title)

        /**
         * Keeps its own reference because the span lookup needs view types, while the list only
         * needs the adapter.
         */
        fun setAdapter(adapter: RecyclerView.Adapter<*>) {
            mAdapter = adapter
            recyclerView.adapter = adapter
        }
    }
}
