/*
 * Shows a screen for redeeming one coupon against a vehicle: a header with a back action, the
 * coupon card, and a list whose first row is the redeem section, followed by a section header and
 * one row per saved vehicle when the coupon has no fixed registration number. createView reads the
 * coupon from the arguments and builds the views, and onViewBound then requests the car list and
 * subscribes to the auth and settings stores so that vehicle, carpark, language, registration mark
 * and apply-progress changes rebuild or refresh the list. The registration mark and car type group
 * live in the settings store: the text watcher, the car type picker and the vehicle rows write
 * them, and binding row 0 and pressing redeem read them back. Redeeming goes through a
 * confirmation dialog and then CouponAction.applyCoupon2, whose callback pushes
 * CouponRedeemFragment, and while that apply is in progress back presses are consumed and the
 * loading view covers the screen.
 */
package app.coupon

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observable

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coupon.analytics.AnalyticsEvent2
import app.coupon.analytics.Analytics
import app.model.AppLanguage
import app.model.Carpark
import app.model.Coupon
import app.model.VehicleProfile
import app.model.CarTypeGroup
import app.parking.ui2.OnItemClickListener
import app.parking.ui2.VehicleView
import app.parking.ui2.CouponCardView2
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import app.parking.ui2.LoadingView
import app.parking.ui2.OptionPickerView
import app.request.AppStore
import app.request.AppStore2
import app.request.CouponAction
import app.request.VehicleActions
import app.ui.layout.AppLog
import app.ui.layout.KeyboardHelper
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.error.MobileAPIError
import app.booking.AppConfig

class CouponRedeemScreen(args: Bundle) : BaseController(args), CouponRedeemDelegate {
    companion object {
        private val TAG = CouponRedeemScreen::class.java.getSimpleName()

        /**
         * Bundle key for the coupon, built from the simple class name, so it reads
         * "CouponRedeemScreen_COUPON"; the secondary constructor writes it and createView reads
         * it.
         */
        private val COUPON_ARG_KEY = TAG + "_COUPON"
    }

    /**
     * Assigned in createView from the arguments; because it is lateinit, anything that reads it
     * earlier, including the analytics callbacks and the adapter, would throw.
     */
    private lateinit var coupon: Coupon
    private lateinit var couponCard: CouponCardView2
    private lateinit var mPopUpSelector: OptionPickerView
    private lateinit var mLoadingView: LoadingView
    /**
     * Kept so showConfirmDialog can tell whether a dialog is already on screen and avoid stacking
     * a second one.
     */
    private var confirmDialog: AlertDialog? = null

    private lateinit var vehicleAdapter: RecyclerView.Adapter<*>
    private lateinit var refreshView: SwipeRefreshLayout

    private val disposables = CompositeDisposable()

    /**
     * Rows the adapter renders, replaced wholesale by rebuildItems; index 0 is always the
     * RedeemSection, which is why the code refreshes that row with notifyItemChanged(0).
     */
    internal var items: List<ListItem> = emptyList()

    /**
     * Packs the coupon into the argument bundle as a Parcelable, so the screen can be recreated
     * from the Bundle alone.
     */
    constructor(coupon: Coupon) : this(bundleOf(COUPON_ARG_KEY to coupon))

    override fun handleBack(): Boolean {
        // Returning true consumes the back press, so the user cannot leave while applyCoupon2 is
        // still running.
        if ((MainApplication.requireContainer().authStore.state as AppStore2.State).applyCouponState.isInProgress) {
            AppLog.logDebug("CouponRedeemScreen", "Back ignored: coupon apply in progress")
            return true

        }
        return super.handleBack()
    }

    /**
     * One watcher instance is handed out on every call, so each text change writes the mark to the
     * settings store through the same path.
     */
    private val textWatcher = RegistrationTextWatcher()
    override fun getRegistrationWatcher(): TextWatcher {
        return textWatcher
    }

    override fun onVehicleTypeSelected() {
        val container = MainApplication.requireContainer()
        // When the settings store already holds an allowed car type group, the picker is not
        // offered at all.
        if ((container.settingsStore.state as AppStore.State).selectVehicleAllowedCarTypeGroup != null) {
            return
        }

        val appConfig = (container.authStore.state as AppStore2.State).appConfig.value as AppConfig?
        val carTypeGroups = appConfig?.carTypeGroups
        KeyboardHelper.hideKeyboard(activity)
        // The keyboard is hidden before this check, so it closes even when there are no groups to
        // show.
        if (carTypeGroups.isNullOrEmpty()) {
            return
        }
        val lang = (container.settingsStore.state as AppStore.State).appLanguage

        // A group whose name has no translation gets an empty label rather than being dropped,
        // which keeps picker position i matched to carTypeGroups[i] for CarTypeGroupDelegate.
        val languages = carTypeGroups.map { it.groupName.translate(lang) ?: "" }
        mPopUpSelector.setTitle(resources?.getString(R.string.vehicle_picker_title) ?: "")
        mPopUpSelector.setItems(languages)
        mPopUpSelector.setDelegate(CarTypeGroupDelegate(carTypeGroups, this))
        mPopUpSelector.animateVisibility(true)
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        val container = MainApplication.requireContainer()

        // Starts loading the vehicle list; the result arrives through the auth store and reaches
        // rebuildItems via the combined subscription below.
        VehicleActions.INSTANCE.listCars(container, ralridexContainer, null)

        // subscribe to auth store
        val authStoreChangeObservable = container.toObservable(container.authStore)
        val settingsStoreObservable = container.toObservable(container.settingsStore)

        val authStateMobile = authStoreChangeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { ArrayList((it as AppStore2.State).vehicles) }
        val codeToCarparks = authStoreChangeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { (it as AppStore2.State).codeToCarparks }
        val lang = settingsStoreObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { (it as AppStore.State).appLanguage }
        // combineLatest emits only after vehicles, carparks and language have each emitted once.
        // Because the vehicles are copied into an ArrayList and Triple compares by content,
        // distinctUntilChanged skips rebuilds when nothing in the three values changed.
        val d1 = Observable.combineLatest(authStateMobile, codeToCarparks, lang) { a, b, c -> Triple(a, b, c) }.distinctUntilChanged()
                .subscribe { (vehicles, carparks, lang) -> rebuildItems(vehicles, carparks, lang) }
        disposables.add(d1)

        // Rebinds the coupon card whenever the carpark map changes; rebuildItems also reacts to
        // the same change through d1.
        val d2 = authStoreChangeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { (it as AppStore2.State).codeToCarparks }
                .distinctUntilChanged()
                .subscribe { couponCodeToCarparks(it) }
        disposables.add(d2)

        // A new registration mark only refreshes row 0, so the vehicle rows are not rebound while
        // the user types.
        val d3 = settingsStoreObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { e -> (e as AppStore.State).couponRedeemRegistrationMark }
                .distinctUntilChanged()
                .subscribe { vehicleAdapter.notifyItemChanged(0) }
        disposables.add(d3)

        // Shows the full-screen loading view while the apply request runs and hides it again once
        // it finishes.
        val d4 = authStoreChangeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { e -> (e as AppStore2.State).applyCouponState.isInProgress }
                .distinctUntilChanged()
                .subscribe { loading -> mLoadingView.visibility = if (loading!!) View.VISIBLE else View.GONE }
        disposables.add(d4)

    }

    override fun createView(context: Context): View {
        // Relies on the bundle written by the secondary constructor, so a screen built from a
        // bundle without this key fails here.
        coupon = args.getParcelable<Parcelable>(COUPON_ARG_KEY)!! as Coupon

        vehicleAdapter = VehicleAdapter(
                context,
                this

        )

        val header = HeaderBar(activity as Context)
        // The back arrow logs the back-button event through RedeemCallback and then pops the
        // screen; unlike handleBack, it does not check whether an apply is in progress.
        header.addLeftView(IconTextView(context),
                View.OnClickListener { MainApplication.requireContainer().subscribe(RedeemCallback(this))
                    popController() })
        header.title = ResourceHelper.getStringForCurrentLanguage(R.string.action_redeem_coupon_title) ?: ""

        val listView = RecyclerView(context)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = vehicleAdapter
        listView.setHasFixedSize(false)
        listView.isNestedScrollingEnabled = false
        listView.overScrollMode = View.OVER_SCROLL_NEVER

        val swipeRefresh = SwipeRefreshLayout(context)
        swipeRefresh.setBackgroundColor(ResourceHelper.getColor(R.color.container))
        swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.colorAccent)
        swipeRefresh.addView(listView, LayoutBuilders.frameParams(MATCH_PARENT, WRAP_CONTENT).build())
        // Pull-to-refresh has no reload behind it; the spinner is switched off as soon as it
        // starts.
        swipeRefresh.setOnRefreshListener { swipeRefresh.setRefreshing(false) }
        refreshView = swipeRefresh

        val couponCardView = CouponCardView2(context)
        // The remove button is hidden; of the card callbacks, only onCouponRemoved does anything,
        // and it opens CouponListFragment.
        couponCardView.binding.removeButton.setVisibility(View.GONE)
        couponCardView.couponDelegate = object : CouponCallback {
            override fun onCouponClicked(coupon: Coupon) {

            }

            override fun onCouponAdded(coupon: Coupon) {

            }

            override fun onCouponRemoved(coupon: Coupon) {
                pushController(CouponListFragment(coupon))
            }
        }
        couponCard = couponCardView

        mPopUpSelector = OptionPickerView(context)

        mLoadingView = LoadingView(context)
        mLoadingView.setVisibility(View.GONE)

        // Logs a page view each time the view is created, using the user id the container
        // supplies.
        MainApplication.requireContainer().subscribe { userID -> Analytics.logEvent(AnalyticsEvent2.CouponRedeemPageView(userID as String, coupon)) }

        val layout = RelativeLayout(context)
        layout.setBackgroundColor(ResourceHelper.getColor(R.color.container))

        val mainLayout = LinearLayout(context)
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.addView(header, LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).build())
        val headerPadding = LayoutBuilders.linearParams(MATCH_PARENT, WRAP_CONTENT).build()
        headerPadding?.setMargins(ResourceHelper.dpToPxInt(8), ResourceHelper.dpToPxInt(12), ResourceHelper.dpToPxInt(8), 0)
        mainLayout.addView(couponCard, headerPadding)

        val padding = LayoutBuilders.linearParams(MATCH_PARENT, MATCH_PARENT).build()
        padding?.setMargins(0, ResourceHelper.dpToPxInt(10), 0, 0)
        mainLayout.addView(swipeRefresh, padding)

        // In a RelativeLayout, later children draw on top, so the picker sits above the loading
        // view and both sit above the main content.
        layout.addView(mainLayout)
        layout.addView(mLoadingView, LayoutBuilders.relativeParams(MATCH_PARENT, MATCH_PARENT).build())
        layout.addView(mPopUpSelector, LayoutBuilders.relativeParams(MATCH_PARENT, MATCH_PARENT).build())

        return layout
    }

    override fun onRedeem() {
        val container = MainApplication.requireContainer()

        AppLog.logDebug("CouponRedeemScreen", "Redeem registration mark: " + (container.settingsStore.state as AppStore.State).couponRedeemRegistrationMark)
        AppLog.logDebug("CouponRedeemScreen", "Redeem car type group id: " + (container.settingsStore.state as AppStore.State).couponRedeemCarTypeGroupId)

        // A coupon bound to a registration number ignores whatever mark and car type group are in
        // the settings store.
        val assignedRegMark = coupon.assignedRegistrationNumber

        if (assignedRegMark != null) {
            // this run regardless of whether car type group id is null
            MainApplication.requireContainer().subscribe { userID -> Analytics.logEvent(AnalyticsEvent2.CouponRedeemPageRedeemButtonClick(userID as String, coupon, assignedRegMark)) }
            showConfirmDialog(assignedRegMark, null)
            return
        }

        val regMark = (container.settingsStore.state as AppStore.State).couponRedeemRegistrationMark
        val carTypeGroupId = (container.settingsStore.state as AppStore.State).couponRedeemCarTypeGroupId

        // Without a car type group id nothing happens at all: no analytics event and no dialog.
        // For example, a typed mark with no group picked yet is ignored.
        carTypeGroupId?.let {

            MainApplication.requireContainer().subscribe { userID -> Analytics.logEvent(AnalyticsEvent2.CouponRedeemPageRedeemButtonClick(userID as String, coupon, regMark)) }
            showConfirmDialog(regMark, carTypeGroupId)
        }
    }

    override fun onDestroyView(v: View) {
        super.onDestroyView(v)
        // clear() disposes the store subscriptions but leaves the CompositeDisposable usable, so
        // onViewBound can add new ones when a view is bound again.
        disposables.clear()
    }

    private fun redeemCoupon(registrationMark: String, carTypeGroupId: String?) {
        val container = MainApplication.requireContainer()
        // If the screen is no longer attached to an activity, the redeem is dropped silently.
        val context: Context = activity ?: return
        val applicationContext = context.applicationContext ?: return
        // The callback receives an error that may be null and always pushes CouponRedeemFragment
        // with it, leaving that screen to show the outcome.
        CouponAction.INSTANCE.applyCoupon2(
                container,
                applicationContext,
                apiHandler,
                coupon,
                registrationMark,
                carTypeGroupId

        ) { error -> pushController(CouponRedeemFragment(coupon, registrationMark, error as MobileAPIError?)) }
    }

    /**
     * The coupon card shows carpark details from the code-to-carpark map, and the adapter is
     * refreshed so the RedeemSection row picks up the same map.
     */
    private fun couponCodeToCarparks(it: Map<String, Carpark>) {
        couponCard.bindCoupon(coupon, it)
        vehicleAdapter.notifyDataSetChanged()
    }

    private fun rebuildItems(vehicles: List<VehicleProfile>, codeToCarparks: Map<String, Carpark>, lang: AppLanguage?) {
        // Row layout depends on the coupon: with a fixed registration number there is just 1 row,
        // otherwise 2 + vehicles. For example, 3 vehicles give 5 rows, with vehicles at positions
        // 2 to 4.
        if (coupon.assignedRegistrationNumber != null) {
            // disable vehicle selection UI since registration number is fixed
            items = listOf(ListItem.RedeemSection(coupon, codeToCarparks))
        } else {
            // display vehicle selection UI
            items = listOf(ListItem.RedeemSection(coupon, codeToCarparks),
                    ListItem.SectionHeader(resources?.getString(R.string.redeem_coupon_vehicle_section_title)),
                    *vehicles.map { vehicleProfile -> ListItem.VehicleCell(vehicleProfile, lang!!) }.toTypedArray())
        }
        vehicleAdapter.notifyDataSetChanged()
    }

    internal fun showConfirmDialog(registrationMark: String, carTypeGroupId: String?) {
        // A new dialog is built only when none is showing, and not while an apply is running, so
        // repeated taps cannot queue two redeems.
        if (confirmDialog == null || !confirmDialog!!.isShowing) {
            if ((MainApplication.requireContainer().authStore.state as AppStore2.State).applyCouponState.isInProgress) {
                return
            }

            confirmDialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_Dialog))
                    .setTitle(R.string.apply_coupon_dialog_title)
                    .setMessage(R.string.apply_coupon_dialog_body)
                    .setCancelable(true)
                    .setNegativeButton(R.string.apply_coupon_dialog_cancel_button) { dialog, which -> dialog.dismiss() }
                    .setPositiveButton(R.string.apply_coupon_dialog_confirm_button) { dialog, which ->
                        dialog.dismiss()
                        // The dialog is dismissed first, and the redeem then runs with the mark
                        // and group captured when the dialog was built, not values read again from
                        // the store.
                        redeemCoupon(registrationMark, carTypeGroupId)
                    }
                    .create()
            confirmDialog!!.show()
        }
    }

    /**
     * Each item's type ordinal doubles as the RecyclerView view type: RedeemSection is 0,
     * SectionHeader is 1 and VehicleCell is 2, and onCreateViewHolder turns it back with
     * values()[viewType].
     */
    internal sealed class ListItem {
        abstract val type: ItemType

        enum class ItemType {
            RedeemSection, SectionHeader, VehicleCell
        }

        data class RedeemSection constructor(val coupon: Coupon, val codeToCarparks: Map<String, Carpark>) : ListItem() {
            override val type: ItemType
                get() = ItemType.RedeemSection
        }

        data class SectionHeader constructor(val text: String?) : ListItem() {
            override val type: ItemType
                get() = ItemType.SectionHeader
        }

        data class VehicleCell constructor(val vehicle: VehicleProfile, val lang: AppLanguage) : ListItem() {
            override val type: ItemType
                get() = ItemType.VehicleCell
        }
    }

    /** Keeps the registration mark typed on the redeem section in the settings store. */
    private class RegistrationTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A cleared field is stored as an empty string rather than null.
            VehicleActions.INSTANCE.selectRegistrationMark(MainApplication.requireContainer(), s?.toString() ?: "")
        }
    }

    /**
     * Takes the car type group at the picked position (the picker lists carTypeGroups in order)
     * and shows it on the redeem section.
     */
    private class CarTypeGroupDelegate(private val carTypeGroups: List<CarTypeGroup>, private val screen: CouponRedeemScreen) : OnItemClickListener {
        /**
         * Positions outside the list are ignored. After storing the group id, only row 0 is
         * rebound, because the redeem section is the only row that shows the chosen group.
         */
        override fun onItemClick(optionPickerView: OptionPickerView, i: Int) {
            val group = carTypeGroups.getOrNull(i) ?: return
            VehicleActions.INSTANCE.selectCarTypeGroup(MainApplication.requireContainer(), group.groupId)
            screen.vehicleAdapter.notifyItemChanged(0)
        }
    }

    /** Logs the redeem page's back button for the signed-in user. */
    private class RedeemCallback(private val screen: CouponRedeemScreen) : (Any?) -> Unit {
        override fun invoke(userID: Any?) {
            Analytics.logEvent(AnalyticsEvent2.CouponRedeemPageBackButtonClick(userID as String, screen.coupon))
        }
    }

    /**
     * The rows of the screen's items: the redeem section (registration mark and car type group
     * from the settings store), a section header, and one row per vehicle whose button fills the
     * redeem section with that vehicle.
     */
    private class VehicleAdapter(private val context: Context, private val screen: CouponRedeemScreen) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private class Holder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Reads screen.items on every call, so each wholesale replacement in rebuildItems needs
         * the notifyDataSetChanged that follows it.
         */
        override fun getItemCount(): Int = screen.items.size

        override fun getItemViewType(position: Int): Int = screen.items[position].type.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each view type maps to one concrete view class, and onBindViewHolder casts itemView
            // back to that class for the matching ListItem.
            val view: View = when (ListItem.ItemType.values()[viewType]) {
                // The redeem view gets the screen as its delegate, so redeem taps, picker opening
                // and the registration watcher all route back to CouponRedeemScreen.
                ListItem.ItemType.RedeemSection -> CouponRedeemView(context).also { it.setDelegate(screen) }
                ListItem.ItemType.SectionHeader -> TextView(context).also {
                    it.setPadding(ResourceHelper.dpToPxInt(16), ResourceHelper.dpToPxInt(16), ResourceHelper.dpToPxInt(16), ResourceHelper.dpToPxInt(8))
                    it.textSize = 15f
                    it.setTextColor(ResourceHelper.getColor(R.color.grey_0))
                }
                ListItem.ItemType.VehicleCell -> VehicleView(context)
            }
            view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val container = MainApplication.requireContainer()
            // Row 0 is bound from the current settings-store state instead of from the item, so
            // notifyItemChanged(0) is enough to show a new mark or group.
            when (val item = screen.items[position]) {
                is ListItem.RedeemSection -> {
                    val settings = container.settingsStore.state as AppStore.State
                    // The car type picker (BookingSummaryView2.showValue) names the group chosen by its id.
                    (holder.itemView as CouponRedeemView).updateCoupon(item.coupon, settings.couponRedeemRegistrationMark ?: "", settings.couponRedeemCarTypeGroupId, item.codeToCarparks)
                }
                is ListItem.SectionHeader -> (holder.itemView as TextView).text = item.text
                is ListItem.VehicleCell -> (holder.itemView as VehicleView).also {
                    it.bind(item.vehicle, item.lang)
                    // The listener is set again on every bind, so a recycled VehicleView always
                    // reports the vehicle of its current position.
                    it.setOnActionClickListener { picked -> onVehiclePicked(picked as VehicleProfile) }
                }
            }
        }

        private fun onVehiclePicked(vehicle: VehicleProfile) {
            val container = MainApplication.requireContainer()
            // A vehicle without a registration mark clears the stored mark to an empty string. If
            // the vehicle has no car type group, the previously chosen group stays selected.
            val registrationMark = vehicle.registrationMark ?: ""
            VehicleActions.INSTANCE.selectRegistrationMark(container, registrationMark)
            vehicle.carTypeGroupId?.let { VehicleActions.INSTANCE.selectCarTypeGroup(container, it) }
            container.subscribe { userID -> Analytics.logEvent(AnalyticsEvent2.CouponRedeemPageSelectButtonClick(userID as String, screen.coupon, registrationMark)) }
            // The d3 subscription may also refresh row 0 when the mark changes; this call covers
            // the case where only the group changed.
            notifyItemChanged(0)
        }
    }
}
