/*
 * Shows the active coupon list with a swipeable campaign banner above it, and pushes the coupon,
 * filter, sort, district and history screens from it. State comes from the shared container's auth
 * store: onAttach maps that store into five slices (active coupons, the active-request state, the
 * campaign state, the discount filters and the carpark map), and each slice drives one view.
 * Fetches, reloads and paging go through CouponAction, which writes back into the same store, so
 * results reach the views through those subscriptions. createView must run before onAttach,
 * because the handlers write to views it builds.
 */
package app.coupon

import com.facebook.drawee.drawable.ScalingUtils.ScaleType

import com.facebook.drawee.generic.GenericDraweeHierarchy

import com.bluelinelabs.conductor.Controller

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

import app.carpark.map.DismissListener
import app.carpark.map.DistrictListFragment
import app.carpark.map.SelectionListener
import app.carpark.map.SortSheet
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent2
import app.model.Banner
import app.model.Carpark
import app.model.Coupon
import app.model.CouponCampaign
import app.model.District
import app.model.AppLanguage
import app.model.Paginated
import app.model.ProductCategory as CarparkFilterType
import app.parking.ui2.CouponListAdapter2
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import app.parking.ui2.ListFilterView
import app.parking.ui2.PagerDotsIndicator
import app.request.AppStore
import app.request.AppStore2
import app.request.CouponAction
import app.ui.layout.LayoutBuilders
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import java.lang.ref.WeakReference

class CouponListFragment2 : BaseController(),
    CouponCallback,
    CarparkFilterCallback,
    SelectionListener, DismissListener {

    /**
     * Kept in a field because the list header holds it only through a WeakReference; this field is
     * what keeps the delegate alive while the screen exists.
     */
    private val listDelegate = ListTypeDelegate(this)

    /**
     * Holds the store subscriptions made in onAttach and is cleared in onDetach, so a re-attached
     * view subscribes again rather than twice.
     */
    private val disposables15 = CompositeDisposable()
    private lateinit var adapter: CouponListAdapter2
    private lateinit var recyclerView: RecyclerView
    private lateinit var campaignBanner: View
    private lateinit var refreshView: SwipeRefreshLayout
    private lateinit var actionBar: HeaderBar
    /**
     * The banner adapter is built with a handler that does nothing, so tapping a banner has no
     * effect on this screen.
     */
    private val bannerAdapter = BannerPagerAdapter.create(NoOpBannerHandler)

    /**
     * Gets the active coupon list, which is empty when no page has loaded yet, and replaces the
     * adapter's rows with it.
     */
    private var onCouponsLoaded = { banners: List<Coupon> ->
        adapter.setCoupons(banners)
    }

    /**
     * Handles the active-coupon request state: the offline row and the header title follow it.
     */
    private var onBannerStateLoaded = { state: AppStore2.APIState ->
        onBannerState(state)
    }
    /**
     * Handles the campaign request state, which fills or hides the banner.
     */
    private var onBannerResultLoaded = { r: AppStore2.APIState ->
        onBannerResultChanged(r)
    }

    /**
     * The header's filter control shows as active whenever at least one discount filter is set.
     */
    private var onFilterTypesLoaded = { types: Set<CarparkFilterType> ->
        adapter.headerView.setFilterActive(types.isNotEmpty())
    }

    private var onCarparkMapLoaded = { map: Map<String, Carpark> ->
        adapter.setCarparkMap(map)
    }

    /**
     * Only the subscriptions end here; the view itself is kept, since createView sets
     * RETAIN_DETACH.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)

        disposables15.clear()
    }

    /**
     * Starts the pull-to-refresh spinner and asks CouponAction to reload the active coupons from
     * the first page; the spinner is cleared in the completion callback. The new list arrives
     * through the store subscription, not this callback.
     */
    fun reloadCoupons() {
        refreshView.isRefreshing = true
        val store = MainApplication.requireContainer()
        val appContext = activity?.applicationContext ?: return

        CouponAction.INSTANCE.reloadCoupons(
            store,
            appContext,
            apiHandler,
            CouponStatus.Active,
            true
        ) {
            refreshView.isRefreshing = false
        }
    }

    /**
     * Loads the next page of active coupons, with the adapter's loading row shown until the
     * completion callback runs. It is called on every attach and by InfiniteScrollListener when
     * the last row is on screen.
     */
    fun fetchCoupons() {
        adapter.setLoading(true)
        val store = MainApplication.requireContainer()
        val appContext = activity?.applicationContext ?: return
        CouponAction.INSTANCE.fetchMoreCoupons(
            store,
            appContext,
            apiHandler,
            CouponStatus.Active,
            true
        ) {
            adapter.setLoading(false)
        }
    }

    /**
     * Logs the redeem tap with the chosen coupon, then opens the redeem screen for it.
     */
    override fun onCouponClicked(coupon: Coupon) {
        MainApplication.requireContainer()
            .subscribe(TrackCouponSelectAction(coupon))
        pushController(CouponRedeemScreen(coupon))
    }

    /**
     * Called by CouponFilterFragment when the filter set changes; the filter change is logged and
     * the list reloads so the store's filters take effect.
     */
    override fun onCarparksSelected(filterTypes: Set<CarparkFilterType>) {
        MainApplication.requireContainer()
            .subscribe(TrackFilterChangeAction(filterTypes))
        reloadCoupons()
    }

    override fun onCouponAdded(coupon: Coupon) {
        pushController(CouponFragment(coupon))
    }

    override fun onCouponRemoved(coupon: Coupon) {
        pushController(CouponListFragment(coupon))
    }

    override fun onDismiss() {
        reloadCoupons()
    }

    /**
     * Called by DistrictListFragment; a null district is logged as given, and the list reloads
     * either way.
     */
    override fun onSelect(district: District?) {
        MainApplication.requireContainer()
            .subscribe(TrackCouponAction(district))
        reloadCoupons()
    }

    /**
     * Wires the store to the views, then starts loading. Each of the five chains moves to the main
     * thread before mapping, so the handlers may touch views; distinctUntilChanged means a handler
     * runs only when its own slice changes, not on every store update. fetchCoupons and
     * fetchBanners run on every attach, so coming back to this screen loads again.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)

        val store = MainApplication.requireContainer()
        val authStateObservable = store.toObservable(store.authStore)
        store.toObservable(store.settingsStore)

        // Marks all active coupons as seen as soon as the screen is shown.
        CouponAction.INSTANCE.markAllActiveCouponsSeen(
            store,
            view.context.applicationContext,
            apiHandler
        )

        disposables15.add(
            authStateObservable.observeOn(AndroidSchedulers.mainThread())
                .map(ActiveBannersSelector)
                .distinctUntilChanged()
                .subscribe(onCouponsLoaded)
        )

        disposables15.add(
            authStateObservable.observeOn(AndroidSchedulers.mainThread())
                .map(ActiveResultSelector)
                .distinctUntilChanged()
                .subscribe(onBannerStateLoaded)
        )

        disposables15.add(
            authStateObservable.observeOn(AndroidSchedulers.mainThread())
                .map(ResultSelector)
                .distinctUntilChanged()
                .subscribe(onBannerResultLoaded)
        )

        disposables15.add(
            authStateObservable.observeOn(AndroidSchedulers.mainThread())
                .map(FilterTypesSelector)
                .distinctUntilChanged()
                .subscribe(onFilterTypesLoaded)
        )

        disposables15.add(
            authStateObservable.observeOn(AndroidSchedulers.mainThread())
                .map(ResultMapSelector)
                .distinctUntilChanged()
                .subscribe(onCarparkMapLoaded)
        )

        fetchCoupons()
        fetchBanners()
    }

    /**
     * Sets the offline flag and the title from the active-coupon request. The offline row shows
     * only when there is an error and the settings store does not report an expired token. While a
     * request runs, the title is left as it is.
     */
    private fun onBannerState(result: AppStore2.APIState) {
        val state =
            (MainApplication.requireContainer().settingsStore.state as AppStore.State).isTokenExpired
        adapter.setOffline(result?.error != null && !state)
        when {
            result!!.isInProgress -> {

            }
            // On an error with a live token the title falls back to the plain menu title; with an
            // expired token it is not changed here.
            result.error != null -> {
                if (!state) {
                    actionBar.setTitle(R.string.menu_coupons)
                }

            }
            else -> {
                // On success with, say, totalItems 12, the string "12" fills the title format for
                // the current language; zero items or no data give the plain menu title.
                val paginatedCoupons = result.data as Paginated<Coupon>?
                if (paginatedCoupons != null && paginatedCoupons.totalItems != 0) {
                    val titleFormat = R.string.coupons_title_display
                    val totalItems = paginatedCoupons.totalItems.toString()
                    val title: String? = ResourceHelper.getStringForCurrentLanguage(
                        titleFormat,
                        totalItems
                    )
                    actionBar.setTitle(title ?: "")

                } else {
                    actionBar.setTitle(R.string.menu_coupons)
                }

            }
        }
    }

    /**
     * Builds the whole screen from top to bottom: header bar, campaign banner, then the
     * refreshable list, which takes the remaining height with weight 1. It also sets up the
     * adapter and recycler that the store handlers later update.
     */
    override fun createView(context: Context): View {
        // Keeps the view across detach, so these views and the adapter survive going to a pushed
        // screen and coming back.
        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH

        actionBar = HeaderBar(activity as Context)
        val backView = IconTextView(context)
        // The left header view logs its event and closes this screen.
        actionBar.addLeftView(backView) {
            MainApplication.requireContainer()
                .subscribe(TrackBannerClickAction)
            popController()
        }

        val historyView = TextView(context).apply {
            setText(R.string.coupons_history)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)
            setTextSize(
                ResourceHelper.dpToPxInt(6)
                    .toFloat()
            )
        }
        PressFeedback.attachPressFeedback(historyView)
        // The right header text logs its event and opens the coupon history screen.
        actionBar.addRightView(historyView) {
            MainApplication.requireContainer()
                .subscribe(TrackCouponViewAction)
            pushController(CouponPageFragment())
        }

        actionBar.setTitle(R.string.menu_coupons)

        adapter = CouponListAdapter2(context)
        adapter.setCouponDelegate(this)
        // The header's filter, sort and district taps go to listDelegate, reached through a weak
        // reference.
        adapter.headerView.mDelegate = WeakReference(listDelegate)

        recyclerView = RecyclerView(context)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CouponListFragment2.adapter
            isNestedScrollingEnabled = false
            setHasFixedSize(false)
            // Paging is driven by scroll events: each scroll may call fetchCoupons, see
            // InfiniteScrollListener.
            addOnScrollListener(InfiniteScrollListener(this, this@CouponListFragment2))
        }

        refreshView = SwipeRefreshLayout(context).apply {
            setBackgroundColor(
                ResourceHelper.getColor(R.color.window_background_gray)
            )
            setColorSchemeResources(
                R.color.brand_yellow,
                R.color.brand_blue,
                R.color.snow_yellow
            )
            addView(
                recyclerView,
                LayoutBuilders.frameParams(-1, -2)
                    .params
            )
            // A pull gesture reloads from the first page instead of fetching the next one.
            setOnRefreshListener {
                reloadCoupons()
            }
        }

        // The screen-open event is logged each time a view is built.
        MainApplication.requireContainer()
            .subscribe(TrackScreenOpenAction)
        return LinearLayout(context).apply {
            setBackgroundColor(
                ResourceHelper.getColor(R.color.window_background_gray)
            )
            orientation = LinearLayout.VERTICAL
            addView(
                actionBar,
                LayoutBuilders.linearParams(-1, -2)
                    .params
            )
            addBannerView(
                context,
                this,
                LayoutBuilders.linearParams(-1, -2)
                    .params
            )
            addView(
                refreshView,
                LayoutBuilders.linearParams(-1, 0)
                    .weight(1)
                    .params
            )
        }
    }

    /**
     * Puts a ViewPager and a dot indicator in a BannerLayout and adds it to the given parent. The
     * view is also kept as campaignBanner so onBannerResultChanged can hide it when there are no
     * campaigns.
     */
    private fun addBannerView(
        context: Context,
        me: ViewGroup,
        params: ViewGroup.MarginLayoutParams
    ) {
        val bannerStep1 = BannerLayout(context, this)
        val viewPager = ViewPager(context)
        val settingState = MainApplication.requireContainer()
            .settingsStore.state as AppStore.State
        // The language is read once, when the view is built; later language changes do not reach
        // banners made from this adapter.
        val language = settingState.appLanguage
        bannerAdapter.setLanguage(language)
        viewPager.setAdapter(bannerAdapter)
        bannerStep1.addView(
            viewPager,
            LayoutBuilders.frameParams(-1, -1).params
        )
        val indicators = PagerDotsIndicator(
            context,
            R.color.pager_dot_selected,
            R.color.pager_dot_unselected
        )
        indicators.setAdapter(bannerAdapter)
        // The dots follow the pager by listening to its page changes.
        viewPager.addOnPageChangeListener(indicators)

        val indicatorParam =
            LayoutBuilders.frameParamsWithGravity(
                -1,
                ResourceHelper.dpToPxInt(8),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
        indicatorParam.withMargins(0, 0, 0, ResourceHelper.dpToPxInt(8))
        bannerStep1.addView(indicators, indicatorParam.params)

        campaignBanner = bannerStep1
        me.addView(bannerStep1, params)
    }

    /**
     * Converts each CouponCampaign to a banner; missing data counts as an empty list, which hides
     * the banner area, while one or more campaigns show it.
     */
    private fun onBannerResultChanged(r: AppStore2.APIState) {
        val banners =
            (r.data as List<CouponCampaign>?)?.map { it.toCampaign() }
                ?: emptyList()
        if (banners.isEmpty()) {
            campaignBanner.visibility = View.GONE
        } else {
            campaignBanner.visibility = View.VISIBLE
        }
        bannerAdapter.setBanners(banners)
    }

    /**
     * Requests the coupon campaigns; the result reaches onBannerResultChanged through the
     * campaign-state subscription.
     */
    fun fetchBanners() {
        val store = MainApplication.requireContainer()
        val appContext = activity?.applicationContext ?: return
        CouponAction.INSTANCE.fetchCouponCampaigns(store, appContext, apiHandler, null)
    }

    /**
     * Clears both the coupon list and the campaigns from the shared store, so they are not kept
     * there after this screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        val store = MainApplication.requireContainer()
        store.authStore.dispatcher.invoke(
            AppStore2.Action.ResetCouponList()
        )
        store.authStore.dispatcher.invoke(
            AppStore2.Action.ResetCouponCampaigns()
        )
    }

    /**
     * Pager adapter for campaign banners, one image page per banner. Each page key is a Pair of
     * its view and its banner, which lets isViewFromObject and destroyItem get back to the view.
     */
    class BannerPagerAdapter private constructor() : PagerAdapter() {
        private var onBannerClick: ((Banner) -> Unit)? = null

        private val banners = ArrayList<Banner>()

        /**
         * Pages that currently exist, added in instantiateItem and removed in destroyItem.
         */
        private val pageItems = ArrayList<Pair<View, Banner>>()

        private var language: AppLanguage =
            AppLanguage.English

        override fun getCount(): Int = banners.size

        override fun isViewFromObject(view: View, any: Any): Boolean =
            view == ((any as Pair<*, *>).first as View)

        /**
         * Returning POSITION_NONE for every page makes ViewPager rebuild all pages after
         * notifyDataSetChanged, so a new banner list is redrawn in full.
         */
        override fun getItemPosition(any: Any): Int = POSITION_NONE

        override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
            val banner = banners[position]

            val imageView =
                SimpleDraweeView(viewGroup.context).apply {
                    viewGroup.addView(this)
                    (hierarchy as GenericDraweeHierarchy).setActualImageScaleType(ScaleType.CENTER_CROP)
                    // The image URL is picked for the language set at that moment; setLanguage
                    // does not redraw existing pages.
                    setImageURI(banner.imageUrl.forLanguage(language))
                    setOnClickListener {
                        onBannerViewClicked(this@BannerPagerAdapter, banner, it)
                    }
                }
            return Pair(imageView, banner).apply {
                pageItems.add(this)
            }
        }

        override fun destroyItem(view: ViewGroup, position: Int, any: Any) {
            val pair = any as Pair<*, *>
            view.removeView(pair.first as View)
            pageItems.remove(pair)
        }

        fun setBanners(newBanners: List<Banner>) {
            banners.clear()
            banners.addAll(newBanners)
            notifyDataSetChanged()
        }

        fun setOnBannerClick(f1: (Banner) -> Unit) {
            onBannerClick = f1
        }

        /**
         * Changes only pages made after this call, because nothing is notified here.
         */
        fun setLanguage(e1: AppLanguage) {
            language = e1
        }

        companion object {
            fun create(f1: (Banner) -> Unit): BannerPagerAdapter {
                val adapter = BannerPagerAdapter()
                adapter.setOnBannerClick(f1)

                return adapter
            }

            private fun onBannerViewClicked(k1: BannerPagerAdapter, banner: Banner, view: View) {
                k1.onBannerClick?.invoke(banner)
            }

        }
    }

    // Caps the banner height at the width times the owner's scale ratio.
    class BannerLayout(context: Context, private val owner: CouponListFragment2) : FrameLayout(context) {
        /**
         * Worked example: with a width of 1000 px and scaleRatio 0.44, the height passed on is a
         * spec of 440 px with Integer.MIN_VALUE as its mode, and the parent measures the children
         * against it.
         */
        override fun onMeasure(widthSpec: Int, heightSpec: Int) {
            super.onMeasure(
                widthSpec,
                View.MeasureSpec.makeMeasureSpec(
                    (View.MeasureSpec.getSize(widthSpec) * owner.scaleRatio).toInt(),
                    Integer.MIN_VALUE
                )
            )
        }
    }

    /**
     * Read on every banner measure; only this class can change it.
     */
    var scaleRatio = 0.44f
        private set


    class InfiniteScrollListener(
        private val recycler: RecyclerView,
        private val owner: CouponListFragment2
    ) : RecyclerView.OnScrollListener() {
        /**
         * Asks for the next page only when the stored active result reports a next page, no
         * request is in progress, and the last visible row is the adapter's last one. For example,
         * with 20 items, position 19 in view leads to a fetch and position 18 does not. The
         * in-progress check stops repeated scroll events from starting a second request for the
         * same page.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val authState =
                (MainApplication.requireContainer()
                    .authStore.state as AppStore2.State).couponStates
            val resultState = authState
                .get(CouponStatus.Active)
            val paginatedCoupons = resultState?.data as Paginated<Coupon>?
            val hasNext = paginatedCoupons != null && paginatedCoupons.hasNextPage()

            val progress = (MainApplication.requireContainer()
                .authStore.state as AppStore2.State)
                .couponStates[CouponStatus.Active]?.isInProgress ?: false
            if (!(!hasNext || progress)) {
                (recycler.layoutManager as? LinearLayoutManager)?.let {
                    val total = it.itemCount
                    if (it.findLastVisibleItemPosition() == total - 1) {
                        owner.fetchCoupons()
                    }
                }
            }
        }
    }


    /**
     * Banner click handler that ignores the banner it gets.
     */
    private object NoOpBannerHandler : (Banner) -> Unit {
        private fun consumeBanner(it: Banner) {
        }

        override fun invoke(p1: Banner) {
            consumeBanner(p1)

        }

    }

    /**
     * Takes the items of the active coupon page; no active state, no data or no items all give an
     * empty list.
     */
    private object ActiveBannersSelector : (AppStore2.State) -> List<Coupon> {
       private fun selectBanners(e: AppStore2.State): List<Coupon> {
            return (e.couponStates[CouponStatus.Active]?.data as Paginated<Coupon>?)?.items as List<Coupon>?
                ?: emptyList()
        }

        override fun invoke(p1: AppStore2.State): List<Coupon> {
            return selectBanners(p1)
        }
    }

    /**
     * Returns the active coupon request state, or a new default APIState when there is no entry
     * for the active status.
     */
    private object ActiveResultSelector : (AppStore2.State) -> AppStore2.APIState {
        private fun selectActiveResult(e: AppStore2.State): AppStore2.APIState {
            return e.couponStates[CouponStatus.Active]
                ?: AppStore2.APIState()
        }

        override fun invoke(p1: AppStore2.State): AppStore2.APIState {
            return selectActiveResult(p1)

        }
    }

    /**
     * Selects the campaign request state from the store.
     */
    private object ResultSelector : (AppStore2.State) -> AppStore2.APIState {
        private fun selectResult(e: AppStore2.State): AppStore2.APIState {
            return e.couponCampaignState
        }

        override fun invoke(p1: AppStore2.State): AppStore2.APIState {
            return selectResult(p1)
        }
    }

    private object FilterTypesSelector : (AppStore2.State) -> Set<CarparkFilterType> {
        private fun selectFilterTypes(e: AppStore2.State): Set<CarparkFilterType> {
            return e.discountFilters
        }

        override fun invoke(p1: AppStore2.State): Set<CarparkFilterType> {
            return selectFilterTypes(p1)
        }
    }

    private object ResultMapSelector : (AppStore2.State) -> Map<String, Carpark> {
       private fun selectResultMap(e: AppStore2.State): Map<String, Carpark> {
            return e.codeToCarparks
        }

        override fun invoke(p1: AppStore2.State): Map<String, Carpark> {
            return selectResultMap(p1)
        }
    }

    /**
     * Handles the list header's filter, sort and district taps by pushing the matching screen with
     * this fragment as its callback. The results come back through onCarparksSelected, onDismiss
     * and onSelect, each of which reloads the list.
     */
    inner class ListTypeDelegate(controller: BaseController) : ListFilterView.ControllerFilterListener(
        controller
    ) {

        override fun onTypeClicked(view: ListFilterView) {
            val filterFragment =
                CouponFilterFragment()
            filterFragment.listener = this@CouponListFragment2
            controller?.pushController(filterFragment)
        }

        override fun onSortClicked(view: ListFilterView) {
            val sortSheet =
                SortSheet.Companion.create(view.mListType)
            sortSheet.setCallback(this@CouponListFragment2)
            controller?.pushController(sortSheet)
        }

        override fun onDistrictClicked(view: ListFilterView) {
            val districtList =
                DistrictListFragment.Companion.newInstance(
                    view.mListType
                )
            districtList.setCallback(this@CouponListFragment2)
            controller?.pushController(districtList)
        }
    }

    /**
     * Each Track* object or class below is passed to the container's subscribe and logs one
     * analytics event with the string it is invoked with. The event it logs is the one in its
     * body, whatever its name says.
     */
    private object TrackScreenOpenAction : (String) -> Unit {
        override fun invoke(p1: String) {
            Analytics.logEvent(AnalyticsEvent2.CouponPageView(p1))
        }
    }

    private class TrackFilterChangeAction(private val types: Set<CarparkFilterType>) :
        (String) -> Unit {
        public override fun invoke(p1: String) {
            Analytics.logEvent(
                AnalyticsEvent2.CouponPageCouponTypeFilterApplied(p1, types)
            )
        }
    }

    private class TrackCouponSelectAction(private val coupon: Coupon) :
        (String) -> Unit {
        public override fun invoke(p1: String) {
            Analytics.logEvent(
                AnalyticsEvent2.CouponPageRedeemButtonClick(p1, coupon)
            )
        }
    }

    /**
     * Logs a back-button click, the event for the header's left view.
     */
    private object TrackBannerClickAction : (String) -> Unit {
        override fun invoke(p1: String) {
            Analytics.logEvent(AnalyticsEvent2.CouponPageBackButtonClick(p1))
        }
    }

    /**
     * Logs a location filter event with the picked district, which may be null.
     */
    private class TrackCouponAction(private val district: District?) : (String) -> Unit {
        public override fun invoke(p1: String) {
            Analytics.logEvent(
                AnalyticsEvent2.CouponPageLocationFilterApplied(p1, district)
            )
        }
    }

    private object TrackCouponViewAction : (String) -> Unit {
        override fun invoke(p1: String) {
            Analytics.logEvent(AnalyticsEvent2.CouponPageHistoryButtonClick(p1))
        }

    }
}
