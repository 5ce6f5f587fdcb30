/*
 * Shows car-park filter options in a two-column grid under section headers, and lets the user
 * toggle them, clear them all, or confirm them. onViewBound builds the list with an Rx chain: app
 * config from the auth store is kept once loaded, extended with fixed charging and plug entries,
 * grouped by group type, and flattened into (viewType, payload) pairs that replace `items` on the
 * main thread. The selection itself lives in the app store's filterOptionSelection. Taps dispatch
 * ToggleFilterOption, and a second subscription pushes the current set into a SelectionTracker
 * whose listeners are the option views. Every view the adapter creates is kept in attachedViews so
 * language changes can reach it, and onLanguageChanged needs createView to have set filterView
 * first.
 */
package app.carpark.map

import app.ui.layout.LayoutBuilders
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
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
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.coupon.analytics.FeatureFlags
import app.core.SelectionTracker
import app.language.LanguageAware
import app.model.AppLanguage
import app.model.I18NString
import app.model.ServiceType
import app.parking.ui2.HeaderBar
import app.parking.ui2.LanguageListener
import app.request.AppStore
import app.request.AppStore2
import app.booking.AppConfig
import app.ui.layout.ResourceHelper
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController

/**
 * A view to allow the user select car park filter
 */
class SelectCarParkFilterFragment : BaseController(), LanguageAware {

    /**
     * Vertical layout of a header bar, a weighted grid list and an elevated footer holding the
     * Done button; the owning fragment fills in the three callback properties.
     */
    class SelectCarParkFilterView(context: Context) : LinearLayout(context) {
        /**
         * Kept here as well as on recyclerView because the span lookup reads view types from it;
         * setAdapter must run before the grid lays out, or this lateinit access throws.
         */
        private lateinit var adapter: RecyclerView.Adapter<*>
        private val headerPadding = ResourceHelper.getDimensionPixels(R.dimen.normal_padding)
        private val sectionPadding = ResourceHelper.getDimensionPixels(R.dimen.large_padding)
        private val footerPadding = ResourceHelper.getDimensionPixels(R.dimen.small_padding)
        /**
         * Two columns: header rows span both, option cells take one each.
         */
        private val gridSpanCount = 2
        private val toolbar = HeaderBar(context)
        private val recyclerView = RecyclerView(context)
        /**
         * Nullable callbacks; a tap while one is unset does nothing.
         */
        var onBackClicked: (() -> Unit)? = null
        var onClearClicked: (() -> Unit)? = null
        var onDoneClicked: (() -> Unit)? = null

        init {
            setBackgroundResource(R.color.background_color)
            orientation = VERTICAL

            // Toolbar
            toolbar.addLeftView(
                ImageView(toolbar.context).apply {
                    setImageResource(R.drawable.ic_delete)
                    setColorFilter(ResourceHelper.getColor(R.color.ivory))
                },
                ::dispatchBack,
                ResourceHelper.dpToPx(9f)
            )
            // The right-hand text clears every selected option through dispatchClear.
            toolbar.addRightView(
                TextView(toolbar.context).apply {
                    setPadding(sectionPadding, 0, 0, 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setTextSize(16F)
                    setTextColor(ResourceHelper.getColor(R.color.ivory))
                    typeface = ResourceHelper.getTypeface(R.font.nunitosans_extrabold)
                    setText(R.string.common_button_clear)
                    // Filling the toolbar's height lets CENTER_VERTICAL gravity centre the text
                    // within the bar.
                    layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).build()
                },
                ::dispatchClear,
                ResourceHelper.getDimensionPixels(R.dimen.normal_padding),
                0
            )
            // Initial title; showSelectionTitle later replaces it with a different string.
            toolbar.setTitle(R.string.carpark_refine_search)
            addView(toolbar, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.header_bar_height)).build())

            // List
            val layoutManager = GridLayoutManager(recyclerView.context, gridSpanCount)
            // View type 0 (header) takes gridSpanCount columns and any other type takes 1, so
            // items [header, opt, opt, header, opt] lay out as rows [header], [opt, opt],
            // [header], [opt].
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 0) gridSpanCount else 1
                }
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.overScrollMode = OVER_SCROLL_NEVER
            // With clipToPadding off, the bottom padding adds space after the last row while items
            // still draw through the padded area as they scroll.
            recyclerView.clipToPadding = false
            recyclerView.setPadding(0, 0, 0, footerPadding)
            // Zero height with weight 1 gives the list whatever height the toolbar and footer
            // leave.
            addView(recyclerView, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).weight(1).build())

            // Footer
            val footer = FrameLayout(context)
            footer.setBackgroundResource(R.color.background_color)
            // Elevation makes the footer cast a shadow over the list scrolling beneath it.
            ViewCompat.setElevation(footer, ResourceHelper.dpToPx(8f).toFloat())
            footer.addView(
                TextView(footer.context).apply {
                    // Rounded button background is built in code rather than from a drawable
                    // resource.
                    background = GradientDrawable().apply {
                        cornerRadius = ResourceHelper.dpToPx(4f).toFloat()
                        setColor(ResourceHelper.getColor(R.color.dark_tangerine))
                    }
                    setPadding(headerPadding, 0, headerPadding, 0)
                    gravity = Gravity.CENTER
                    setTextSize(20F)
                    setTextColor(ResourceHelper.getColor(R.color.background_color))
                    typeface = ResourceHelper.getTypeface(R.font.nunitosans_extrabold)
                    setText(R.string.carpark_done_button)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setOnClickListener(::dispatchDone)
                },
                LayoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.large_item_height))
                    .margins(headerPadding, headerPadding, headerPadding, headerPadding)
                    .build()
            )
            addView(footer, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build())
        }

        /**
         * The View argument is unused; it exists so the method reference matches the click
         * listener signature.
         */
        private fun dispatchClear(view: View) {
            onClearClicked?.invoke()
        }

        private fun dispatchDone(view: View) {
            onDoneClicked?.invoke()
        }

        private fun dispatchBack(view: View) {
            onBackClicked?.invoke()
        }

        /**
         * Called on every language change to swap the toolbar title to the settings string.
         */
        fun showSelectionTitle() {
            toolbar.setTitle(R.string.carpark_settings)
        }

        /**
         * Stores the adapter for the span lookup, then attaches it to the list.
         */
        fun setAdapter(adapter: RecyclerView.Adapter<*>) {
            this.adapter = adapter
            recyclerView.adapter = adapter
        }
    }

    /**
     * Single-line section header whose text is a string resource id handed over by
     * onLanguageUpdated and re-applied by onLanguageSelected.
     */
    class FilterHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : AppCompatTextView(context, attrs, defStyle), LanguageListener {
        private val horizontalPadding = ResourceHelper.getDimensionPixels(R.dimen.filter_item_padding)
        private val bottomPadding = ResourceHelper.getDimensionPixels(R.dimen.large_padding)
        /**
         * Zero means no title has been bound yet, so onLanguageSelected leaves the text alone.
         */
        private var titleRes = 0

        init {
            setPadding(horizontalPadding, horizontalPadding, horizontalPadding, bottomPadding)
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(18F)
            setTextColor(ResourceHelper.getColor(R.color.cyan_blue))
            typeface = ResourceHelper.getTypeface(R.font.nunitosans_bold)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixels(R.dimen.filter_header_height)).build()
        }

        /**
         * setText with a resource id resolves it again against the current resources, refreshing
         * the header after a language switch.
         */
        override fun onLanguageSelected(language: AppLanguage) {
            if (titleRes != 0) {
                setText(titleRes)
            }
        }

        override fun onLanguageUpdated(item: Any, language: AppLanguage) {
            // The adapter passes a string resource id for view type 0; any other payload throws
            // ClassCastException here.
            val titleRes = item as Int
            this.titleRes = titleRes
            setText(titleRes)
        }
    }

    /**
     * Grid cell with an icon and a title of up to three lines, bound from an (option, selected)
     * pair; a tap reports its option, and tracker updates change its highlight.
     */
    class FilterOptionItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : FrameLayout(context, attrs, defStyle), LanguageListener, SelectionTracker.SelectionListener {
        private val horizontalPadding = ResourceHelper.getDimensionPixels(R.dimen.filter_item_padding)
        private val iconSize = ResourceHelper.getDimensionPixels(R.dimen.icon_size)
        private val textStartMargin = ResourceHelper.getDimensionPixels(R.dimen.filter_text_start)
        private var itemHeight = ResourceHelper.getDimensionPixels(R.dimen.filter_item_height)
        private val icon = SimpleDraweeView(context)
        private val titleView = TextView(context)
        /**
         * Holds the bound option, whether or not it is selected; it stays null until the first
         * bind, and onItemClick and onLanguageSelected use !! on it, so both throw before then.
         */
        private var selectedOption: ServiceType.FilterOption? = null
        var onFilterItemClicked: ((ServiceType.FilterOption) -> Unit)? = null

        init {
            // Reads the theme's selectableItemBackground for touch feedback, falling back to a
            // colour resource when the attribute is absent; the TypedArray must be recycled after
            // use.
            val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
            setBackgroundResource(typedArray.getResourceId(0, R.color.light_blue_grey))
            typedArray.recycle()
            // CENTER_INSIDE shrinks large icons to fit the square without cropping and does not
            // enlarge small ones.
            icon.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            addView(icon, LayoutBuilders.frameParams(iconSize, iconSize).margins(horizontalPadding, 0, 0, 0).gravity(Gravity.START or Gravity.CENTER_VERTICAL).build())
            titleView.setPadding(0, 0, horizontalPadding, 0)
            titleView.gravity = Gravity.CENTER_VERTICAL
            titleView.setTextSize(13F)
            titleView.setTextColor(ResourceHelper.getColor(R.color.light_blue_grey))
            titleView.typeface = ResourceHelper.getTypeface(R.font.nunitosans_extrabold)
            titleView.maxLines = 3
            titleView.ellipsize = TextUtils.TruncateAt.END
            // The title fills the cell, offset by textStartMargin so it starts clear of the icon.
            addView(titleView, LayoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).margins(textStartMargin, 0, 0, 0).build())
            layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight).build()
            setOnClickListener(::onItemClick)
            // Starting deselected runs the setSelected override below, so an unbound cell shows
            // the dimmed style.
            isSelected = false
        }

        private fun onItemClick(view: View) {
            onFilterItemClicked?.invoke(selectedOption!!)
        }

        /**
         * Uses the option's display name, and when that is null or blank falls back to the service
         * type's name. The Kotlin literal "\\n" is a backslash followed by n, so that
         * two-character sequence, not a real newline, is stripped from the result.
         */
        private fun updateTitle(option: ServiceType.FilterOption, language: AppLanguage) {
            var title = option.displayName?.translate(language)
            if (title.isNullOrBlank()) {
                title = option.serviceType?.name?.translate(language)
            }
            titleView.text = title?.replace("\\n", "")
        }

        /**
         * The tracker is expected to send FilterOption items; the cast throws otherwise.
         */
        override fun onSelectionChanged(item: Any, selected: Boolean) {
            updateSelection(item as ServiceType.FilterOption, selected)
        }

        override fun onLanguageSelected(language: AppLanguage) {
            updateTitle(selectedOption!!, language)
        }

        override fun onLanguageUpdated(item: Any, language: AppLanguage) {
            // Unchecked cast; for view type 1 the adapter passes Pair(option, isSelected).
            val (option, selected) = item as Pair<ServiceType.FilterOption, Boolean>
            selectedOption = option
            icon.setImageURI(option.image)
            updateTitle(option, language)
            isSelected = selected
            // Recycled cells can move between groups, so the height is reset on every bind: Plug
            // options get large_item_height and all others filter_item_height.
            if (selectedOption?.serviceType?.groupType == ServiceType.GroupType.Plug) {
                itemHeight = ResourceHelper.getDimensionPixels(R.dimen.large_item_height)
                layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight).build()
            } else {
                itemHeight = ResourceHelper.getDimensionPixels(R.dimen.filter_item_height)
                layoutParams = LayoutBuilders.viewParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight).build()
            }
        }

        /**
         * The tracker notifies every listener, so each cell ignores changes except for the option
         * it shows; the match uses FilterOption equality.
         */
        fun updateSelection(item: ServiceType.FilterOption, selected: Boolean) {
            if (selectedOption != null && item == selectedOption) {
                isSelected = selected
            }
        }

        /**
         * Keeps the look in step with the state: selected shows a fully opaque icon and cyan text,
         * unselected shows a half-transparent icon and grey text.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)

            if (selected) {
                icon.alpha = 1.0F
                titleView.setTextColor(ResourceHelper.getColor(R.color.cyan_blue))
            } else {
                icon.alpha = 0.5F
                titleView.setTextColor(ResourceHelper.getColor(R.color.light_blue_grey))
            }
        }
    }

    /**
     * Plain holder; binding goes through the LanguageListener interface of the item view.
     */
    private class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Pairs of view type and payload: 0 carries a header string resource id, 1 carries a
     * FilterOption; the whole list is replaced on each emission.
     */
    private var items = arrayListOf<Pair<Int, Any>>()
    /**
     * Relays the app store's selection set to the option views registered as listeners.
     */
    private val selectionStore = SelectionTracker()
    /**
     * Every header and option view the adapter has created, kept for language broadcasts and
     * cleared on unbind.
     */
    private val attachedViews = arrayListOf<View>()
    /**
     * Holds the two subscriptions made in onViewBound until onDestroyView clears them.
     */
    private val disposables = CompositeDisposable()

    private lateinit var filterView: SelectCarParkFilterView

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].first
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A header binds its resource id; an option binds a pair of itself and whether the app
            // store's selection contains it, read at bind time.
            val item = when (holder.itemViewType) {
                0 -> items[position].second
                1 -> {
                    // Service type option item
                    val option = items[position].second as ServiceType.FilterOption
                    val appState = MainApplication.requireContainer().store.state as AppStore.State
                    val isSelected = appState.filterOptionSelection.contains(option)
                    Pair(option, isSelected)
                }
                else -> throw IllegalArgumentException()
            }
            (holder.itemView as LanguageListener).onLanguageUpdated(item, (MainApplication.requireContainer().store.state as AppStore.State).appLanguage)
        }

        // Registers each new view for language updates; option views also join the selection
        // tracker and dispatch a toggle to the app store when tapped.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                0 -> {
                    // Header
                    FilterHeaderView(parent.context).apply {
                        attachedViews.add(this)
                    }
                }
                1 -> {
                    // Service type option item
                    FilterOptionItemView(parent.context).apply {
                        selectionStore.addListener(this)
                        attachedViews.add(this)
                        onFilterItemClicked = { option ->
                            MainApplication.requireContainer().store.dispatch(AppStore.Action.ToggleFilterOption(option))
                        }
                    }
                }
                else -> {
                    throw IllegalArgumentException("Unknown view type $viewType")
                }
            }
            return FilterViewHolder(view)
        }
    }

    /**
     * A blank display name becomes null so that updateTitle falls back to the service type's name.
     */
    private fun toFilterOption(serviceType: ServiceType): ServiceType.FilterOption {
        val displayName = serviceType.displayName.takeIf { !it.isBlank() }
        return ServiceType.FilterOption(serviceType, displayName, serviceType.image)
    }

    /**
     * Change the language.
     *
     * @param language Specify the locale language
     */
    override fun onLanguageChanged(language: AppLanguage) {
        // Changes the toolbar title, then has every created header and option view resolve its
        // text again for the new language.
        filterView.showSelectionTitle()
        for (childView in attachedViews) {
            (childView as LanguageListener).onLanguageSelected(language)
        }
    }

    /**
     * Called when view is bound to layout.
     *
     * @param view The bound view
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        val appContainer = MainApplication.requireContainer()

        // Auth store state delivered on the main thread and shared, so chains built on it use one
        // upstream subscription.
        val authStore = app.rx.RxStore.observe(appContainer.authStore).observeOn(AndroidSchedulers.mainThread()).share()

        // Only the app config part of the auth store state is used from here on.
        val api = authStore
            .map { state ->
                (state as AppStore2.State).appConfig
            }
            .share()

        // First, load service types from the car park API state
        val serviceTypesState = api
            .filter { !it.isInProgress && it.data != null }
            .map {
                // Copies the config's list into a new ArrayList so the fixed entries can be
                // appended without altering the config's own list.
                ArrayList((it.data as AppConfig).servicetypes)
            }
            .observeOn(Schedulers.io())
            .map {
                // Append fixed charging bay and plug options
                it.addAll(
                    arrayOf(
                        ServiceType(
                            "1",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.ChargingBay,
                            I18NString.fromSingleValue("Medium Charge Bay (4-20 kW)"),
                            I18NString.fromSingleValue("Medium Charge Bay (4-20 kW)"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),
                        ServiceType(
                            "2",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.ChargingBay,
                            I18NString.fromSingleValue("Quick Charge Bay (40 kW)"),
                            I18NString.fromSingleValue("Quick Charge Bay (40 kW)"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),

                        ServiceType(
                            "3",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.Plug,
                            I18NString.fromSingleValue("CCS/SAE"),
                            I18NString.fromSingleValue("CCS/SAE"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),
                        ServiceType(
                            "4",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.Plug,
                            I18NString.fromSingleValue("CHADeMO"),
                            I18NString.fromSingleValue("CHADeMO"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),
                        ServiceType(
                            "2",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.Plug,
                            I18NString.fromSingleValue("TESLA"),
                            I18NString.fromSingleValue("TESLA"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),
                        ServiceType(
                            "2",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.Plug,
                            I18NString.fromSingleValue("Type 2"),
                            I18NString.fromSingleValue("Type2"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),
                        ServiceType(
                            "2",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.Plug,
                            I18NString.fromSingleValue("Type 3"),
                            I18NString.fromSingleValue("Type 3"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        ),
                        ServiceType(
                            "2",
                            null,
                            ServiceType.Category.Unknown,
                            false,
                            ServiceType.GroupType.Plug,
                            I18NString.fromSingleValue("J-1772"),
                            I18NString.fromSingleValue("J-1772"),
                            true,
                            true,
                            true,
                            "https://mobile-cp-staging.example/files/icon%403x.png?expiredAt=1667193305&signature=SIGNATURE_PLACEHOLDER",
                            1,
                            I18NString.fromSingleValue("")
                        )
                    )
                )
                // The list, now config types followed by eight fixed entries (two ChargingBay and
                // six Plug), passes on; the appending runs on the io scheduler.
                it
            }

        // Then, group service types by its group type
        val groupState = serviceTypesState
            .map { serviceTypes ->
                val groupService = LinkedHashSet<ServiceType.FilterOption>()
                // Like groupService, each group is a LinkedHashSet, so options keep list order and
                // equal options appear only once.
                val groupChargingBay = LinkedHashSet<ServiceType.FilterOption>()
                val groupParkingTypes = LinkedHashSet<ServiceType.FilterOption>()
                val groupPlug = LinkedHashSet<ServiceType.FilterOption>()

                serviceTypes
                    .filter { it.showInRefineSearch }
                    .groupBy {
                        // Grouping by groupType lets each group be routed into its own set below;
                        // group types other than the four handled are dropped.
                        it.groupType
                    }
                    .forEach { (groupType, types) ->
                        when (groupType) {
                            // Service options are always kept.
                            ServiceType.GroupType.Service -> {
                                groupService.addAll(types.map { toFilterOption(it) })
                            }
                            ServiceType.GroupType.ChargingBay -> {
                                // Charging bay options, like plug options, are kept only when EV
                                // charging is enabled.
                                if (FeatureFlags.config.isEvChargingEnabled)
                                    groupChargingBay.addAll(types.map { toFilterOption(it) })
                            }
                            ServiceType.GroupType.ParkingTypes -> {
                                for (serviceType in types) {
                                    // A parking type whose English name contains "i-Hourly" is
                                    // kept only when the hourly flag is on; every other parking
                                    // type is always kept.
                                    val name = serviceType.name.translate(AppLanguage.English)
                                    if (name.contains("i-Hourly")) {
                                        if (FeatureFlags.config.isHourlyEnabled) {
                                            groupParkingTypes.add(toFilterOption(serviceType))
                                        }
                                    } else {
                                        groupParkingTypes.add(toFilterOption(serviceType))
                                    }
                                }
                            }
                            ServiceType.GroupType.Plug -> {
                                if (FeatureFlags.config.isEvChargingEnabled)
                                    groupPlug.addAll(types.map { toFilterOption(it) })
                            }
                            else -> {
                            }
                        }
                    }
                // These keys are read back in itemsState, so the names must match there.
                hashMapOf(
                    "Service" to groupService,
                    "ChargingBay" to groupChargingBay,
                    "ParkingType" to groupParkingTypes,
                    "Plug" to groupPlug
                )
            }
        // Finally, create a flat list for view, with group headers inserted
        val itemsState = groupState
            .map { set ->
                val size = set.size
                // A missing key falls back to an empty set, so that section shows only its header.
                val service = set["Service"] ?: LinkedHashSet()
                val chargingBay = set["ChargingBay"] ?: LinkedHashSet()
                val parkingType = set["ParkingType"] ?: LinkedHashSet()
                val plug = set["Plug"] ?: LinkedHashSet()
                // Capacity is the four map entries, enough for at most four header rows, plus all
                // options; with 3 service, 0 charging, 2 parking and 0 plug options that gives 4 +
                // 5 = 9.
                val resultList = ArrayList<Pair<Int, Any>>(size + service.size + chargingBay.size + parkingType.size + plug.size)

                // Sections appear in a fixed order of Service, Charging Bay, Parking Types, Plug.
                // Headers are added even when a section is empty, while the EV sections are
                // skipped entirely, header included, when the flag is off.
                resultList.add(Pair(0, R.string.carpark_label_service))
                for (serviceType in service) {
                    resultList.add(Pair(1, serviceType))
                }

                if (FeatureFlags.config.isEvChargingEnabled) {
                    resultList.add(Pair(0, R.string.carpark_label_charging_bay))
                    for (serviceType in chargingBay) {
                        resultList.add(Pair(1, serviceType))
                    }
                }

                resultList.add(Pair(0, R.string.carpark_service_group_type_parking_types))
                for (serviceType in parkingType) {
                    resultList.add(Pair(1, serviceType))
                }

                if (FeatureFlags.config.isEvChargingEnabled) {
                    resultList.add(Pair(0, R.string.carpark_service_group_type_plug))
                    for (serviceType in plug) {
                        resultList.add(Pair(1, serviceType))
                    }
                }
                // Each item is Pair(0, header string id) or Pair(1, FilterOption), matching the
                // adapter's view types.
                resultList
            }
            .observeOn(AndroidSchedulers.mainThread())
        // On the main thread the list is swapped in whole and the grid fully rebound.
        disposables.add(itemsState.subscribe {
            items = it
            adapter.notifyDataSetChanged()
        })

        // App store state observed on the main thread, separately from the auth store.
        val store = app.rx.RxStore.observe(appContainer.store).observeOn(AndroidSchedulers.mainThread()).share()

        // Listen to selected service type filter options
        val optionSelectionState = store
            .map {
                (it as AppStore.State).filterOptionSelection
            }
            .share()

        disposables.add(optionSelectionState.subscribe {
            // Hands the current selection to the tracker, which notifies the option views so each
            // one updates its highlight via updateSelection.
            selectionStore.setSelectedItems(it as Set<Any>)
        })
    }

    /**
     * Called to create new view.
     *
     * @param context The context
     * @return Newly created view
     */
    override fun createView(context: Context): View {
        // Builds the view and wires its toolbar and footer callbacks to the stores.
        filterView = SelectCarParkFilterView(context)
        filterView.onBackClicked = {
            popController()
        }
        // Clear snapshots the selection with toList, then dispatches one toggle per selected
        // option, so each option is turned off once even as the state changes under the loop.
        filterView.onClearClicked = {
            val appStore = MainApplication.requireContainer().store
            val selection = (appStore.state as AppStore.State).filterOptionSelection.toList()
            for (option in selection) {
                // Selection entries are stored untyped and cast back to FilterOption here.
                appStore.dispatch(AppStore.Action.ToggleFilterOption(option as ServiceType.FilterOption))
            }
        }
        // Done logs the selection, closes the screen, and then hands a copy of the selected
        // options to the auth store.
        filterView.onDoneClicked = {
            val appContainer = MainApplication.requireContainer()
            val filterOptions = (appContainer.store.state as AppStore.State).filterOptionSelection.toList() as List<ServiceType.FilterOption>
            Analytics.logEvent(AnalyticsEvent.CARPARK_REFINED_SEARCH) {
                // The parameter is the English display names joined with ", "; options without a
                // service type or display name are skipped by mapNotNull.
                param(AnalyticsParam.SERVICE_TYPE_FILTERS.key, filterOptions.mapNotNull { it.serviceType?.displayName?.translate(AppLanguage.English) }.joinToString())
            }
            // Close screen
            popController()
            // Pass the selected filter options on
            appContainer.authStore.dispatch(AppStore2.Action.SetSelectedFilterOptions(ArrayList(filterOptions)))
        }

        // Attaching the adapter here also sets the lateinit adapter that the span lookup reads.
        filterView.setAdapter(adapter)
        return filterView
    }

    /**
     * Called when view is unbound from layout.
     *
     * @param view The unbound view
     */
    override fun onViewUnbound(view: View) {
        // Removes all tracker listeners and forgets the created views; the Rx subscriptions stay
        // alive until onDestroyView.
        selectionStore.removeAllListeners()
        attachedViews.clear()
    }

    /**
     * Runs the unbind cleanup again, then clears the disposables; clear disposes both
     * subscriptions but leaves the container usable if onViewBound subscribes again.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        onViewUnbound(view)
        disposables.clear()
    }
}
