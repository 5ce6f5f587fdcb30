/*
 * Shows a vehicle list with an input row for adding a new vehicle, built in code on a
 * RelativeLayout. The pending add request is kept in the settings store, not in the fragment:
 * typing a plate and picking a car type each dispatch a fresh SubmitVehicleProfile, and the
 * adapter reads it back through getSelection when it binds row 0. onViewBound requests the car
 * list and subscribes to both stores, turning their emissions into the filter predicate, the row
 * list, the loading overlay and redraws. Choosing a vehicle, by tapping a row or when an add
 * returns data, sets the booking car, hands the vehicle to any pending licence plate change and
 * pops the controller. newInstance seeds the store's request before the fragment is created.
 */
package app.carpark.list3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AddVehicleRequest
import app.model.CarTypeGroup
import app.model.Vehicle
import app.model.VehicleProfile
import app.parking.ui2.HeaderBar
import app.parking.ui2.LoadingView
import app.parking.ui2.OnItemClickListener
import app.parking.ui2.OptionPickerView
import app.request.AppStore
import app.booking.AppConfig
import app.request.AppStore2
import app.request.BookingActionCreator
import app.request.VehicleActions
import app.ui.layout.ErrorDialogs
import app.ui.layout.KeyboardHelper
import app.ui.layout.LayoutBuilders.flexItem
import app.ui.layout.LayoutBuilders.relativeParams
import app.ui.layout.NullableValue
import app.ui.layout.ResourceHelper
import app.carpark.map.IdGenerator
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.ui.base.BaseController
import vehiclefilter.VehicleFilter
import vehiclefilter.VehicleFilterType
import vehiclefilter.VehicleFilterChangeLicensePlate
import org.json.JSONException

/**
 * Serves as the VehicleActionDelegate of every VehicleProfileView row it creates, so row taps and
 * action visibility come back to onAction and isActionVisible.
 */
class VehicleListFragment : BaseController(), VehicleActionDelegate {

    private lateinit var actionBar: HeaderBar
    private lateinit var descriptionView: TextView
    private lateinit var vehiclesRecyclerView: RecyclerView
    /**
     * Built in createView together with the other lateinit views, so touching any of them before
     * createView throws UninitializedPropertyAccessException.
     */
    private lateinit var vehiclesAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var vehiclesLayoutManager: LinearLayoutManager
    private lateinit var loadingView: LoadingView
    private lateinit var popUpSelector: OptionPickerView
    private lateinit var addVehicleCell:BookingInputView
    /**
     * Rows shown after the two header rows; updateVehicleList replaces the whole list, and the
     * adapter reads it at index position - 2.
     */
    private var vehicles = mutableListOf<VehicleProfile>()
    /**
     * Predicate used on incoming vehicle lists on the computation thread; it accepts everything
     * until onVehicleActionChanged swaps it.
     */
    private var vehicleFilter: ((VehicleProfile) -> Boolean) = { true }

    /**
     * Holds the four store subscriptions made in onViewBound; onDestroyView clears them, and a
     * cleared CompositeDisposable still accepts new ones on the next bind.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Set by the caller. When it is null, updateVehicleList keeps every group, isActionVisible
     * returns true and selections notify no one.
     */
    var vehicleListener: VehicleSelectionListener? = null

    private val onBackClick = View.OnClickListener { view ->
        onBackPressed(view)
    }

    private val onAddVehicleClick = View.OnClickListener { view ->
        showConfirmDialog(view)
    }

    private val licensePlateWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Runs on every edit and replaces the stored request with the new text plus the group
            // id already stored, so a type picked earlier survives typing. "$s" turns a null
            // Editable into the text "null".
            MainApplication.requireContainer().dispatch(
                AppStore.Action.SubmitVehicleProfile(
                    AddVehicleRequest(
                        "$s",
                        getSelection()?.carTypeGroupId
                    )
                )
            )
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * AllCaps upper-cases characters as they are typed, so typed plates reach the store in
     * capitals.
     */
    private val licensePlateFilters = arrayOf<InputFilter>(InputFilter.AllCaps())

    private val onSelectorClick = View.OnClickListener { view ->
        openVehiclePicker(view)
    }


    /**
     * Turns the store's filter description into the predicate. The when covers both
     * VehicleFilterType values, so a new type needs a branch here, and a ChangeLicensePlate filter
     * whose value has another class fails the cast with ClassCastException.
     */
    private fun onVehicleActionChanged(vehicleFilter: VehicleFilter) {
        this.vehicleFilter = when (vehicleFilter.type) {
            VehicleFilterType.Dummy -> { _ -> true }
            VehicleFilterType.ChangeLicensePlate -> {
                val filter = vehicleFilter.value as VehicleFilterChangeLicensePlate
                { vehicle ->
                    (filter.accept(vehicle))
                }
            }
        }
    }

    /**
     * Fed by every auth-store emission, mapped through loadingStateOf. The overlay follows
     * isInProgress whether or not data is present.
     */
    private fun onLoadingStateChanged(apiState: AppStore2.APIState) {
        loadingView.visibility = if (apiState.isInProgress) View.VISIBLE else View.GONE

        // Only a response that carries data moves on. The car is set, any pending licence plate
        // change takes it, and then the screen is closed.
        apiState.data?.let {
            val appStore = MainApplication.requireContainer()
            appStore.dispatch(AppStore2.Action.Reset())
            // The data is cast to VehicleProfile; data of any other type throws here.
            BookingActionCreator.instance.setCar(appStore, it as VehicleProfile)

            if (null != (appStore.settingsStore.state as AppStore.State).changeLicensePlateRequest) {
                appStore.dispatch(
                    AppStore.Action.SubmitLicensePlateChange(
                        (appStore.settingsStore.state as AppStore.State).changeLicensePlateRequest!!.run {
                            // Rebuilds the pending request from its own fields and puts the added
                            // vehicle in the vehicle position.
                            copy(changeType, paymentMethod, wallet, booking, it, startDate)
                        }
                    )
                )
            }

            popCurrentController()

        }
    }

    private fun loadingStateOf(appState: AppStore2.State) = appState.vehicleAddBooking

    /**
     * A missing list becomes an empty one, so the stream after it never carries null.
     */
    private fun vehiclesFromState(appState: AppStore2.State) = appState.vehicles ?: arrayListOf()

    /**
     * Wrapped so that a missing request can still travel through an RxJava stream, which rejects
     * null items.
     */
    private fun selectionOf(appState: AppStore.State) = NullableValue(appState.addVehicleProfile)

    /**
     * Only a non-null request redraws the rows; an emission that clears the request leaves the
     * list as it is.
     */
    private fun onSelectionChanged(selection: NullableValue) {
        if (!selection.isNull()) {
            vehiclesAdapter.notifyDataSetChanged()
        }
    }

    private fun createActionBar(context: Context) {
        actionBar = HeaderBar(context)
        actionBar.setTitle(R.string.vehiclelist_header_title_all_vehicles)
        actionBar.setTitleColor(Color.WHITE)

        actionBar.setBackgroundColor(ResourceHelper.getColor(R.color.topBar))
        // A generated id lets descriptionView be placed below the header with below(actionBar.id).
        actionBar.id = IdGenerator.nextId()

        val backBtn = ImageView(context).apply {
            setImageResource(R.drawable.arrow_back)
            setPadding(
                ResourceHelper.dpToPxInt(PADDING),
                ResourceHelper.dpToPxInt(PADDING),
                ResourceHelper.dpToPxInt(PADDING),
                ResourceHelper.dpToPxInt(PADDING)
            )
        }
        actionBar.addLeftView(backBtn, onBackClick)
        actionBar.addRightSpacer()
    }

    private fun onBackPressed(v: View) {
        popCurrentController()
    }

    /**
     * The incoming list is already filtered by vehicleFilter; the user vehicles are read from the
     * auth store at this moment and added to it. The cast of userVehicles.data is unchecked.
     */
    @Throws(JSONException::class)
    private fun onVehiclesLoaded(vehicles: List<VehicleProfile>) {
        val store = MainApplication.requireContainer()

        updateVehicleList(vehicles, (store.authStore.state as AppStore2.State).userVehicles.data as ArrayList<Vehicle>?)
    }

    /**
     * The dialog appears only when a request exists, passes isValid and has a group id; otherwise
     * the tap does nothing. Group name and plate may be null if config or translation is missing.
     * Only OK submits, so closing the dialog any other way sends nothing.
     */
    private fun showConfirmDialog(v: View) {
        getSelection()?.let {
            if (it.isValid()) {
                it.carTypeGroupId?.let { groupId ->
                    val licensePlate = it.registrationMark
                    val carType = ((MainApplication.requireContainer().authStore.state as AppStore2.State).appConfig.data as AppConfig?)?.findCarTypeGroupById(groupId)
                    val carTypeName =  carType?.groupName
                    val language = (MainApplication.requireContainer().settingsStore.state as AppStore.State).appLanguage
                    val translatedCarTypeName = carTypeName?.translate(language)

                    val message = resources?.getString(R.string.vehicles_confirm_message, translatedCarTypeName, licensePlate)
                    AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_Alert))
                        .setMessage(message)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            onConfirmClicked()
                        }
                        .show()
                }
            }
        }
    }

    private fun onConfirmClicked() {
        submitVehicle()
    }

    /**
     * The settings store is the only holder of the add request; each call reads its current state.
     */
    private fun getSelection(): AddVehicleRequest? {
        val appStore = MainApplication.requireContainer()
        return (appStore.settingsStore.state as AppStore.State).addVehicleProfile
    }


    private fun submitVehicle() {
        val idProvider = MainApplication.requireContainer()
        // The !! needs a stored request; the only caller is the confirm dialog, whose checks ran
        // just before.
        val vehicleRequest = getSelection()!!

        VehicleActions.INSTANCE.addVehicle(
            idProvider,
            ralridexContainer,
            vehicleRequest
        ) { error: LocalizedError?, selectedVehicle: VehicleProfile? ->
            if (error != null) {
                // An error shows a dialog and ends the callback early, so the listener is not
                // told.
                ErrorDialogs.INSTANCE.showErrorIfAllowed(activity, activity, error)
                return@addVehicle Unit
            }

            if (selectedVehicle != null) {
                vehicleListener?.onVehicleSelected(selectedVehicle)
            }
        }
    }

    @Throws(JSONException::class)
    private fun updateVehicleList(newVehicles: List<VehicleProfile>?, userVehicles: ArrayList<Vehicle>?) {
        val store = MainApplication.requireContainer()

        // While user vehicles are still loading it returns before touching the views or the list.
        if ((store.authStore.state as AppStore2.State).userVehicles.isInProgress) return

        loadingView.visibility = View.GONE
        vehiclesRecyclerView.visibility = View.VISIBLE

        val tempVehicles = arrayListOf<VehicleProfile>().apply {
            newVehicles?.let { addAll(it) }
            // User vehicles are rebuilt from their id alone by VehicleProfile.fromVehicle.
            userVehicles?.forEach { add(VehicleProfile.fromVehicle(it.id)) }
        }

        val set = HashSet<String>()
        val uniqueList = tempVehicles.filter{
           // HashSet.add returns false for a plate already seen, so the first occurrence wins and
           // entries from newVehicles beat user vehicles with the same plate.
           set.add(it.registrationMark)
        }

        // With no listener, or a listener whose getVehicles returns null, the elvis true keeps
        // every vehicle.
        vehicles = uniqueList.filter {vehicle ->
            vehicleListener?.getVehicles()?.let { vehicles ->
                vehicles.any {
                    it.groupId == vehicle.carTypeGroupId
                }
            } ?: true

        }.toMutableList()

        vehiclesAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the car-type picker unless a car park is already set in settings. Types come from the
     * listener, else from the app config's carTypeGroups.
     */
    private fun openVehiclePicker(v: View) {
        val store = MainApplication.requireContainer()
        val settings = store.settingsStore.state as AppStore.State

        if (settings.carPark != null) return
        val carParkTypes = vehicleListener?.getVehicles() ?: ((store.authStore.state as AppStore2.State).appConfig.data as AppConfig?)?.carTypeGroups

        // The keyboard is hidden before the empty check, so it closes even when no picker follows.
        KeyboardHelper.hideKeyboard(activity)

        if (carParkTypes.isNullOrEmpty()) return

        val language = (store.settingsStore.state as AppStore.State).appLanguage
        // Missing translations become "" instead of being dropped, so label positions stay equal
        // to positions in carParkTypes, which onItemClick indexes.
        val carTypeList = carParkTypes.map {
            it.groupName.translate(language) ?: ""
        }

        val title = resources?.getString(R.string.vehicles_pop_up_title) ?: ""

        popUpSelector.setTitle(title)
        popUpSelector.setItems(carTypeList)
        popUpSelector.setDelegate(object : OnItemClickListener {
            override fun onItemClick(picker: OptionPickerView, position: Int) {
                val store = MainApplication.requireContainer()
                val addVehicleProfile = getSelection()
                // Keeps the plate already typed and stores only the chosen group id.
                store.dispatch(AppStore.Action.SubmitVehicleProfile(
                    AddVehicleRequest(
                        addVehicleProfile?.registrationMark,
                        carParkTypes[position].groupId
                    ))
                )
                vehiclesAdapter.notifyDataSetChanged()
            }
        })

        popUpSelector.animateVisibility(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createView(context: Context): View {
        val container = RelativeLayout(context).apply {
            setBackgroundColor(ResourceHelper.getColor(R.color.screenBackground))
        }

        createActionBar(context)
        container.addView(actionBar, flexItem(MATCH_PARENT, WRAP_CONTENT).build())

        descriptionView = TextView(context).apply {
            setText(R.string.vehiclelist_description_all_vehicles)
            setTextColor(ResourceHelper.getColor(R.color.gray))
            setLineSpacing(0F, 1.2F)
            setPadding(
                ResourceHelper.dpToPxInt(12),
                ResourceHelper.dpToPxInt(16),
                ResourceHelper.dpToPxInt(12),
                ResourceHelper.dpToPxInt(12)
            )
            setTypeface(ResourceHelper.getTypeface(R.font.font_light))
            id = IdGenerator.nextId()
        }

        container.addView(
            descriptionView,
            relativeParams(MATCH_PARENT, WRAP_CONTENT)
                .below(actionBar.id)
                .build()
        )

       // One cell instance is created here and handed out for every view type 1 holder, so only
       // one row can ever hold it.
       addVehicleCell = BookingInputView(context).apply {
            setSummaryClickListener(onAddVehicleClick)
            addTextWatcher(licensePlateWatcher)
            setActionClickListener(onSelectorClick)
            setFilters(licensePlateFilters)
        }

        vehiclesLayoutManager = LinearLayoutManager(context)
        // Row 0 is the add-vehicle cell, row 1 the section title, the rest are the vehicles
        vehiclesAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // An empty list gives a single row, the add cell, with no section title. Three
            // vehicles give 3 + 2 = 5 rows.
            override fun getItemCount(): Int {
                if (vehicles.isEmpty()) {
                    return 1
                }
                return vehicles.size + 2
            }

            // Types: 1 is the add cell, 0 the section title, 2 a vehicle; onCreateViewHolder maps
            // them back, with its else branch covering 0.
            override fun getItemViewType(position: Int): Int = when (position) {
                0 -> 1
                1 -> 0
                else -> 2
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (position) {
                    0 -> (holder as AddVehicleViewHolder).addVehicleCell.bindData(getSelection())
                    1 -> (holder as DescriptionViewHolder).textView.text = resources?.getString(2131820933)
                    else -> (holder as VehicleViewHolder).vehicleCell.bind(vehicles[position - 2])
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    1 -> AddVehicleViewHolder(addVehicleCell)
                    // Each vehicle cell reports taps to this fragment through the delegate.
                    2 -> VehicleViewHolder(VehicleProfileView(context).apply {
                        setDelegate(this@VehicleListFragment)
                    })
                    else -> DescriptionViewHolder(TextView(context).apply {
                        setBackgroundColor(ResourceHelper.getColor(R.color.screenBackground))
                        setPadding(
                            ResourceHelper.dpToPxInt(8),
                            ResourceHelper.dpToPxInt(15),
                            ResourceHelper.dpToPxInt(8),
                            ResourceHelper.dpToPxInt(15)
                        )
                        setTextColor(ResourceHelper.getColor(R.color.gray))
                        textSize = 16F
                        setTypeface(ResourceHelper.getTypeface(R.font.font_light))
                    })
                }
            }
        }
        // Starts hidden; updateVehicleList shows it once user vehicles are no longer loading.
        vehiclesRecyclerView = RecyclerView(context).apply {
            layoutManager = vehiclesLayoutManager
            adapter = vehiclesAdapter
            visibility = View.GONE
            overScrollMode = View.OVER_SCROLL_NEVER

        }



        container.addView(vehiclesRecyclerView, relativeParams(MATCH_PARENT, MATCH_PARENT)
            .below(descriptionView.id)
            .build())

        loadingView = LoadingView(context).apply {
            visibility = View.GONE
        }

        // Full-size and added after the list, so while visible it covers the list.
        container.addView(loadingView, relativeParams(MATCH_PARENT, MATCH_PARENT)
            .alignParentBottom()
            .build())

        //popUpSelector of vehicle list
        popUpSelector = OptionPickerView(context)

        // Added last so it draws above every other view; animateVisibility in openVehiclePicker
        // shows it.
        container.addView(popUpSelector, relativeParams((MATCH_PARENT),(MATCH_PARENT))
            .build())

        return container
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        val appStore = MainApplication.requireContainer()
        // Passing null means no callback; the results reach this screen only through the authStore
        // subscriptions below.
        VehicleActions.INSTANCE.listCars(appStore, ralridexContainer, null)

        with(appStore) {
            // distinctUntilChanged after map means the predicate is rebuilt only when the filter
            // value itself changes.
            disposables.add(
                this.toObservable(settingsStore)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .map { it.vehicleFilter }
                    .distinctUntilChanged()
                    .subscribe(this@VehicleListFragment::onVehicleActionChanged)
            )

            // Waits until user vehicles finish loading and skips lists equal to the previous one.
            // The predicate is read when a list arrives, so a new filter changes the rows only
            // after the auth store emits again.
            disposables.add(
                this.toObservable(authStore)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .filter { !it.userVehicles.isInProgress }
                    .map(this@VehicleListFragment::vehiclesFromState)
                    .distinctUntilChanged()
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    // copied before filtering since this runs off the main thread
                    .map { ArrayList(it).filter { vehicleFilter.invoke(it) } }
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this@VehicleListFragment::onVehiclesLoaded)
            )

            // Has no filter, so every auth-store change reaches onLoadingStateChanged, including
            // changes unrelated to adding a vehicle.
            disposables.add(
                this.toObservable(authStore)
                    .distinctUntilChanged()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .map(this@VehicleListFragment::loadingStateOf)
                    .subscribe(this@VehicleListFragment::onLoadingStateChanged)
            )

            disposables.add(
                this.toObservable(settingsStore)
                    .distinctUntilChanged()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .map(this@VehicleListFragment::selectionOf)
                    .subscribe(this@VehicleListFragment::onSelectionChanged)
            )
        }
    }

    /**
     * Rows show their action unless the listener refuses the vehicle; with no listener every row
     * shows it.
     */
    override fun isActionVisible(vehicle: VehicleProfile)
            = vehicleListener?.canSelectVehicle(vehicle) ?: true

    /**
     * A null vehicle is ignored. Order: set the car, update any pending plate change, notify the
     * listener, pop the screen, then save a vehicle that has no id yet.
     */
    override fun onAction(cell: VehicleProfileView, vehicle: VehicleProfile?) {
        if (vehicle != null) {
            val appStore = MainApplication.requireContainer()
            BookingActionCreator.instance.setCar(appStore, vehicle)
            // A pending licence plate change, if any, takes this vehicle before the listener is
            // told and the screen closes.
            (appStore.settingsStore.state as AppStore.State).changeLicensePlateRequest?.let {
                appStore.dispatch(
                    AppStore.Action.SubmitLicensePlateChange(
                        it.copy(
                            it.changeType, it.paymentMethod, it.wallet, it.booking, vehicle, it.startDate
                        )
                    )
                )
            }

            vehicleListener?.onVehicleSelected(vehicle)
            popCurrentController()

            // A vehicle without an id is sent to addVehicle with a null callback, so no result or
            // error is handled here.
            if (vehicle.vehicleId === null) {
                VehicleActions.INSTANCE.addVehicle(
                    appStore,
                    ralridexContainer,
                    AddVehicleRequest(vehicle.registrationMark, vehicle.carTypeGroupId),
                    null
                )

            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        disposables.clear()
    }

    class VehicleViewHolder(val vehicleCell: VehicleProfileView) : RecyclerView.ViewHolder(vehicleCell)

    class DescriptionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class AddVehicleViewHolder(val addVehicleCell: BookingInputView) : RecyclerView.ViewHolder(addVehicleCell)

    companion object {
        private const val PADDING = 8

        /**
         * Seeds the store with a request that has no plate and a default group: the given group's
         * id, else the first configured group's. An empty carTypeGroups list makes get(0) throw
         * IndexOutOfBoundsException.
         */
        fun newInstance(currentCarTypeGroup: CarTypeGroup? = null): VehicleListFragment {
            val store = MainApplication.requireContainer()
            val submitAddVehicleProfile = store.settingsStore.dispatcher

            var defaultCarTypeGroupId = currentCarTypeGroup?.let {
                currentCarTypeGroup.groupId
            } ?: ((store.authStore.state as AppStore2.State).appConfig.data as AppConfig?)?.carTypeGroups?.get(0)?.groupId

            submitAddVehicleProfile(AppStore.Action.SubmitVehicleProfile(AddVehicleRequest(null, defaultCarTypeGroupId)))
            // The given group, possibly null, is stored as the allowed one.
            store.settingsStore.dispatcher(AppStore.Action.SelectAllowedCarTypeGroup(currentCarTypeGroup))
            return VehicleListFragment()
        }
    }

}
