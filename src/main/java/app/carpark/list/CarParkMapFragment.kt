/*
 * Shows EV-charging car parks for the selected tab on a map, keeps one marker per car park id in
 * step with the store's latest query result, and opens a floating info window over a tapped
 * marker. createView builds the view tree and asks for the map asynchronously; setupMap stores the
 * map, wires its listeners and pushes it through mapReady. onAttach subscribes to the location,
 * app and car park stores: each tab change issues a new distance-sorted query, and each finished
 * result reaches updateMarkers through onScreenStateChanged. The marker, camera and info-window
 * handlers share the selected id, the selected marker and pendingCameraPosition. onDetach clears
 * every subscription and stops location tracking, and onDestroyView releases the cached MapView
 * and removes all markers.
 */
package app.carpark.list

import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.coupon.analytics.FeatureFlags
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.ui.base.BaseMapFragment
import com.pelmero.wilsonparking.widget.infowindow.CarParkInfoWindow
import app.carpark.map.BriteZaFragment as CarParkDetailController
import app.carpark.map.HomeFragment as MainController
import app.carpark.map.WebPageFragment
import app.core.MainThreadRunner
import app.badge.BadgeDrawable2 as CarparkMapMarker
import app.badge.MapViewCache
import app.model.ActionEffect as AuthRequest
import app.model.Carpark
import app.model.AuthState as LoginStatus
import app.model.PlaceType
import app.model.ServiceType
import app.carpark.list3.BookingFragment as MonthlyBookingController
import app.booking.CarParkQuery
import app.booking.ScreenName
import app.booking.SortField
import app.booking.SortOrder2 as SortOrder
import app.booking.AppConfig
import app.request.AppStore
import app.request.AppStore2
import app.request.BookmarkActions
import app.request.CarparkAction
import app.request.BookingActions
import app.request.LocationTracker
import app.request.BookingActionCreator
import app.model.Bay
import app.carpark.list.EvBookingListScreen.Section as EvChargingMode
import com.pelmero.wilsonparking.error.LocalizedError
import app.ui.layout.AppLog
import app.ui.layout.ErrorDialogs
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper

class CarParkMapFragment : BaseMapFragment() {
    /**
     * Holds every subscription made in onAttach. onDetach calls clear rather than dispose, so the
     * same container can be reused on the next attach.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var mapView: com.google.android.gms.maps.MapView? = null
    private var myLocationButton: LinearLayout? = null
    /**
     * Markers keyed by car park id. They are created and removed only in updateMarkers and
     * onDestroyView; onMarkerClick and the bookmark subscriber look markers up here.
     */
    private val markers = HashMap<String, CarparkMapMarker>()
    /**
     * The markers whose bookmark icon is currently shown. The bookmark subscriber uses this set to
     * switch those icons off before it recomputes them from the new bookmark list.
     */
    private val bookmarkedMarkers = HashSet<CarparkMapMarker>()
    /**
     * At most one marker is checked at a time. onMarkerClick unchecks the previous one, and
     * hideInfoWindow unchecks it and sets this to null.
     */
    private var selectedMarker: CarparkMapMarker? = null
    private var infoWindowContainer: FrameLayout? = null
    /**
     * Set on each marker tap and not cleared by hideInfoWindow. The info window's bookmark and
     * BriteZa callbacks resolve the car park through this id.
     */
    private var selectedCarParkId: String? = null
    /**
     * The query for the current tab. subscribeCarParks disposes it before starting the next one,
     * so only one query stays live.
     */
    private var carParkSubscription: io.reactivex.disposables.Disposable? = null
    private lateinit var mInfoWindowView: CarParkInfoWindow
    /**
     * Updated on every camera move while a marker is selected. moveToPendingCamera applies it
     * again after the view is recreated.
     */
    private var pendingCameraPosition: CameraPosition? = null
    private var selectedLatLng: LatLng? = null
    /**
     * Set in createView and cleared once moveToPendingCamera has animated to
     * pendingCameraPosition. This makes the saved camera apply at most once per created view.
     */
    private var hasPendingCameraMove = false
    /**
     * Assigned inside the Observable.create block of mapReady. The eager subscribe() on that
     * observable runs the block during construction, so setupMap never finds this uninitialised.
     * Each later subscription, such as the one in onAttach, runs the block again and replaces the
     * emitter, so setupMap emits to the most recent subscriber.
     */
    private lateinit var mMapReadyEmitter: io.reactivex.ObservableEmitter<com.google.android.gms.maps.GoogleMap>

    // Emits the map once it has been set up
    private val mapReady: io.reactivex.Observable<com.google.android.gms.maps.GoogleMap> =
        io.reactivex.Observable.create<com.google.android.gms.maps.GoogleMap> { mMapReadyEmitter = it }.apply { subscribe() }
    /**
     * Guards the first automatic camera jump. Whichever comes first sets it: the first available
     * location in onAttach, or a location failure in onSubscribeLocationFailed.
     */
    private var initialCameraMoved = false
    /**
     * resumePendingBooking reads this and resets it to null after booking.
     */
    private var pendingBookCarPark: Carpark? = null

    // Selects the API state of the plain map screen
    private val mapScreenStateSelector = io.reactivex.functions.Function { state: AppStore2.State ->
        state.apiStates[ScreenName.MapScreen]
    }
    /**
     * Sends each distinct API state for the current tab's map screen to onScreenStateChanged.
     */
    private val screenStateConsumer = io.reactivex.functions.Consumer { state: AppStore2.APIState ->
        onScreenStateChanged(state)
    }

    /**
     * Ties this screen to the EvCarparkScreen entry of the app store's location handling.
     */
    override fun getLocationKey(): AppStore.State.Screen = AppStore.State.Screen.EvCarparkScreen

    override fun createView(context: Context): View {
        val container = FrameLayout(context)
        // The cached view is keyed by TAG. onDestroyView releases it with the same key.
        val view = MapViewCache.getInstance().acquire(TAG, context) { it.onCreate(getArgs()) }
        // The MapView comes from MapViewCache under TAG, and onDestroyView releases it with the
        // same key.
        mapView = view
        container.addView(view, LayoutBuilders.frameParams(-1, -1).build())

        val infoWindowContainer = FrameLayout(context)
        // Kept invisible until onMarkerClick shows it. INVISIBLE, not GONE, keeps the container
        // measured, so positionInfoWindow can read its size.
        infoWindowContainer.setVisibility(View.INVISIBLE)
        this.infoWindowContainer = infoWindowContainer

        val infoView = CarParkInfoWindow(context)
        infoView.setClipToPadding(false)
        infoView.setClickable(true)
        this.mInfoWindowView = infoView
        infoWindowContainer.addView(infoView, LayoutBuilders.frameParams(-2, -2).gravity(81).build())
        // The container has a fixed 200dp width. positionInfoWindow shifts it with translations
        // rather than by changing its layout position.
        container.addView(
            infoWindowContainer,
            LayoutBuilders.frameParams(ResourceHelper.dpToPxInt(200), -2).build()
        )

        // The callback comes later. Until setupMap runs, map stays null, so updateMarkers and
        // moveToPendingCamera do nothing.
        mapView?.getMapAsync { setupMap(it) }

        addMyLocationButton(context, container)
        // Arms moveToPendingCamera so that a camera position saved before this view was created is
        // restored once both the map and onAttach are ready.
        hasPendingCameraMove = true

        return container
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        mapView?.onResume()

        // A distinct, main-thread stream of location states. Two subscriptions below use it, and
        // each one subscribes to the location store separately.
        val locationStates = MainApplication.requireContainer()
            .toObservable(MainApplication.requireContainer().locationStore)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()

        val activity = getActivity()
        if (activity != null) {
            // Failures are reported to onSubscribeLocationFailed, which zooms to the default
            // location if the camera has not moved yet.
            LocationTracker.INSTANCE.start(activity, ::onSubscribeLocationFailed)
        }

        // Moves to the user's location the first time it becomes available
        disposables.add(
            locationStates.filter { it.isAvailable }.map { it.location }.distinctUntilChanged().subscribe {
                // The first fix jumps without animation. Later fixes are ignored here because
                // initialCameraMoved stays true.
                if (!initialCameraMoved) {
                    moveToMyLocation(false)
                    initialCameraMoved = true
                }
            }
        )

        // Shows or hides the map's own location layer whenever location availability flips.
        disposables.add(
            locationStates.map { it.isAvailable }.distinctUntilChanged().subscribe { enabled ->
                mapView?.getMapAsync { googleMap -> googleMap.setMyLocationEnabled(enabled) }
            }
        )

        // Combines the selected tab with all EV query results and picks the API state of the
        // screen that belongs to the tab. requireNotNull throws if the store has no entry for that
        // screen yet. Results are observed on the looper of the thread that called onAttach.
        disposables.add(
            io.reactivex.rxkotlin.Observables.combineLatest(
                MainApplication.requireContainer()
                    .toObservable(MainApplication.requireContainer().appStore)
                    .map { it.evChargingScreenTabIndex },
                MainApplication.requireContainer()
                    .toObservable(MainApplication.requireContainer().carparkStore)
                    .map { it.evCarparkResults }
            )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.myLooper()))
                .map { (mode, apiStates) ->
                    requireNotNull(
                        apiStates[
                            when (mode) {
                                // For example, the LetsChargeEvBay tab reads the
                                // LetsChargeMapScreen result, and any other tab reads
                                // EvChargeMapScreen.
                                EvChargingMode.LetsChargeEvBay -> ScreenName.LetsChargeMapScreen
                                else -> ScreenName.EvChargeMapScreen
                            }
                        ]
                    )
                }
                .distinctUntilChanged()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(screenStateConsumer)
        )

        // Keeps bookmark state in sync, but only once the bookmarks have loaded with data. A
        // loading or empty bookmark state leaves the info window and the icons as they were.
        disposables.add(
            MainApplication.requireContainer()
                .toObservable(MainApplication.requireContainer().carparkStore)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map { it.bookmarks }
                .distinctUntilChanged()
                .subscribe { bookmarks ->
                    if (bookmarks != null && !bookmarks.isLoading && bookmarks.data != null) {
                        // Marks the info window as bookmarked when a Carpark bookmark targets the
                        // last tapped car park id.
                        mInfoWindowView.setBookmarked(
                            (bookmarks.data as List<*>).filterIsInstance<app.model.Bookmark>().find {
                                it.type == PlaceType.Carpark && it.targetId == selectedCarParkId
                            } != null
                        )
                        // Resets every icon that was shown, then turns icons on again for each
                        // Carpark bookmark. For example, with bookmarks for A and B but a marker
                        // only for B, A is skipped by the continue and only B's icon shows.
                        for (marker in bookmarkedMarkers) {
                            marker.setShowIcon(false)
                        }
                        bookmarkedMarkers.clear()
                        for (bookmark in (bookmarks.data as List<*>).filterIsInstance<app.model.Bookmark>()) {
                            if (bookmark.type == PlaceType.Carpark) {
                                val marker = markers[bookmark.targetId] ?: continue
                                marker.setShowIcon(true)
                                bookmarkedMarkers.add(marker)
                            }
                        }
                    }
                }
        )

        // The bookmark button in the info window is enabled only while the car park store reports
        // a logged-in user.
        disposables.add(
            MainApplication.requireContainer()
                .toObservable(MainApplication.requireContainer().carparkStore)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map { it.isLoggedIn }
                .distinctUntilChanged()
                .subscribe { enabled -> mInfoWindowView.setBookmarkEnabled(enabled) }
        )

        // Once the map is ready, it pans to the stored location without changing the zoom.
        disposables.add(
            mapReady.distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { googleMap ->
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(MainApplication.requireContainer().locationStore.state.location))
            }
        )

        // Each tab change starts a new car park query for that tab. The finished result then
        // reaches updateMarkers through the combined subscription above.
        disposables.add(
            MainApplication.requireContainer()
                .toObservable(MainApplication.requireContainer().appStore)
                .map { it.evChargingScreenTabIndex }
                .distinctUntilChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { mode ->
                    val letsChargeCode = (MainApplication.requireContainer().carparkStore.state
                        .appConfig.data as AppConfig?)?.findLetsChargeService()?.id
                    val evChargingCode = (MainApplication.requireContainer().carparkStore.state
                        .appConfig.data as AppConfig?)?.findEVChargingService()?.id
                    // setOfNotNull drops null ids. For example, the LetsChargeEvBay tab gives
                    // {letsChargeCode} and other tabs give {letsChargeCode, evChargingCode}; if
                    // neither id is known, the set is empty.
                    val serviceCodes = when (mode) {
                        EvChargingMode.LetsChargeEvBay -> setOfNotNull(letsChargeCode)
                        else -> setOfNotNull(letsChargeCode, evChargingCode)
                    }
                    val screen = when (mode) {
                        EvChargingMode.LetsChargeEvBay -> ScreenName.LetsChargeMapScreen
                        else -> ScreenName.EvChargeMapScreen
                    }
                    // Sorts by ascending distance from the stored location, filtered to the chosen
                    // service type ids.
                    val builder = CarParkQuery.Builder()
                    builder.setLocation(MainApplication.requireContainer().locationStore.state.location)
                    builder.sortBy(SortField.Distance, SortOrder.ASCENDING)
                    builder.setCarParkServiceTypeIds(serviceCodes, true)
                    subscribeCarParks(screen, builder.build())
                }
        )

        // Watches the login state together with the pending BriteZa book-or-renew flag. The flag
        // must be set for anything to happen here.
        disposables.add(
            MainApplication.requireContainer()
                .toObservable(MainApplication.requireContainer().appStore)
                .map { Pair(it.loginState, it.hasPendingBriteZaBookOrRenew) }
                .distinctUntilChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { (loginStatus, loginDialogVisible) ->
                    if (loginDialogVisible) {
                        // An idle or cancelled login closes the login dialog and clears quick
                        // sign-up. A completed login resumes the pending booking instead.
                        if (loginStatus == LoginStatus.Idle || loginStatus == LoginStatus.Cancelled) {
                            MainApplication.requireContainer().appStore
                                .dispatch(AppStore.Action.SetLoginDialogVisible(false))
                            MainApplication.requireContainer().appStore
                                .dispatch(AppStore.Action.SetQuickSignUp(false))
                        } else if (loginStatus == LoginStatus.LoggedIn) {
                            resumePendingBooking()
                        }
                    }
                }
        )

        // toggleBookmark receives null when the id is missing from evCarparks, and then it does
        // nothing.
        mInfoWindowView.setOnBookmarkClicked {
            toggleBookmark(
                MainApplication.requireContainer().carparkStore.state.evCarparks[selectedCarParkId]
            )
        }

        // The !! throws if the last tapped id is no longer in evCarparks.
        mInfoWindowView.setOnGoToBriteZa {
            openBriteZa(
                MainApplication.requireContainer().carparkStore.state.evCarparks[selectedCarParkId]!!
            )
        }

        // The callback's argument is cast to Carpark. A value of another type throws here.
        mInfoWindowView.setOnBookMonthlyClicked { openBookingIfLoggedIn(it as Carpark) }

        mInfoWindowView.setOnBookLetsChargeClicked { onLetsChargeBookClicked(it as Carpark) }

        // Runs again here because setupMap may have finished before attach, when
        // pendingCameraPosition could not yet be applied.
        moveToPendingCamera()
    }

    /**
     * Releases the cached MapView under the same TAG and detaches it from this container so a
     * later createView can add it again. The map's listeners are cleared and every marker is
     * removed, so the next updateMarkers builds all markers afresh on the new map.
     */
    override fun onDestroyView(view: View) {
        MapViewCache.getInstance().release(TAG)
        val parent = mapView?.getParent() as? ViewGroup
        if (parent != null) {
            parent.removeView(mapView)
        }
        mapView = null
        map?.clear()
        map?.setOnMarkerClickListener(null)
        map?.setOnMapClickListener(null)
        map?.setOnCameraMoveListener(null)
        map = null
        for ((_, marker) in markers) {
            marker.remove()
        }
        markers.clear()
    }

    /**
     * Pauses the MapView and stops location tracking. Clearing disposables ends every onAttach
     * subscription, including the store and login watchers.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        mapView?.onPause()
        val activity = getActivity()
        if (activity != null) {
            LocationTracker.INSTANCE.stop(activity)
        }
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView save its own state into the same bundle.
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Runs from the getMapAsync callback. It must set map before moveToPendingCamera, which needs
     * map to be non-null.
     */
    private fun setupMap(googleMap: com.google.android.gms.maps.GoogleMap) {
        map = googleMap

        googleMap.getUiSettings().setCompassEnabled(false)
        googleMap.getUiSettings().setMapToolbarEnabled(false)
        googleMap.getUiSettings().setMyLocationButtonEnabled(false)
        // Limits the zoom to the range 10 to 20.
        googleMap.setMinZoomPreference(10.0f)
        googleMap.setMaxZoomPreference(20.0f)

        googleMap.setOnMarkerClickListener { marker -> onMarkerClick(googleMap, marker) }
        googleMap.setOnMapClickListener { latLng -> onMapClick(latLng) }
        googleMap.setOnCameraMoveListener { onCameraMove(googleMap) }

        // Emits only to an emitter that is still live. A disposed subscriber is skipped without
        // error.
        if (!mMapReadyEmitter.isDisposed()) {
            mMapReadyEmitter.onNext(googleMap)
        }

        moveToPendingCamera()
    }

    /**
     * Finds the car park ids whose marker matches the tapped map marker. The first match in
     * HashMap iteration order wins; LinkedHashMap keeps that order. Returning false when nothing
     * matches lets the map handle the click itself.
     */
    private fun onMarkerClick(googleMap: com.google.android.gms.maps.GoogleMap, marker: com.google.android.gms.maps.model.Marker): Boolean {
        val matchingIds = LinkedHashMap<String, CarparkMapMarker>()

        for (entry in markers.entries) {
            if (entry.value.matches(marker)) {
                matchingIds[entry.key] = entry.value
            }
        }

        val carParkIds = matchingIds.keys
        if (carParkIds.isEmpty()) {
            return false
        }

        val carParkId = carParkIds.iterator().next()
        selectedCarParkId = carParkId

        val markerView = markers[carParkId]
        if (markerView != null) {
            selectedMarker?.setChecked(false)
            markerView.setChecked(true)
            selectedMarker = markerView
        }

        val state = MainApplication.requireContainer().carparkStore.state
        // The !! throws if the tapped id has no entry in evCarparks.
        val carPark = state.evCarparks[carParkId]!!

        mInfoWindowView.bind(carPark, state.bays[carParkId] as Bay?, state.hasCarparkBookmark(carPark))

        val screenPosition = googleMap.getProjection().toScreenLocation(marker.getPosition())
        // The bottom centre of the window sits 52dp above the marker's anchor point.
        positionInfoWindow(screenPosition.x, screenPosition.y - ResourceHelper.dpToPxInt(52))

        val container = infoWindowContainer
        if (container != null) {
            container.setVisibility(View.VISIBLE)
        }

        // Centres the camera between the marker and the top of the info window
        val projection = googleMap.getProjection()
        // The new centre lies halfway up the span from the marker to the window's top. For
        // example, with the marker at y=800, 52dp equal to 156px and a window 300px tall, centerY
        // = 800 - (156 + 300) * 0.5 = 572.
        val centerY = (screenPosition.y -
            (ResourceHelper.dpToPxInt(52) + mInfoWindowView.getHeight()) * 0.5f).toInt()
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(projection.fromScreenLocation(Point(screenPosition.x, centerY))))
        selectedLatLng = LatLng(carPark.latitude, carPark.longitude)
        return true
    }

    /**
     * Any tap on empty map closes the info window and clears the selection.
     */
    private fun onMapClick(latLng: LatLng) {
        hideInfoWindow()
    }

    /**
     * Keeps the window pinned 52dp above the selected marker while the camera moves. Camera
     * positions are recorded only while a marker is selected.
     */
    private fun onCameraMove(googleMap: com.google.android.gms.maps.GoogleMap) {
        val marker = selectedMarker ?: return
        val position = marker.marker ?: return

        val screenPosition = googleMap.getProjection().toScreenLocation(position.getPosition())
        positionInfoWindow(screenPosition.x, screenPosition.y - ResourceHelper.dpToPxInt(52))

        pendingCameraPosition = googleMap.getCameraPosition()
    }

    /**
     * Adds the bookmark when the car park has none and removes it otherwise. Failures are posted
     * to the main thread, and the error is shown and reported only while an activity is still
     * attached.
     */
    private fun toggleBookmark(carPark: Carpark?) {
        if (carPark == null) {
            return
        }

        if (!MainApplication.requireContainer().carparkStore.state.hasCarparkBookmark(carPark)) {
            AppLog.logDebug("Bookmark", "going to add")
            // Success needs no handling here. The bookmark subscriber in onAttach updates the
            // icons when the store changes.
            BookmarkActions.addCarpark(MainApplication.requireContainer(), ralridexContainer, carPark)
                .fail { error ->
                    MainThreadRunner.postToMainThread {
                        val activity = getActivity() ?: return@postToMainThread Unit
                        ErrorDialogs.showErrorIfAllowed(activity, activity, R.string.bookmark_add_fail_message, null)
                        ErrorDialogs.reportError(activity, activity, error)
                    }
                }
            return
        }

        AppLog.logDebug("Bookmark", "going to remove")
        BookmarkActions.removeCarpark(MainApplication.requireContainer(), ralridexContainer, carPark)
            .fail { error ->
                MainThreadRunner.postToMainThread {
                    val activity = getActivity() ?: return@postToMainThread Unit
                    ErrorDialogs.showErrorIfAllowed(activity, activity, R.string.bookmark_remove_fail_message, null)
                    ErrorDialogs.reportError(activity, activity, error)
                }
            }
    }

    /**
     * Waits for the next pre-draw so the container's size and position are known, then translates
     * it so its bottom centre lands on (x, y). For example, with left 0, width 600 and x 540,
     * translationX = 540 - 300 = 240. The listener removes itself, so each call applies once.
     */
    private fun positionInfoWindow(x: Int, y: Int) {
        val container: FrameLayout = infoWindowContainer ?: return
        container.getViewTreeObserver()
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    container.setTranslationX(
                        x - (container.getLeft() + container.getWidth() * 0.5f)
                    )
                    container.setTranslationY(
                        y.toFloat() - (container.getTop() + container.getHeight())
                    )
                    container.getViewTreeObserver().removeOnPreDrawListener(this)
                    return true
                }
            })
    }

    /**
     * Only one query is kept live. The info window is hidden because the selected car park may be
     * missing from the new result.
     */
    private fun subscribeCarParks(screen: ScreenName, query: CarParkQuery) {
        carParkSubscription?.dispose()

        carParkSubscription = CarparkAction.queryCarparksFor(
            MainApplication.requireContainer(),
            ralridexContainer,
            screen,
            query,
            true
        )

        hideInfoWindow()
    }

    /**
     * Falls back to the default location only if no camera move has happened yet. This also blocks
     * the later first-fix jump.
     */
    internal fun onSubscribeLocationFailed(error: Exception) {
        if (!initialCameraMoved) {
            mapView?.getMapAsync { zoomToDefault(it) }
            initialCameraMoved = true
        }
    }

    private fun zoomToDefault(googleMap: com.google.android.gms.maps.GoogleMap) {
        // Zooms to level 14 at the feature flag's default location.
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(FeatureFlags.defaultLocation, 14.0f))
    }

    private fun moveToPendingCamera() {
        // This runs both at the end of setupMap and at the end of onAttach. Whichever comes last with a
        // map and a saved position applies it. The flag then stays false until the next
        // createView.
        val cameraPosition = pendingCameraPosition
        // All three conditions must hold; otherwise the flag stays set for the next call.
        if (hasPendingCameraMove && cameraPosition != null && map != null) {
            map!!.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition))
            hasPendingCameraMove = false
        }
    }

    /**
     * A user who is not logged in is sent through quick sign-up with a reset login form. The
     * booking then runs as the follow-up action of the navigation request.
     */
    private fun openBookingIfLoggedIn(carPark: Carpark) {
        if (MainApplication.requireContainer().appStore.state.loginState != LoginStatus.LoggedIn) {
            MainApplication.requireContainer().appStore
                .dispatch(AppStore.Action.SetQuickSignUp(true))
            MainApplication.requireContainer().appStore
                .dispatch(AppStore.Action.ResetLoginForm())
            // Sign-in through home's sign-up screen, as Let's Charge's book does; the booking follows.
            ((getActivity() as MainActivity).getCurrentController() as? MainController)?.requestNavigation(AuthRequest { bookMonthlyParking(carPark) })
            return
        }
        // Reached only when the app store's login state is LoggedIn.
        bookMonthlyParking(carPark)
    }

    /**
     * Starts a normal booking for the car park in the booking store, then pushes the monthly
     * booking screen. If the parent is not a BaseController, the booking is still started but no
     * screen is pushed.
     */
    private fun bookMonthlyParking(carPark: Carpark) {
        BookingActionCreator.instance.startNormalBooking(MainApplication.requireContainer(), null, carPark)
        val controller = getParentController() as? BaseController
        controller?.pushController(MonthlyBookingController())
    }

    /**
     * Does nothing when the car park has no evCharging data. In the callback, a URL opens a web
     * page and an error, cast to LocalizedError, is shown as an alert; both branches run if both
     * are set.
     */
    private fun bookLetsCharge(carPark: Carpark) {
        val letsCharge = carPark.evCharging
        if (letsCharge != null) {
            BookingActions.INSTANCE.createBooking(
                MainApplication.requireContainer(),
                ralridexContainer,
                letsCharge.carparkObjectId
            ) { url: Any?, error: Any? ->
                if (url != null) {
                    val controller = getParentController() as? BaseController
                    controller?.pushController(
                        WebPageFragment.Factory.newInstance(url as String, ResourceHelper.getStringForCurrentLanguage(2131821554) ?: "", false)
                    )
                }
                if (error != null) {
                    showAlert((error as LocalizedError).localize(getActivity()))
                }
            }
        }
    }

    /**
     * Acts only while the pending flag is set. It closes the login dialog, books any stored car
     * park and then clears it.
     */
    private fun resumePendingBooking() {
        if (MainApplication.requireContainer().appStore.state.hasPendingBriteZaBookOrRenew) {
            MainApplication.requireContainer().appStore
                .dispatch(AppStore.Action.SetLoginDialogVisible(false))
            val carPark = pendingBookCarPark
            if (carPark != null) {
                bookMonthlyParking(carPark)
            }
            pendingBookCarPark = null
        }
    }

    /**
     * Logs the click, with the car park code when one exists. The booking goes ahead directly only
     * when the car park store reports a login.
     */
    private fun onLetsChargeBookClicked(carPark: Carpark) {
        Analytics.logEvent(AnalyticsEvent.LETS_CHARGE_BOOK_CLICK) {
            val code = carPark.code
            if (code != null) {
                param(AnalyticsParam.CARPARK_CODE.key, code)
            }
        }
        // This check reads the car park store's isLoggedIn, while openBookingIfLoggedIn reads the
        // app store's loginState.
        if (MainApplication.requireContainer().carparkStore.state.isLoggedIn) {
            bookLetsCharge(carPark)
            return
        }
        // The cast throws unless getActivity() returns a MainActivity.
        val controller = (getActivity() as MainActivity).getCurrentController()
        // When the current controller is not a MainController, the click has no further effect.
        if (controller is MainController) {
            controller.requestNavigation(AuthRequest { bookLetsCharge(carPark) })
        }
    }

    /**
     * Pushes the BriteZa detail screen for the car park onto the parent controller, if the parent
     * is a BaseController.
     */
    private fun openBriteZa(carPark: Carpark) {
        val controller = getParentController() as? BaseController
        controller?.pushController(CarParkDetailController.newInstance(carPark))
    }

    /**
     * Jumps or animates to the stored location at zoom 14. The button uses the default animated
     * move; the first location fix passes false.
     */
    private fun moveToMyLocation(animate: Boolean = true) {
        AppLog.logDebug(TAG, "move to my location")
        mapView?.getMapAsync { googleMap ->
            val update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(MainApplication.requireContainer().locationStore.state.location, 14.0f)
            if (animate) {
                googleMap.animateCamera(update)
            } else {
                googleMap.moveCamera(update)
            }
        }
    }

    /**
     * Brings the markers in line with the current tab's result and does nothing before the map
     * exists. It first removes markers of car parks no longer in the result, then adds or updates
     * one marker per listed id.
     */
    private fun updateMarkers() {
        val googleMap = map ?: return

        val screen = when (MainApplication.requireContainer().appStore.state.evChargingScreenTabIndex) {
            EvChargingMode.LetsChargeEvBay -> ScreenName.LetsChargeMapScreen
            else -> ScreenName.EvChargeMapScreen
        }

        // The tab picks the result in the same way as the combined subscription in onAttach.
        val mapState = MainApplication.requireContainer().carparkStore.state.evCarparkResults[screen]
        // The screen's result holds its car parks; the markers are keyed by their ids.
        val resultIds = (mapState?.data as List<*>?)?.map { (it as Carpark).carparkId }

        // Drops markers of car parks no longer in the result
        val iterator = markers.entries.iterator()
        // If the result has no data, resultIds is null and the check fails for every key, so all
        // markers are removed. For example, markers {A, B} with result [B, C] removes A.
        while (iterator.hasNext()) {
            val key = iterator.next().key
            if (resultIds?.contains(key) == true) {
                continue
            }
            markers[key]?.remove()
            iterator.remove()
        }

        val state = MainApplication.requireContainer().carparkStore.state
        val allCarParks = state.evCarparks
        // With no result data, the method stops here, after the cleanup above.
        val ids = resultIds ?: return
        for (id in ids) {
            // Ids listed in the result but missing from evCarparks get no marker.
            val carPark = allCarParks[id] ?: continue

            val marker = markers[id]

            // New and existing markers get the same position, bookmark icon and dark mode. Only a
            // new marker is added to the map and stored.
            if (marker == null) {
                val newMarker = CarparkMapMarker()
                newMarker.setPosition(LatLng(carPark.latitude, carPark.longitude))
                newMarker.setShowIcon(state.hasCarparkBookmark(carPark))
                if (state.hasCarparkBookmark(carPark)) {
                    bookmarkedMarkers.add(newMarker)
                }
                // Dark mode is on when any of the car park's services is in the LetsCharge
                // category.
                var isEvBay = false
                for (serviceType in carPark.serviceSet as Set<ServiceType>) {
                    if (serviceType.category == ServiceType.Category.LetsCharge) {
                        isEvBay = true
                    }
                }
                newMarker.setDarkMode(isEvBay)

                newMarker.addTo(googleMap)
                markers[id] = newMarker
            } else {
                marker.setPosition(LatLng(carPark.latitude, carPark.longitude))
                marker.setShowIcon(state.hasCarparkBookmark(carPark))
                // The set is only added to here. The bookmark subscriber rebuilds it fully on the
                // next bookmark update.
                if (state.hasCarparkBookmark(carPark)) {
                    bookmarkedMarkers.add(marker)
                }
                var isEvBay = false
                for (serviceType in carPark.serviceSet as Set<ServiceType>) {
                    if (serviceType.category == ServiceType.Category.LetsCharge) {
                        isEvBay = true
                    }
                }
                marker.setDarkMode(isEvBay)
            }
        }
    }

    /**
     * Hides the window and clears the selection, but leaves selectedCarParkId set.
     */
    private fun hideInfoWindow() {
        val container = infoWindowContainer
        if (container != null) {
            container.setVisibility(View.INVISIBLE)
        }

        selectedMarker?.setChecked(false)

        selectedMarker = null
        selectedLatLng = null
    }

    /**
     * Builds a rounded 40dp button with a 22dp icon. It sits 15dp from the end and 42dp above the
     * bottom of the container. Tapping it runs the animated moveToMyLocation.
     */
    private fun addMyLocationButton(context: Context, container: FrameLayout) {
        val buttonContainer = LinearLayout(context)
        val drawable = GradientDrawable()
        drawable.setCornerRadius(ResourceHelper.dpToPxInt(40).toFloat())
        drawable.setColor(ResourceHelper.getColor(2131100789))
        buttonContainer.setBackground(drawable)
        buttonContainer.setGravity(17)
        ViewCompat.setElevation(buttonContainer, 10.0f)

        val icon = SimpleDraweeView(context)
        icon.setActualImageResource(2131231225)
        buttonContainer.addView(
            icon,
            LayoutBuilders.linearParams(
                ResourceHelper.dpToPxInt(22),
                ResourceHelper.dpToPxInt(22)
            ).build()
        )

        buttonContainer.setOnClickListener { moveToMyLocation() }
        this.myLocationButton = buttonContainer

        val gravityContainer = LinearLayout(context)
        gravityContainer.setGravity(5)
        gravityContainer.addView(
            myLocationButton,
            LayoutBuilders.frameParams(
                ResourceHelper.dpToPxInt(40),
                ResourceHelper.dpToPxInt(40)
            ).margins(0, 0, ResourceHelper.dpToPxInt(15), ResourceHelper.dpToPxInt(42)).build()
        )

        container.addView(
            gravityContainer,
            LayoutBuilders.frameParams(-1, -2).gravity(80).build()
        )
    }

    /**
     * Ignores states that are loading or have no data, so markers stay as they are until a result
     * arrives.
     */
    private fun onScreenStateChanged(state: AppStore2.APIState) {
        if (state.isLoading || state.data == null) {
            return
        }

        updateMarkers()
    }

    companion object {
        /**
         * Used both as the MapViewCache key and as the log tag.
         */
        private val TAG: String = CarParkMapFragment::class.java.getSimpleName()
    }
}
