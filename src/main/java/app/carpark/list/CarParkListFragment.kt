/*
 * Shows a pull-to-refresh list of car parks, each paired with its EV bay status, driven by the
 * shared auth store. When the view is bound, store streams are subscribed on the main thread: a
 * change in the selected district or login state starts a reload, which builds a distance-sorted
 * query and hands it to CarparkAction under this screen's key. When that screen's request state is
 * no longer in progress, its list of ids is joined against the car park map and pushed into the
 * adapter. Row actions from the adapter open a web page, forward a selection to the delegate,
 * start a charging booking, or toggle a bookmark, with bookmark error dialogs posted to the main
 * thread. mRefreshView is set in createView and read on every reload, so createView must run
 * before any store emission reaches this fragment.
 */
package app.carpark.list

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coupon.analytics.AnalyticsEvent
import app.coupon.analytics.AnalyticsParam
import app.coupon.analytics.Analytics
import app.booking.ScreenName
import app.booking.CarParkQuery
import app.booking.SortField
import app.booking.AppConfig
import app.booking.SortOrder2 as SortOrder
import app.request.MyLocationFeature
import app.parking.ui.StationActionListener
import app.parking.ui.OtherEvBayStationData
import app.parking.ui2.ListFilterView
import app.parking.ui2.VehicleListAdapter
import app.carpark.map.HomeFragment
import app.carpark.map.WebPageFragment
import app.core.MainThreadRunner
import app.model.Carpark
import app.model.CarPark
import app.model.District
import app.model.EvBayStatus
import app.request.AppStore
import app.model.ActionEffect
import app.request.AppStore2
import app.request.BookmarkActions
import app.request.CarparkAction
import app.request.BookingActions
import app.ui.layout.ErrorDialogs
import app.ui.layout.LayoutBuilders
import app.ui.layout.AppLog
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.ui.base.BaseController
import java.util.ArrayList

class CarParkListFragment : BaseController {

    private var recyclerView: RecyclerView? = null
    private lateinit var mRefreshView: SwipeRefreshLayout

    private var adapter: VehicleListAdapter? = null

    /**
     * Key used to look up this list's selected district in selectedCarParks; the shown code never
     * reassigns it.
     */
    private var carParkType: ListFilterView.ListType = ListFilterView.ListType.OtherEvCarpark
    /**
     * Holds the in-flight query so it can be disposed before a new load starts and when the view
     * unbinds.
     */
    private var loadRequest: io.reactivex.disposables.Disposable? = null

    private var delegate: CarParkListDelegate? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Keys both the screen state read in onViewBound and the queryCarparksFor call, which ties the
     * displayed results to this fragment's own query.
     */
    private val screenType: ScreenName = ScreenName.OtherEvBayScreen

    constructor() : super()

    constructor(args: Bundle) : super(args) {}

    private fun selectScreenState(state: AppStore2.State) =
        state.screenStates[screenType]

    private fun selectLoggedIn(state: AppStore2.State) =
        state.isLoggedIn

    /**
     * A missing entry yields null, which the stream in onViewBound wraps into an empty list.
     */
    private fun selectSelectedCarPark(state: AppStore2.State) =
        state.selectedCarParks[carParkType] as District?

    private fun filterCarParks(res: AppStore2.APIState, carParks: Map<String, Carpark>): ArrayList<Carpark> =
        ((res.data as List<String>?)?.mapNotNull { carParks[it] } ?: ArrayList())
            .let { if (it.isEmpty()) ArrayList() else ArrayList(it) }

    /**
     * Pairs each car park with its status from evBayStatuses, looked up by carparkId; for ids A
     * and B with a status stored only for A, the rows are (A, statusA) and (B, null).
     */
    private fun updateCarParkList(carparks: ArrayList<Carpark>) {
        val statuses = (MainApplication.container.authStore.state as AppStore2.State).evBayStatuses
        adapter?.setItems(ArrayList(carparks.map { OtherEvBayStationData(it, statuses[it.carparkId] as EvBayStatus?) }))
    }

    /**
     * The login flag itself is ignored; any change triggers a reload.
     */
    private fun onStateChanged(b: Boolean) =
        reloadCarParks()

    private fun onSelectedChanged(district: District?) =
        reloadCarParks()

    /**
     * Shows the spinner, then loads with the selected district or District.empty() when none is
     * set. New items arrive later through the store stream, so notifyDataSetChanged only redraws
     * the current rows.
     */
    private fun reloadCarParks() {
        mRefreshView.isRefreshing = true

        loadCarParks((MainApplication.container.authStore.state as AppStore2.State).selectedCarParks[carParkType] as District? ?: District.empty())

        adapter?.notifyDataSetChanged()
    }

    /**
     * Whether to add or remove is decided from the store state at tap time. On failure, the
     * matching handler forwards the error to onError and posts a dialog.
     */
    private fun toggleBookmark(carpark: Carpark, onError: ((Any?) -> Any?)?) {
        if (!(MainApplication.container.authStore.state as AppStore2.State).hasCarparkBookmark(carpark)) {
            AppLog.logDebug("Bookmark", "going to add")
            BookmarkActions.addCarpark(MainApplication.container, ralridexContainer, carpark).fail(BookmarkAddErrorHandler(onError, this))
        } else {
            AppLog.logDebug("Bookmark", "going to remove")
            BookmarkActions.removeCarpark(MainApplication.container, ralridexContainer, carpark).fail(BookmarkRemoveErrorHandler(onError, this))
        }
    }
    /**
     * Sorts by distance, ascending, from the current location. The EV charging service id is
     * passed with the flag false and the parking service id with true; either set is empty when
     * the config or that service is missing. The query state is reset and EV bay availability
     * requested before the new query is issued.
     */
    private fun loadCarParks(district: District) {
        loadRequest?.dispose()
        val builder = CarParkQuery.Builder()
        val config = (MainApplication.container.authStore.state as AppStore2.State).appConfig.value as AppConfig?
        val evServiceId = config?.findEVChargingService()?.id
        val parkServiceId = config?.findParkService()?.id

        builder.setDistrict(district)
        builder.setLocation((MainApplication.container.locationStore.state as MyLocationFeature.MyLocationState).location)
        builder.sortBy(SortField.Distance, SortOrder.ASCENDING)
        builder.setCarParkServiceTypeIds(listOfNotNull(evServiceId).toSet(), false)
        builder.setCarParkServiceTypeIds(setOfNotNull(parkServiceId), true)
        val query = builder.build()
        CarparkAction.resetQuery(MainApplication.container, ralridexContainer)
        CarparkAction.getAvailableEvBays(MainApplication.container, ralridexContainer)
        // The callback clears the spinner whether or not an error was returned.
        loadRequest = CarparkAction.queryCarparksFor(
            MainApplication.container,
            ralridexContainer,
            screenType,
            query,
            true
        ) { error: ServerError? ->
            mRefreshView.isRefreshing = false
            // The spinner was already reset above. An error dialog appears only when getActivity() returns
            // a value.
            if (error != null) {
                getActivity()?.let { activity ->
                    getActivity()?.let { host -> ErrorDialogs.reportError(activity, host, error) }
                }
            }
        }
    }

    private fun startChargingSession(carpark: Carpark) {
        // Without an evCharging facility, no booking is made.
        val fac = carpark.evCharging ?: return
        // A returned message goes to the delegate with the localized OK label, or an empty string
        // if that label is missing; an error is localized against the activity and shown as an
        // alert.
        BookingActions.INSTANCE.createBooking(MainApplication.container, ralridexContainer, fac.carparkObjectId) { message: String?, err: LocalizedError? ->
            message?.also { delegate?.onLinkOpened(it, ResourceHelper.getStringForCurrentLanguage(R.string.common_vocabulary_ok) ?: "") }
            err?.also { showAlert(it.localize(getActivity())) }
        }
    }

    /**
     * The delegate is told first, then the list reloads.
     */
    private fun refreshFromPullDown() {
        delegate?.onRefreshRequested()
        reloadCarParks()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        val store = app.rx.RxStore.observe(MainApplication.container.authStore).map { it as AppStore2.State }
        // Emits only when the car park map itself changes, not on every store update.
        val carParksStream = store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(StateToMapMapper()).distinctUntilChanged()
        val screenStateStream = store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(this::selectScreenState)

        with (disposables) {
            // Takes the screen state only when it is not in progress and joins its ids against the
            // latest map, dropping unknown ids: ids x, y, z with a map holding x and z give [x,
            // z], and null data gives an empty list. withLatestFrom emits nothing until the map
            // stream has emitted once.
            add(screenStateStream.filter(NotRefreshingFilter()).withLatestFrom(carParksStream, this@CarParkListFragment::filterCarParks).distinctUntilChanged().subscribe(this@CarParkListFragment::updateCarParkList))
            // The selected district is wrapped in a zero-or-one list because RxJava 2 streams
            // cannot carry null; an unset district still emits and reaches onSelectedChanged as
            // null.
            add(store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map { listOfNotNull(selectSelectedCarPark(it)) }.distinctUntilChanged().subscribe { onSelectedChanged(it.firstOrNull()) })
            add(store.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged().map(this@CarParkListFragment::selectLoggedIn).distinctUntilChanged().subscribe(this@CarParkListFragment::onStateChanged))
        }
    }

    /**
     * clear() rather than dispose() keeps the composite usable for the next bind.
     */
    override fun onViewUnbound(view: View) {
        super.onViewUnbound(view)
        disposables.clear()
        loadRequest?.dispose()
    }

    /**
     * The RecyclerView is built first because the refresh layout adds it as its child. The refresh
     * layout gets weight 1 with zero height, so it fills the space below an 8dp top margin.
     */
    override fun createView(context: Context): View {

        setupRecyclerView(context)

        mRefreshView = SwipeRefreshLayout(context).apply {
            setBackgroundColor(ResourceHelper.getColor(R.color.windowBackground))
            setColorSchemeResources(R.color.pullToRefreshBackground, R.color.pullToRefreshText, R.color.pullToRefreshArrow)

            addView(recyclerView, LayoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build())
            setOnRefreshListener { refreshFromPullDown() }
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            setBackgroundColor(ResourceHelper.getColor(R.color.windowBackground))
            addView(mRefreshView, LayoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).margins(0, ResourceHelper.dpToPxInt(8), 0, 0).weight(1).build())
        }
    }

    private fun setupRecyclerView(context: Context) {
        recyclerView = RecyclerView(context).apply {

            layoutManager = LinearLayoutManager(context)

            val listAdapter = VehicleListAdapter(context, ArrayList<Any>())
            listAdapter.setDelegate(
                object : StationActionListener {
                    // Nothing is pushed when the redirect URL has no translation for the app
                    // language. The translated URL goes into name and the translated service name
                    // into fee, which falls back to an empty string.
                    override fun onStationSelected(service: CarPark) {
                        val lang = (MainApplication.container.settingsStore.state as AppStore.State).appLanguage
                        val name = service.customRedirectUrl.translate(lang) ?: return
                        val fee = service.name.translate(lang) ?: ""
                        (getParentController() as? BaseController)?.pushController(
                            WebPageFragment.Factory.newInstance(name, fee, false)
                        )
                    }

                    override fun onCarparkOpened(carpark: Carpark) {
                        delegate?.onCarParkSelected(carpark)
                    }

                    // Logs the analytics event, with the car park code when present. A logged-in
                    // user books at once; otherwise the booking is handed to HomeFragment as a
                    // deferred action, and on any other current controller nothing happens.
                    override fun onCarparkClosed(carpark: Carpark) {
                        Analytics.logEvent(AnalyticsEvent.LETS_CHARGE_BOOK_CLICK) {
                            carpark.code?.let { param(AnalyticsParam.CARPARK_CODE.key, it) }
                        }
                        if ((MainApplication.container.authStore.state as AppStore2.State).isLoggedIn) {
                            startChargingSession(carpark)
                        } else {
                            val activity = getActivity() as MainActivity
                            val ctr = activity.getCurrentController()
                            if (ctr is HomeFragment) {
                                // The home screen runs the request later as a pending action
                                ctr.requestNavigation(ActionEffect { startChargingSession(carpark) })
                            }
                        }
                    }

                    override fun onCarparkUpdated(carpark: Carpark, onError: ((Any?) -> Any?)?) {
                        toggleBookmark(carpark, onError)
                    }
                })
            // Inside apply, a plain adapter resolves to the RecyclerView's property, so the
            // fragment's field needs the explicit label.
            this@CarParkListFragment.adapter = listAdapter
            adapter = listAdapter

            // Declares that item changes never alter the RecyclerView's own size.
            setHasFixedSize(true)

            // Turned off so the list scrolls by itself rather than through a nested-scroll parent.
            isNestedScrollingEnabled = false

            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
    }

    /**
     * Until this is called, delegate calls are skipped through the safe calls.
     */
    fun setDelegate(delegate: CarParkListDelegate) {
        this.delegate = delegate
    }

    private class StateToMapMapper: (AppStore2.State) -> Map<String, Carpark> {
        override fun invoke(param: AppStore2.State): Map<String, Carpark> = param.carParkMap
    }

    /**
     * Stops the list from being replaced with partial data while a request is running.
     */
    private class NotRefreshingFilter: (AppStore2.APIState) -> Boolean {
        override fun invoke(param: AppStore2.APIState): Boolean {
            return !param.isInProgress
        }
    }

    /**
     * Runs onError at once on the calling thread, then posts the dialog to the main thread because
     * dialogs need the UI thread.
     */
    private class BookmarkAddErrorHandler(private val onError: ((Any?) -> Any?)?, private val fragment: CarParkListFragment): (Exception) -> Unit {

        override fun invoke(error: Exception) {
            onError?.invoke(error)
            MainThreadRunner.postToMainThread(ShowAddErrorDialog(fragment, error))
        }

        class ShowAddErrorDialog(private val fragment: CarParkListFragment, private val error: Exception): () -> Unit {
            override fun invoke() {
                // If getActivity() is null when the post runs, no dialog is shown. Otherwise the generic
                // message appears first, then the server error if allowed.
                val activity = fragment.getActivity() ?: return
                // The generic add-failure message is shown first, then the server error.
                ErrorDialogs.showErrorIfAllowed(activity, activity, R.string.add_favourite_error_message, null)
                ErrorDialogs.reportError(activity, activity, error)
            }
        }
    }

    private class BookmarkRemoveErrorHandler(private val onError: ((Any?) -> Any?)?, private val fragment: CarParkListFragment):
        (Exception) -> Unit {

        override fun invoke(error: Exception) {
            onError?.invoke(error)
            MainThreadRunner.postToMainThread(ShowRemoveErrorDialog(fragment, error))
        }

        /**
         * As for add: nothing is shown if the activity is gone when the post runs; otherwise the
         * generic remove message appears, then the server error.
         */
        private class ShowRemoveErrorDialog(private val fragment: CarParkListFragment, private val error: Exception): () -> Unit {

            override fun invoke() {
                val activity = fragment.getActivity() ?: return
                ErrorDialogs.showErrorIfAllowed(activity, fragment.getActivity(), R.string.remove_favourite_error_message, null)
                ErrorDialogs.reportError(activity, fragment.getActivity(), error)
            }
        }
    }
}
