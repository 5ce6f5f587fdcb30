/*
 * Shows a pull-to-refresh list of car parks that offer the Lets Charge service, sorted by distance
 * from the user, with each one paired with its EV bay status. When the view is bound, it
 * subscribes to the shared auth store. Once this screen's query result settles, it resolves the
 * returned ids against the loaded car parks and feeds them to the adapter, while any change in the
 * selected district or in the config/login flag starts a new query. Queries go through
 * CarparkAction and are tracked in pendingRequest, and the refresh spinner is cleared in the query
 * callback. Row actions open a car park, start a booking (after navigation when logged out), or
 * toggle a bookmark.
 */
package app.carpark.list

import app.ui.layout.LayoutBuilders
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.parking.ui.CarparkActionListener
import app.parking.ui.LetsChargeEvBayStationData
import app.parking.ui2.ListFilterView
import app.parking.ui2.SingleTypeAdapter
import app.carpark.map.HomeFragment
import app.model.ActionEffect
import app.model.Carpark
import app.model.District
import app.model.EvBayStatus
import app.booking.AppConfig
import app.booking.CarParkQuery
import app.booking.ScreenName
import app.booking.SortField
import app.booking.SortOrder2
import app.request.AppStore2
import app.request.BookingActions
import app.request.BookmarkActions
import app.request.CarparkAction
import app.request.MyLocationFeature
import app.core.MainThreadRunner
import app.ui.layout.AppLog
import app.ui.layout.ErrorDialogs
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.ui.base.BaseController

class LetsChargeCarParkFragment: BaseController {

    /**
     * Key into the store's listDistricts map, read both by sortSelector and by refreshCarParks to
     * pick the district to query.
     */
    private var selectedTab = ListFilterView.ListType.LetsChargeEvCarpark

    /**
     * Tag under which this list's query state lives in apiStates; it is also passed to
     * queryCarparksFor, so results for this screen are kept apart from other lists.
     */
    private val screenKey = ScreenName.LetsChargeEvBayScreen
    private var adapter: SingleTypeAdapter? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var mRefreshView: SwipeRefreshLayout

    /**
     * In-flight query handle; loadCarParks disposes the previous one before starting another, so
     * only the latest query stays live.
     */
    private var pendingRequest: io.reactivex.disposables.Disposable? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private var delegate: CarParkListDelegate? = null

    /**
     * Yields null until this screen has an API state; carParksObs filters those out before
     * mapping.
     */
    private val carParksSelector = io.reactivex.functions.Function<AppStore2.State, AppStore2.APIState?> { it.apiStates[screenKey] }
    private val sortSelector = io.reactivex.functions.Function<AppStore2.State, District?> { it.listDistricts[selectedTab] as District? }

    // Resolves the car park ids of the current query result against the loaded car parks
    private val carParksCombiner = io.reactivex.functions.BiFunction<AppStore2.APIState?, Map<String, Carpark>, ArrayList<Carpark>> { carParksIds, carParks ->
        val carParksList = carParksIds?.data as List<String>? ?: listOf<String>()
        // Keeps the query's order and drops ids with no loaded car park. For example, ids [a, b,
        // c] with only a and c loaded give [a, c]; a null state or no matches gives an empty list.
        carParksList.mapNotNull { carParks[it] }.takeIf { it.isNotEmpty() }?.let { ArrayList(it) } ?: arrayListOf<Carpark>()
    }

    /**
     * True only when app config has loaded and the user is logged in; with distinctUntilChanged
     * downstream, each flip of this flag triggers one reload.
     */
    private val carParkSelectedSelector = io.reactivex.functions.Function<AppStore2.State, Boolean> { it.appConfigState.data != null && it.isLoggedIn }

    private val carParksConsumer = io.reactivex.functions.Consumer<ArrayList<Carpark>> { carParks ->
        val evStatuses = (MainApplication.requireContainer().authStore.state as AppStore2.State).evBayStatuses

        // EV statuses come from the store snapshot at consume time, not from the stream; a car
        // park with no status entry gets null.
        val iCarParksConsume = ArrayList(carParks!!.map { LetsChargeEvBayStationData(it, evStatuses[it.carparkId] as EvBayStatus?) })
        adapter?.setItems(iCarParksConsume)
    }

    /**
     * The district value is ignored; each distinct emission only acts as a trigger to re-query.
     */
    private val sortConsumer = io.reactivex.functions.Consumer<District?> {
        refreshCarParks()
    }

    /**
     * As with sortConsumer, the value is unused and each change simply reloads.
     */
    private val loadingConsumer = io.reactivex.functions.Consumer<Boolean> {
        refreshCarParks()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        val container = MainApplication.requireContainer()
        val store = app.rx.RxStore.observe(container.authStore).map { it as AppStore2.State }
        val stateObs = store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged()
        val apiState = stateObs.map { it.carparks }.distinctUntilChanged()

        val carParksObs = store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .filter { carParksSelector.apply(it) != null }
            .map(carParksSelector)

        // Publishes a list only when the query is not in progress. withLatestFrom pairs it with
        // the latest car park map and emits nothing until apiState has emitted at least once, and
        // distinctUntilChanged skips re-setting an equal list.
        disposables.add(
            carParksObs
                .filter { !it!!.isInProgress }
                .withLatestFrom(apiState, carParksCombiner)
                .distinctUntilChanged()
                .subscribe(carParksConsumer)
        )

        disposables.add(
            store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map { sortSelector.apply(it) ?: District.empty() }
                .distinctUntilChanged()
                .subscribe(sortConsumer)
        )

        disposables.add(
            store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(carParkSelectedSelector)
                .distinctUntilChanged()
                .subscribe(loadingConsumer)
        )
    }

    override fun onViewUnbound(view: View) {
        super.onViewUnbound(view)
        // clear() rather than dispose() leaves the composite usable, so a later onViewBound can
        // add subscriptions again.
        disposables.clear()
        pendingRequest?.dispose()
    }

    fun setDelegate(delegate: CarParkListDelegate) {
        this.delegate = delegate
    }

    override fun createView(context: Context): View {
        setupRecycler(context)
        mRefreshView = SwipeRefreshLayout(context).apply {
            setBackgroundColor(ResourceHelper.getColor(R.color.carpark_background))
            setColorSchemeResources(R.color.blue_primary, R.color.yellow_primary, R.color.green_primary)
            addView(recyclerView, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).build())
            // A swipe tells the delegate first and then reloads; the spinner is turned off by
            // loadCarParks' callback.
            setOnRefreshListener {
                delegate?.onRefreshRequested()
                refreshCarParks()
            }
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ResourceHelper.getColor(R.color.carpark_background))
            // Zero height with weight 1 makes the refresh layout fill the remaining height below
            // an 8dp top margin.
            addView(
                mRefreshView,
                LayoutBuilders.linearParams(MATCH_PARENT, 0)
                    .weight(1)
                    .margins(0, ResourceHelper.dpToPxInt(8), 0, 0)
                    .build()
            )
        }
    }

    /**
     * Shows the spinner, reads the current district for selectedTab (empty if none) and starts a
     * new query; notifyDataSetChanged only redraws existing rows, and new items arrive later
     * through carParksConsumer.
     */
    private fun refreshCarParks() {
        AppLog.logDebug("refresh", "isRefreshing")

        mRefreshView.isRefreshing = true
        val district = (MainApplication.requireContainer().authStore.state as AppStore2.State).listDistricts[selectedTab] as District? ?: District.empty()
        loadCarParks(district)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Chooses remove or add from the store's current bookmark state. On failure, it passes the
     * error to the row's callback, then posts to the main thread to show and report it, skipping
     * the dialogs if the fragment has no activity.
     */
    private fun toggleBookmark(carpark: Carpark, callback: ((Any?) -> Any?)?) {
        val container = MainApplication.requireContainer()

        if ((container.authStore.state as AppStore2.State).hasCarparkBookmark(carpark)) {
            AppLog.logDebug("Bookmark", "going to remove")
            BookmarkActions.removeCarpark(container, ralridexContainer, carpark).fail { error ->
                callback?.let{
                    it(error)
                }
                MainThreadRunner.postToMainThread{
                    val currentActivity = activity ?: return@postToMainThread Unit
                    ErrorDialogs.showErrorIfAllowed(currentActivity, activity, 2131820655, null)
                    ErrorDialogs.reportError(currentActivity, activity, error)
                }
            }
        } else {
            AppLog.logDebug("Bookmark", "going to add")
            BookmarkActions.addCarpark(container, ralridexContainer, carpark).fail { error ->
                callback?.let{
                    it(error)
                }
                MainThreadRunner.postToMainThread{
                    val currentActivity = activity ?: return@postToMainThread Unit
                    ErrorDialogs.showErrorIfAllowed(currentActivity, currentActivity, R.string.bookmark_add_failed, null)
                    ErrorDialogs.reportError(currentActivity, currentActivity, error)
                }
            }
        }
    }

    /**
     * Builds a query from the district and the current location, sorted by ascending distance and
     * restricted to the Lets Charge service type id found in app config.
     */
    private fun loadCarParks(district: District) {
        pendingRequest?.dispose()

        val queryBuilder = CarParkQuery.Builder()
        val appConfig = (MainApplication.requireContainer().authStore.state as AppStore2.State).appConfigState.data as AppConfig?
        val letsChargeServiceTypeId: String? = appConfig?.findLetsChargeService()?.id

        queryBuilder.setDistrict(district)
        queryBuilder.setLocation((MainApplication.requireContainer().locationStore.state as MyLocationFeature.MyLocationState).location)
        queryBuilder.sortBy(SortField.Distance, SortOrder2.ASCENDING)
        queryBuilder.setCarParkServiceTypeIds(setOf(letsChargeServiceTypeId), false)

        val query = queryBuilder.build()

        // The query is reset before the new request is issued.
        CarparkAction.resetQuery(MainApplication.requireContainer(), ralridexContainer)
        // The callback clears the spinner on both success and error; errors are reported only
        // while an activity is attached.
        pendingRequest = CarparkAction.queryCarparksFor(MainApplication.requireContainer(), ralridexContainer, screenKey, query, true) { error ->
            mRefreshView.isRefreshing = false
            error?.let{
                activity?.let{
                    ErrorDialogs.reportError(it, activity ?: return@queryCarparksFor, error)
                }
            }
        }
    }

    /**
     * Car parks without EV charging data are ignored. A returned booking id is opened via the
     * delegate with the localized reminder text, or an empty string if that text is missing, and a
     * LocalizedError is shown as an alert.
     */
    private fun loadCarParkDetails(carpark: Carpark){
        val evCharging = carpark.evCharging ?: return
        BookingActions.INSTANCE.createBooking(MainApplication.requireContainer(), ralridexContainer, evCharging.carparkObjectId){ bookingId: Any?, error: Any? ->
            (bookingId as String?)?.let{
                delegate?.onLinkOpened(it, ResourceHelper.getStringForCurrentLanguage(R.string.lets_charge_booking_reminder) ?: "")
            }
            (error as LocalizedError?)?.let{
                showAlert(it.localize(activity))
            }
        }
    }

    private fun setupRecycler(context: Context) {
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)

            // Inside the RecyclerView apply block, plain adapter means RecyclerView.adapter, so
            // this@LetsChargeCarParkFragment is needed to also store the same instance in the
            // fragment's field, which carParksConsumer and refreshCarParks use.
            adapter = SingleTypeAdapter(context, ArrayList<Any>()).apply { this@LetsChargeCarParkFragment.adapter = this }.apply{
                setDelegate(object: CarparkActionListener {
                    override fun onCarparkOpened(carpark: Carpark) {
                        this@LetsChargeCarParkFragment.delegate?.onCarParkSelected(carpark)
                    }

                    override fun onCarparkClosed(carpark: Carpark) {
                        // Logs the booking click, adding the car park code only when one exists.
                        Analytics.logEvent(AnalyticsEvent.LETS_CHARGE_BOOK_CLICK){
                            carpark.code?.let{
                                param(AnalyticsParam.CARPARK_CODE.key, it)
                            }
                        }
                        // A logged-in user books at once; otherwise the booking is wrapped in an
                        // ActionEffect for HomeFragment's navigation request, and nothing happens
                        // if the current controller is not a HomeFragment.
                        if ((MainApplication.requireContainer().authStore.state as AppStore2.State).isLoggedIn){
                            loadCarParkDetails(carpark)
                        }else{
                            ((this@LetsChargeCarParkFragment.activity as MainActivity).getCurrentController() as? HomeFragment)?.requestNavigation(ActionEffect({
                                loadCarParkDetails(carpark)
                            }))
                        }
                    }

                    // Bookmark toggles pass the row's callback through so the row learns of
                    // failures.
                    override fun onCarparkUpdated(carpark: Carpark, callback: ((Any?) -> Any?)?) {
                        this@LetsChargeCarParkFragment.toggleBookmark(carpark, callback)
                    }

                })
            }
            // setHasFixedSize tells RecyclerView that item changes do not alter its own size, so
            // it can skip re-measuring itself.
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER


        }

    }

    /**
     * The Bundle constructor forwards args to BaseController; the no-arg one relies on its default
     * constructor.
     */
    constructor(args: Bundle): super(args)
    constructor(){
    }
}
