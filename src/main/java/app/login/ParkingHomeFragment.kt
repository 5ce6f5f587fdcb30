package app.login

import android.content.Context
import android.view.View
import app.announcement2.InboxMessage
import app.carpark.map.WebPageFragment
import app.model.ParkingStatus
import app.model.VehicleProfile
import app.parking.ui2.BookingListAdapter
import app.parking.ui2.MainTabsView
import app.parking.ui2.StatusListAdapter
import app.parking.ui2.VehicleProfileItem
import app.request.AppStore
import app.request.AppStore2
import app.request.OrderWorkflow
import app.rx.RxStore
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.ui.base.BaseController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The contactless parking home: a status page and a vehicles page in tabs (MainTabsView), filled
 * from the store's parking statuses and activation. The store keeps the page last shown as a
 * Segment; the declaration order is the page order. The statuses and the activation come with the
 * outstanding payments (order:outstanding), loaded as it shows and on a pull down. (No first-commit
 * file held the screen; written from ProfileScreen, MainTabsView and the store.)
 */
class ParkingHomeFragment() : BaseController(), MainTabsView.BackClickListener, InboxMessage.MessageActionListener,
    StatusListAdapter.StatusListDelegate, BookingListAdapter.Callback {

    /** The home's pages, in tab order: the parking status list, then the vehicles. */
    enum class Segment { Status, Vehicles }

    private val disposables = CompositeDisposable()

    /** Opens on the given page: MainTabsView shows the store's segment. */
    constructor(segment: Segment) : this() {
        MainApplication.requireContainer().dispatch(AppStore.Action.SelectContactlessSegment(segment))
    }

    private lateinit var tabs: MainTabsView

    override fun createView(context: Context): View = MainTabsView(context, this, this, this, this).also { tabs = it }

    override fun onAttach(view: View) {
        super.onAttach(view)
        val container = MainApplication.requireContainer()
        disposables.add(RxStore.observe(container.authStore).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val state = it as AppStore2.State
            val statuses = state.parkingStatusList.filterIsInstance<ParkingStatus>()
            val (past, current) = statuses.partition { status -> status.entryStage == ParkingStatus.EntryStage.AFTER_EXIT }
            tabs.updateParkingStatus((container.settingsStore.state as AppStore.State).appLanguage, current, past)
            tabs.updateVehicles(state.activation, state.activation?.vehicles.orEmpty().map { vehicle -> VehicleProfileItem(vehicle) })
        })
        load()
    }

    private fun load() = OrderWorkflow.fetchOutstandingPayments(MainApplication.requireContainer(), ralridexContainer)

    override fun onDetach(view: View) {
        disposables.clear()
        super.onDetach(view)
    }

    override fun onBackClicked() = popController()

    /** A status opens its parking and payment screen, which reads it from the store. */
    private fun openStatus(status: ParkingStatus) {
        MainApplication.requireContainer().dispatch(AppStore2.Action.UpdateParkingStatus(status))
        pushController(ParkingPaymentFragment())
    }

    override fun onCurrentStatusClicked(status: ParkingStatus) = openStatus(status)
    override fun onPastStatusClicked(status: ParkingStatus) = openStatus(status)
    /** "View more": every past record. */
    override fun onSecondaryAction() = pushController(RecordsFragment())
    override fun onLinkClicked(url: String) = pushController(WebPageFragment.Factory.newInstance(url, "", true))

    /** The status and vehicle pages pulled down. */
    override fun onPrimaryAction() = load()
    override fun onRefresh() = load()
    // Nothing in this version names these targets.
    override fun onDismiss() = Unit
    override fun openLetsCharge(target: String?) = Unit
    override fun openTarget(target: String?) = Unit
    override fun onTopActionClick() = Unit
    override fun onBottomActionClick() = Unit
    override fun onProfileClick(profile: VehicleProfile) = Unit
    override fun onHeaderClick() = Unit
    override fun onFooterButtonClick() = Unit
}
