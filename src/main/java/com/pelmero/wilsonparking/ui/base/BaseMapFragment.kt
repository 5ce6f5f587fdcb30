/*
 * Base controller for map screens that adds a search bar, a dismissible campaign banner carousel
 * and a pin for the chosen place on top of a Google map supplied by the subclass through `map`.
 * The subclass builds its views by calling addSearchingBox and, if wanted, addBannerCarousel; both
 * must run before onAttach, since onAttach subscribes to the stores only for views that already
 * exist. A search location held in the app store under getLocationKey() flows into
 * selectSuggestion, which resolves it through the Places client, drops a pin and dispatches the
 * coordinates back. Banner data and the show-banner flag come from two stores and are combined in
 * updateBannerVisibility, and onDetach clears every subscription and stops location tracking.
 */
package com.pelmero.wilsonparking.ui.base

import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.coupon.analytics.FeatureFlags
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.ServerError
import app.language.LanguageAware
import app.model.AppLanguage
import app.model.AppLink
import app.model.CampaignBanner
import app.model.DeepLinkHandler
import app.model.Location2
import app.model.ServiceType2
import app.carpark.map.LandmarkDetailFragment
import app.carpark.map.CarparkMapScreen as LocationSearchFragment
import app.carpark.map.WebPageFragment
import app.request.AppStore.State as AppState
import app.request.AppStore.Action as PaymentAction
import app.request.AppStore2
import app.rx.RxStore
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.request.LocationTracker
import app.request.PromotionService
import app.ui.layout.AppLog
import app.ui.layout.ErrorDialogs
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import app.parking.ui2.PagerLineIndicator
import app.parking.ui2.SearchBarView

abstract class BaseMapFragment : BaseController(), LanguageAware {

    private val sideMarginLarge = ResourceHelper.dpToPxInt(12)

    private val sideMarginMedium = ResourceHelper.dpToPxInt(16)

    private val carouselMarginStart = ResourceHelper.getDimensionPixels(R.dimen.space_m1)

    private val locationButtonSize = ResourceHelper.getDimensionPixels(R.dimen.s_3)

    private val topSpacing = ResourceHelper.dpToPxInt(20)

    private val searchBoxSidePadding = ResourceHelper.dpToPxInt(10)

    private var searchBoxHeight = ResourceHelper.dpToPxInt(40)

    /**
     * Computed once at construction from the initial 40 dp search box height, giving 40 + 20 + 20
     * = 80 dp; a later setSearchBoxHeight call does not change where addBannerCarousel places the
     * carousel.
     */
    private val carouselTopOffset = searchBoxHeight + topSpacing + topSpacing

    /**
     * Holds the store subscriptions created in onAttach so onDetach can drop them together.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Set by the subclass once its map is ready; showPlaceOnMap does nothing while it is null.
     */
    protected var map: GoogleMap? = null

    private var searchBox: SearchBarView? = null

    /**
     * The pin for the last resolved search place; showPlaceOnMap removes it before adding a new
     * one, so at most one pin is on the map from this code.
     */
    private var marker: Marker? = null

    /**
     * The click handler is wired at construction and keeps a reference to this controller for
     * navigation.
     */
    private val bannerAdapter = BannerPagerAdapter().apply {
        setOnBannerClickListener(HomeBannerClickHandler(this, this@BaseMapFragment))
    }

    private var carouselView: FrameLayout? = null

    /**
     * Must be set by initPlacesClient or addSearchingBox before the first selectSuggestion call
     * that needs a place lookup, or accessing it throws.
     */
    private lateinit var mPlacesClient: PlacesClient

    /**
     * Key for the subclass's screen, under which search locations are read from the store and
     * selected locations are dispatched.
     */
    abstract fun getLocationKey(): AppState.Screen

    fun setSearchHint(string: String) {
        searchBox?.setHint(string)
    }

    fun initPlacesClient(context: Context) {
        mPlacesClient = Places.createClient(context)
    }

    private fun setSearchText(string: String) {
        searchBox?.setText(string)
    }

    /**
     * Builds the carousel as a pager, a close button drawn as a white circle under the close icon,
     * and a line indicator, then adds it below the search box. The carousel is only shown later by
     * the onAttach subscriptions, and the current app language is read here so the first pages
     * load the right images.
     */
    fun addBannerCarousel(context: Context, mapRoot: FrameLayout) {
        carouselView = CarouselFrameLayout(context)
        val viewPager = ViewPager(context)
        bannerAdapter.setLanguage((MainApplication.requireContainer().store.state as AppState).appLanguage)
        viewPager.adapter = bannerAdapter
        carouselView!!.addView(viewPager, LayoutBuilders.frameParams(-1, -1).build())
        val lv = ImageView(context)
        val sd = ShapeDrawable(OvalShape())
        sd.paint.color = ResourceHelper.getColor(R.color.white)
        val array = arrayOf<Drawable?>(sd, ContextCompat.getDrawable(activity!!, R.drawable.banner_close48))
        val layerDrawable = LayerDrawable(array)
        // The circle layer is inset 12 dp and the icon 16 dp on each side, so the icon sits 4 dp
        // inside the white circle.
        layerDrawable.setLayerInset(0, sideMarginLarge, sideMarginLarge, sideMarginLarge, sideMarginLarge)
        layerDrawable.setLayerInset(1, sideMarginMedium, sideMarginMedium, sideMarginMedium, sideMarginMedium)
        lv.setImageDrawable(layerDrawable)
        // Tapping this button turns the campaign banner flag off, which hides the carousel.
        lv.setOnClickListener { onLocationButtonClick(it) }
        carouselView!!.addView(lv, LayoutBuilders.frameParams(locationButtonSize, locationButtonSize).withGravity(8388613).build())
        val lineIndicator = PagerLineIndicator(context).apply {
            setColors(R.color.greyDark, android.R.color.transparent)
            setAdapter(bannerAdapter)
            setStepPadding(0)
        }
        // The indicator listens to page changes to move its highlighted step as the user swipes.
        viewPager.addOnPageChangeListener(lineIndicator)
        carouselView!!.addView(lineIndicator, LayoutBuilders.frameParams(-1, -2).withGravity(Gravity.BOTTOM).build())

        val layoutParams = LayoutBuilders.frameParams(-1, -2)
        mapRoot.addView(carouselView, layoutParams.withMargins(carouselMarginStart, carouselTopOffset, carouselMarginStart, 0).build())
    }

    private fun onSearchBoxClicked(view: View) {
        // Prefers the parent controller's router so the search screen is pushed onto the outer
        // stack when this controller is nested.
        val navigateHost = parentController?.router ?: router
        navigateHost.pushController(com.bluelinelabs.conductor.RouterTransaction.with(LocationSearchFragment.newInstance(getLocationKey())).pushChangeHandler(HorizontalChangeHandler()).popChangeHandler(HorizontalChangeHandler()))
    }

    /**
     * Only changes the height that addSearchingBox uses when called before it; an existing search
     * box and the carousel offset stay as they are.
     */
    protected fun setSearchBoxHeight(newHeight: Int) {
        searchBoxHeight = newHeight
    }

    protected fun getSearchBoxHeight(): Int = this.searchBoxHeight

    protected fun getSearchBoxSidePadding(): Int = searchBoxSidePadding

    protected fun getTopSpacing(): Int = topSpacing

    /**
     * Reloads the images of banners already on screen in the new language.
     */
    override fun onLanguageChanged(language: AppLanguage) {
        bannerAdapter.setLanguage(language)
    }

    /**
     * When layoutParams is null, the box gets full width, the current search box height, 10 dp
     * side margins and a 20 dp top margin. Calling this also creates the Places client, so
     * initPlacesClient is only needed when no search box is added.
     */
    open fun addSearchingBox(context: Context, mapContainer: ViewGroup, layoutParams: ViewGroup.MarginLayoutParams? = null) {
        searchBox = SearchBarView(context).apply {
            // Clearing does something only while a pin exists. It removes the pin and stores the
            // FeatureFlags location for this screen; when that reaches selectSuggestion through
            // the store subscription, its place id matches and the coordinates are reset to null.
            setOnClearClickListener {
                if (marker != null) {
                    marker?.remove()
                    val location = Location2(FeatureFlags.placeId, FeatureFlags.areaName)
                    MainApplication.requireContainer().dispatch(PaymentAction.SelectSearchLocation(getLocationKey(), location))
                }
            }
            setOnClickListener(::onSearchBoxClicked)
        }
        var finalLayoutParams = layoutParams
        if (finalLayoutParams == null) {
            finalLayoutParams = ViewGroup.MarginLayoutParams(-1, searchBoxHeight).apply {
                setMargins(searchBoxSidePadding, topSpacing, searchBoxSidePadding, 0)
            }
        }
        mapContainer.addView(searchBox, finalLayoutParams)
        mPlacesClient = Places.createClient(context)
    }

    private fun showPlaceOnMap(lng: LatLng) {
        val map = map ?: return
        marker?.remove()
        val mo = MarkerOptions().position(lng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_overlay_pin))
        marker = map.addMarker(mo)
        // Zoom level 14 is used for every selected place.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 14f))
    }

    /**
     * Called from the store subscription whenever this screen's search location changes. For a
     * normal place it asks the Places API only for the coordinates, and on success shows the area
     * name, moves the pin and camera, and dispatches the coordinates. A failed lookup changes
     * nothing.
     */
    private fun selectSuggestion(place: Location2) {
        val placeId = place.getPlaceId()
        // The current-location entry has no place to look up
        if (placeId == FeatureFlags.placeId) {
            searchBox?.clear()
            MainApplication.requireContainer().dispatch(PaymentAction.SelectSearchLatLng(getLocationKey(), null))
            return
        }
        val request = FetchPlaceRequest.builder(placeId, listOf(Place.Field.LAT_LNG))
        mPlacesClient.fetchPlace(request.build()).addOnCompleteListener {
            if (it.isSuccessful) {
                val fetchPlaceResponse = it.result
                val result = fetchPlaceResponse?.place
                // The text is set even when the response has no coordinates; the pin and dispatch
                // then are skipped.
                setSearchText(place.areaName)
                result?.latLng?.let { latLng ->
                    showPlaceOnMap(latLng)
                    MainApplication.requireContainer().dispatch(PaymentAction.SelectSearchLatLng(getLocationKey(), latLng))
                }
            }
        }
    }

    /**
     * Passed to LocationTracker as its error callback. Only a ResolvableApiException is acted on,
     * by showing the system's resolution dialog; other exceptions are ignored.
     */
    private fun onDeniedLocationPermission(e: Exception) {
        if (e is ResolvableApiException) {
            try {
                activity?.let {
                    // 6 is the request code checked in onActivityResult for the resolution result
                    e.startResolutionForResult(it, 6)
                }
            } catch (e0: IntentSender.SendIntentException) {
                AppLog.logError(TAG, e0.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the user accepts the resolution dialog, tracking starts again with the same error
        // callback, so a later failure can prompt again.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                LocationTracker.INSTANCE.start(it, ::onDeniedLocationPermission)
            }
        }
    }

    private fun onLocationButtonClick(view: View?) {
        MainApplication.requireContainer().store.dispatch(PaymentAction.SetCampaignBanner(false))
    }

    /**
     * Everything here needs an activity; without one, no tracking starts and no subscriptions are
     * made.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        activity?.let { activity ->
            LocationTracker.INSTANCE.start(activity, ::onDeniedLocationPermission)
            val container = MainApplication.requireContainer()
            // Maps each app state to this screen's search location and passes only changed
            // locations on to selectSuggestion on the main thread.
            disposables.add(RxStore.observe(container.store)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map { state -> (state as AppState).searchLocations[getLocationKey()] as Location2? }
                .distinctUntilChanged()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { location -> selectSuggestion(location!!) })
            // The banner subscriptions exist only when addBannerCarousel ran before this attach.
            if (carouselView != null) {
                // While banners are loading or have no data, the carousel is set INVISIBLE and
                // keeps its space; once data arrives, updateBannerVisibility decides between
                // VISIBLE and GONE.
                disposables.add(RxStore.observe(container.authStore)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .map { state -> (state as AppStore2.State).banners }
                    .distinctUntilChanged()
                    .subscribe consumer@{ apiState ->
                        if (!apiState.isLoading && apiState.data != null) {
                            bannerAdapter.setBanners(apiState.data as List<CampaignBanner>)
                            updateBannerVisibility()
                            return@consumer
                        }
                        carouselView!!.visibility = View.INVISIBLE
                    })
                // Reacts to the show-banner flag, including the close button turning it off.
                disposables.add(RxStore.observe(container.store)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .map { state -> (state as AppState).shouldShowCampaignBanner }
                    .distinctUntilChanged()
                    .subscribe { updateBannerVisibility() })
                // Banners are fetched only while the flag is on. A server error is shown in a
                // dialog, unless the activity is gone by the time the callback runs.
                if ((container.store.state as AppState).shouldShowCampaignBanner) {
                    PromotionService.INSTANCE.fetchBanners(container, ralridexContainer) { serverError: ServerError? ->
                        if (serverError == null || activity == null) {
                            return@fetchBanners Unit
                        }
                        ErrorDialogs.reportError(activity, activity, serverError)
                    }
                }
            }
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Drops every subscription made in onAttach, so the next onAttach starts fresh without duplicates.
        disposables.clear()
        // Tracking is stopped only when an activity is still available.
        LocationTracker.INSTANCE.stop(activity ?: return)
    }

    /**
     * Shows the carousel only when the flag is on and the banner list has at least one entry. For
     * example, the flag on with an empty list, or the flag off with three banners, both give GONE.
     */
    private fun updateBannerVisibility() {
        val container = MainApplication.requireContainer()
        val data = (container.authStore.state as AppStore2.State).banners.data as List<*>?
        val isShowingCampaignBanner = (container.store.state as AppState).shouldShowCampaignBanner
        val carousel = carouselView ?: return
        carousel.visibility = if (isShowingCampaignBanner && data != null && data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * A frame layout whose height is capped at its measured width divided by 2.25.
     */
    class CarouselFrameLayout(context: Context) : FrameLayout(context) {
        /**
         * The height spec becomes AT_MOST width / 2.25, so a 900 px wide carousel is at most 400
         * px tall and children may measure smaller.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width / 2.25f).toInt(), MeasureSpec.AT_MOST))
        }
    }

    /**
     * Each page's key object is a Pair of its image view and banner. This lets isViewFromObject
     * match views and lets setLanguage reach every live page without rebinding.
     */
    class BannerPagerAdapter : PagerAdapter() {

        /**
         * Read by HomeBannerClickHandler to find the clicked banner's index.
         */
        val banners = arrayListOf<CampaignBanner>()

        /**
         * Pages that are currently instantiated; entries are added in instantiateItem and removed
         * in destroyItem.
         */
        private val boundViews = arrayListOf<Pair<View, CampaignBanner>>()

        private var language: AppLanguage = AppLanguage.English

        private var onBannerClickListener: ((CampaignBanner) -> Unit)? = null

        fun setOnBannerClickListener(l: (CampaignBanner) -> Unit) {
            onBannerClickListener = l
        }

        /**
         * Replaces the whole list; with getItemPosition returning POSITION_NONE, every page is
         * rebuilt from the new list.
         */
        fun setBanners(banners: List<CampaignBanner>) {
            this.banners.clear()
            this.banners.addAll(banners)
            notifyDataSetChanged()
        }

        /**
         * The new language is stored for pages created later, and live pages reload their image at
         * once.
         */
        fun setLanguage(language: AppLanguage) {
            this.language = language
            boundViews.forEach {
                (it.first as SimpleDraweeView).setImageURI(it.second.getLocalizedImageUrl(language))
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == (`object` as Pair<*, *>).first as View
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val pair = `object` as Pair<*, *>
            container.removeView(pair.first as View)
            boundViews.remove(pair)
        }

        override fun getCount(): Int {
            return banners.size
        }

        // Pages are rebuilt on notifyDataSetChanged, so setBanners never leaves stale pages.
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        /**
         * Logs the map banner event with whichever English and Traditional Chinese titles exist
         * plus the page position, then calls the listener. With HomeBannerClickHandler attached,
         * one tap logs a second event as well.
         */
        private fun onBannerClicked(pagerAdapter: BannerPagerAdapter, banner: CampaignBanner, position: Int, view: View?) {
            Analytics.logEvent(AnalyticsEvent.CARPARK_MAP_BANNER_CLICK) {
                val titleEN = banner.title.forLanguage(AppLanguage.English)
                if (titleEN != null) {
                    param(AnalyticsParam.BANNER_TITLE_EN.key, titleEN)
                }
                val titleZH = banner.title.forLanguage(AppLanguage.TradChinese)
                if (titleZH != null) {
                    param(AnalyticsParam.BANNER_TITLE_ZH.key, titleZH)
                }
                param(AnalyticsParam.CAROUSEL_POSITION.key, position.toLong())
            }
            pagerAdapter.onBannerClickListener?.invoke(banner)
        }

        /**
         * Creates a rounded 4 dp image page scaled to fit inside its bounds. The position captured
         * here is the one reported in the click analytics.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val simpleDraweeView = SimpleDraweeView(container.context)
            container.addView(simpleDraweeView)
            val banner = banners[position]
            val pair = Pair(simpleDraweeView, banner)
            boundViews.add(pair)
            val hierarchy = simpleDraweeView.hierarchy as GenericDraweeHierarchy
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(ResourceHelper.dpToPxInt(4).toFloat()))
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            simpleDraweeView.setImageURI(banner.getLocalizedImageUrl(language))
            simpleDraweeView.setOnClickListener { view ->
                onBannerClicked(this, banner, position, view)
            }
            return pair
        }
    }

    /**
     * Handles a banner tap by logging the home page banner event and then navigating according to
     * the banner's link type. Link types not listed do nothing beyond the log.
     */
    private class HomeBannerClickHandler(val adapter: BannerPagerAdapter, val fragment: BaseMapFragment) : (CampaignBanner) -> Unit {

        override fun invoke(p1: CampaignBanner) {
            // Uses the first equal banner in the adapter's list, or -1 when the banner is no
            // longer there.
            val indexOfBanner = adapter.banners.indexOf(p1)
            Analytics.logEvent(AnalyticsEvent.HOME_PAGE_BANNER_CLICK) {
                val titleEN = p1.title.forLanguage(AppLanguage.English)
                if (titleEN != null) {
                    param(AnalyticsParam.BANNER_TITLE_EN.key, titleEN)
                }
                val titleZH = p1.title.forLanguage(AppLanguage.TradChinese)
                if (titleZH != null) {
                    param(AnalyticsParam.BANNER_TITLE_ZH.key, titleZH)
                }
                param(AnalyticsParam.CAROUSEL_POSITION.key, indexOfBanner.toLong())
            }
            when (val link = p1.type) {
                is AppLink.IMonthlyLink -> {
                    MainApplication.requireContainer().store.dispatch(PaymentAction.SelectTab(ServiceType2.MonthlyBooking))
                }
                is AppLink.ParkJetsoLink -> {
                    MainApplication.requireContainer().store.dispatch(PaymentAction.OpenPhone(link.getId()))
                }
                is AppLink.DeepLink -> {
                    // requireNotNull throws if the controller has no activity at tap time; the
                    // carpark branch below does the same.
                    DeepLinkHandler.INSTANCE.navigateDeepLink(requireNotNull(fragment.activity), link.url.toString())
                }
                is AppLink.CarParkLink -> {
                    val id = link.getId()
                    // Carpark and landmark links with no id are ignored.
                    if (id != null) {
                        DeepLinkHandler.INSTANCE.broadcastTo(requireNotNull(fragment.activity), DeepLinkHandler.DeepLinkTarget.CARPARK_DETAIL, mapOf("carparkId" to id))
                    }
                }
                is AppLink.LandmarkLink -> {
                    val id = link.getId()
                    if (id != null) {
                        val navigateHost = fragment.parentController?.router ?: fragment.router
                        navigateHost.pushController(com.bluelinelabs.conductor.RouterTransaction.with(LandmarkDetailFragment.factory.newInstance(id))
                            .pushChangeHandler(HorizontalChangeHandler())
                            .popChangeHandler(HorizontalChangeHandler()))
                    }
                }
                is AppLink.WebLink -> {
                    val uri = link.getUri()
                    // Web links with a null or empty URI are ignored. Otherwise the banner's flag
                    // chooses between an external browser activity and an in-app web page pushed
                    // on the outer router.
                    if (uri != null && uri != Uri.EMPTY) {
                        if (p1.isOpenInExternalBrowser) {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            return
                        }

                        val navigateHost = fragment.parentController?.router ?: fragment.router
                        navigateHost.pushController(com.bluelinelabs.conductor.RouterTransaction.with(WebPageFragment.Factory.newInstance(uri.toString(), "", true))
                            .pushChangeHandler(HorizontalChangeHandler())
                            .popChangeHandler(HorizontalChangeHandler()))
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Log tag used when the resolution dialog cannot be started.
         */
        private val TAG: String = BaseMapFragment::class.java.simpleName
    }
}
