package com.pelmero.wilsonparking.ui.myPage

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.carpark.map.EmptyStateView
import app.model.AddVehicleRequest
import app.model.AppLanguage
import app.model.CarTypeGroup
import app.model.VehicleProfile
import app.parking.ui2.OnItemClickListener
import app.parking.ui2.OptionPickerView
import app.request.AppStore
import app.request.AppStore2
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.widget.MyVehicleAddItem
import com.pelmero.wilsonparking.widget.MyVehicleItem
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

// The pieces that MyVehicleScreen names and that no first-commit file holds: the add cell's
// input listeners, the list's view holders and layout manager, and the store selectors.

/**
 * Every change of the plate field goes to the app store's vehicle draft (addVehicleProfile, which
 * the add cell shows and submits), keeping the draft's group, as VehicleListFragment's plate field
 * does. (VehicleActions.selectRegistrationMark fills the coupon redeem screen's draft instead.)
 */
internal class VehicleInputListener : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val store = MainApplication.requireContainer()
        val draft = (store.appStore.state as AppStore.State).addVehicleProfile
        store.dispatch(AppStore.Action.SubmitVehicleProfile(AddVehicleRequest(s?.toString().orEmpty(), draft.carTypeGroupId)))
    }
}

/**
 * The model picker's choice: position i is groups[i] (the picker lists the groups in that order);
 * the chosen group goes to the vehicle draft and the picker closes.
 */
internal class VehicleSelectionDelegate(
    private val groups: List<CarTypeGroup>,
    private val screen: MyVehicleScreen,
) : OnItemClickListener {
    override fun onItemClick(optionPickerView: OptionPickerView, i: Int) {
        val group = groups.getOrNull(i) ?: return
        val store = MainApplication.requireContainer()
        val draft = (store.appStore.state as AppStore.State).addVehicleProfile
        store.dispatch(AppStore.Action.SubmitVehicleProfile(AddVehicleRequest(draft.registrationMark, group.groupId)))
        optionPickerView.animateVisibility(false)
    }
}

internal class AddSectionHolder(view: MyVehicleAddItem) : RecyclerView.ViewHolder(view)

internal class SectionHeaderHolder(view: TextView) : RecyclerView.ViewHolder(view)

internal class VehicleCellHolder(view: MyVehicleItem) : RecyclerView.ViewHolder(view)

internal class ContactSupportHolder(view: EmptyStateView) : RecyclerView.ViewHolder(view)

/** The pull-to-refresh's car list reply: the spinner stops, whatever the outcome. */
internal class RefreshCallback(private val layout: SwipeRefreshLayout) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        layout.isRefreshing = false
    }
}

internal class VehicleLayoutManager(context: Context) : LinearLayoutManager(context)

/** The signed-in user's vehicles, none before they are loaded. */
internal object VehiclesMapper : Function<AppStore2.State, List<VehicleProfile>> {
    override fun apply(state: AppStore2.State): List<VehicleProfile> = state.vehicles ?: emptyList()
}

internal object LanguageMapper : Function<AppStore.State, AppLanguage> {
    override fun apply(state: AppStore.State): AppLanguage = state.appLanguage
}

/** The vehicle draft of the add cell. */
internal object StateMapper : Function<AppStore.State, AddVehicleRequest> {
    override fun apply(state: AppStore.State): AddVehicleRequest = state.addVehicleProfile
}

internal object CombineStates : BiFunction<List<VehicleProfile>, AppLanguage, Pair<List<VehicleProfile>, AppLanguage>> {
    override fun apply(vehicles: List<VehicleProfile>, language: AppLanguage) = Pair(vehicles, language)
}

/** The header's back icon leaves My Vehicles. */
internal fun MyVehicleScreen.reloadContent() {
    popController(true)
}

/** The contact-support row offers the customer service call. */
internal fun MyVehicleScreen.openContactSupport() {
    showContactUsAlert(null, null)
}
