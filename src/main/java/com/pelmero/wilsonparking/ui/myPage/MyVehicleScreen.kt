/*
 * Shows the signed-in user's vehicles as one RecyclerView list, with an add-vehicle form at the
 * top and a contact-support cell at the bottom, plus a full-screen option picker for choosing the
 * vehicle model. createView resets the vehicle profile and builds the adapter and layout, and
 * onViewBound requests the car list and subscribes to the auth and app stores. The adapter reads
 * the shared items list, which updateItems replaces whenever the vehicles or the language change.
 * The form itself is bound from currentState, and any mapped app-state change redraws every row.
 * updateItems calls notifyDataSetChanged, so vehicleAdapter must already have been set by
 * createView.
 */
package com.pelmero.wilsonparking.ui.myPage

import app.coupon.analytics.Analytics
import app.coupon.analytics.AnalyticsEvent2
import android.content.Context
import android.text.InputFilter
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.ui.myPage.MyVehicleScreen.ListItem.ItemType
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import com.pelmero.wilsonparking.widget.MyVehicleAddItem
import com.pelmero.wilsonparking.widget.MyVehicleItem
import app.parking.ui2.OptionPickerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.model.AddVehicleRequest
import app.model.AppLanguage
import app.model.CarTypeGroup
import app.model.VehicleProfile
import app.request.AppStore
import app.request.AppStore2
import app.request.VehicleActions.INSTANCE as VehicleActions
import app.booking.AppConfig
import app.ui.layout.ErrorDialogs
import app.ui.layout.KeyboardHelper
import app.ui.layout.LayoutBuilders
import app.ui.layout.ResourceHelper
import app.carpark.map.EmptyStateView

class MyVehicleScreen : BaseController() {

	companion object {
		private val TAG = MyVehicleScreen::class.java.simpleName
	}

	/**
	 * Read from the app store on every access and never cached, so each caller sees the latest
	 * form input.
	 */
	private val currentState: AddVehicleRequest
		get() = (MainApplication.requireContainer().appStore.state as AppStore.State).addVehicleProfile

	/**
	 * Taps are ignored while the form is invalid or has no car type group. Otherwise the tap is
	 * logged and a confirmation dialog opens, whose Yes button submits through removeVehicle.
	 */
	private val onAddClickListener = View.OnClickListener {
		val state = currentState
		if (!state.isValid) {
			return@OnClickListener
		}

		val carTypeGroupId = state.carTypeGroupId ?: return@OnClickListener

		Analytics.logEvent(AnalyticsEvent2.MyVehiclePageAddVehicleButtonClick(
				(MainApplication.requireContainer().authStore.state as AppStore2.State).userIdOrThrow,
				state.registrationMark.orEmpty(),
			)
		)

		val registrationMark = state.registrationMark

		// The config is null when its data is not an AppConfig, and the group is null when the id
		// is not found; groupName then becomes null.
		val config = (MainApplication.requireContainer().authStore.state as AppStore2.State).configState.data as? AppConfig
		val vehicleGroupConfig = config?.findCarTypeGroupById(carTypeGroupId)
		val language = (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage
		val groupName = vehicleGroupConfig?.groupName?.translate(language)

		// resources is nullable here, so msg can be null, which leaves the dialog without a
		// message.
		val msg = resources?.getString(R.string.confirmToAddVehicle, groupName, registrationMark)

		AlertDialog.Builder(ContextThemeWrapper(activity, R.style.LightDialog))
			.setMessage(msg)
			.setPositiveButton(R.string.yes) { _, _ ->
				removeVehicle()
			}
			.show()
	}

	/**
	 * Null until the config data is an AppConfig; the onContactClickListener below exits early in
	 * that case.
	 */
	private val vehicles: List<CarTypeGroup>?
		get() {
			val config = (MainApplication.requireContainer().authStore.state as AppStore2.State).configState.data as? AppConfig
			return config?.carTypeGroups
		}

	private val onContactClickListener = View.OnClickListener {
		val vehicles = vehicles ?: return@OnClickListener

		// The keyboard is hidden before the empty check, so an empty group list still dismisses
		// it. A null list does not.
		KeyboardHelper.hideKeyboard(activity)

		if (vehicles.isEmpty()) return@OnClickListener

		val language = (MainApplication.requireContainer().appStore.state as AppStore.State).appLanguage

		// The names keep the order of vehicles, and that same list is passed to the delegate
		// below.
		val vehicleNames = vehicles.map {
			it.groupName.translate(language).orEmpty()
		}

		mPopUpSelector.setTitle(resources?.getString(R.string.vehicleModel).orEmpty())
		mPopUpSelector.setItems(vehicleNames)
		mPopUpSelector.setDelegate(VehicleSelectionDelegate(vehicles, this))
		mPopUpSelector.animateVisibility(true)
	}

	/**
	 * Each subtype's ItemType ordinal serves as the RecyclerView view type, and onCreateViewHolder
	 * maps it back through ItemType.entries.
	 */
	sealed class ListItem {

		enum class ItemType {
			AddSection,
			SectionHeader,
			VehicleCell,
			ContactSupport,
		}

		abstract val type: ItemType

		object AddSectionItem : ListItem() {
			override val type = ItemType.AddSection
		}

		data class SectionHeader(
			val text: String?,
		) : ListItem() {
			override val type = ItemType.SectionHeader
		}

		data class VehicleCell(
			val vehicle: VehicleProfile,
			val lang: AppLanguage,
		) : ListItem() {
			override val type = ItemType.VehicleCell
		}

		object ContactSupportItem : ListItem() {
			override val type = ItemType.ContactSupport
		}
	}

	/**
	 * The adapter's only data source; it is replaced as a whole, never edited in place.
	 */
	private var items: List<ListItem> = emptyList()

	private lateinit var vehicleAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
	private lateinit var refreshView: SwipeRefreshLayout
	private val listener = VehicleInputListener()

	/**
	 * Set each time an AddSection holder is created, so it holds the most recent one.
	 */
	private lateinit var addCell: MyVehicleAddItem
	private lateinit var mPopUpSelector: OptionPickerView

	/**
	 * clear() in onDestroyView drops the subscriptions but leaves the container usable for the
	 * next onViewBound.
	 */
	private val disposables = CompositeDisposable()

	/**
	 * Submits currentState through VehicleActions.addVehicle. An error that is not an Exception
	 * reaches reportError as null. On success the vehicle profile is reset so the form starts
	 * over.
	 */
	private fun removeVehicle() {
		VehicleActions.addVehicle(
			MainApplication.requireContainer(),
			ralridexContainer,
			currentState,
		) { error: Any?, _: Any? ->
			if (error != null) {
				ErrorDialogs.reportError(activity, activity, error as? Exception, "Unknown error")
				return@addVehicle Unit
			}
			VehicleActions.resetVehicleProfile(MainApplication.requireContainer())
		}
	}

	/**
	 * Rebinds every row, which makes the add form re-read currentState.
	 */
	private fun refreshAdapter(request: AddVehicleRequest) {
		vehicleAdapter.notifyDataSetChanged()
	}

	override fun onViewBound(view: View) {
		super.onViewBound(view)

		val container = MainApplication.requireContainer()
		// A null callback means this first load reports nothing back to the screen.
		VehicleActions.listCars(
			container,
			ralridexContainer,
			null,
		)

		val authState = container.toObservable(container.authStore) as Observable<AppStore2.State>
		val appState = container.toObservable(container.appStore) as Observable<AppStore.State>

		val vehiclesState = authState.map(VehiclesMapper)
		val langState = appState.map(LanguageMapper)

		// combineLatest emits only after both sources have emitted once. distinctUntilChanged then
		// drops pairs equal to the previous one, and the main-thread switch lets updateItems touch
		// the adapter.
		val combined = Observable.combineLatest(
			vehiclesState,
			langState,
			CombineStates
		).distinctUntilChanged()
			.observeOn(AndroidSchedulers.mainThread())

		disposables.add(combined.subscribe { (vehicles, lang) ->
			updateItems(vehicles, lang)
		})
		// observeOn comes before map here, so StateMapper also runs on the main thread.
		disposables.add(
			appState.observeOn(AndroidSchedulers.mainThread())
				.map(StateMapper)
				.distinctUntilChanged()
				.subscribe(::refreshAdapter)
		)
	}

	/**
	 * Rebuilds the rows in a fixed order. No vehicles gives [AddSection, ContactSupport]. Vehicles
	 * "A" and "B" give [AddSection, header, B, A, ContactSupport], because VehicleNameComparator
	 * sorts by name descending.
	 */
	private fun updateItems(vehicles: List<VehicleProfile>, lang: AppLanguage) {
		this.items = buildList {
			add(ListItem.AddSectionItem)

			if (vehicles.isNotEmpty()) {
				add(ListItem.SectionHeader(ResourceHelper.getStringForCurrentLanguage(R.string.myVehicles)))
				addAll(vehicles.sortedWith(VehicleNameComparator()).map {
					ListItem.VehicleCell(it, lang)
				})
			}

			add(ListItem.ContactSupportItem)
		}

		vehicleAdapter.notifyDataSetChanged()
	}

	override fun createView(context: Context): View {
		val container = MainApplication.requireContainer()
		// Runs before the adapter is built, so a newly created view starts with an empty form.
		VehicleActions.resetVehicleProfile(container)

		vehicleAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			override fun getItemCount() = items.size
			override fun getItemViewType(position: Int) =
				items[position].type.ordinal

			override fun onCreateViewHolder(
				parent: ViewGroup, viewType: Int,
			): RecyclerView.ViewHolder {
				// This is valid only while getItemViewType returns ordinals of ItemType.
				return when (ItemType.entries[viewType]) {
					ItemType.AddSection -> {
						val cell = MyVehicleAddItem(context)
						cell.setSubmitListener(onAddClickListener)
						cell.addTextWatcher(listener)
						cell.setActionListener(onContactClickListener)
						// Letters typed into the form are forced to upper case.
						cell.setInputFilters(arrayOf(InputFilter.AllCaps()))
						addCell = cell
						AddSectionHolder(addCell)
					}

					ItemType.SectionHeader -> {
						val textView = TextView(context)
						textView.setPadding(
							ResourceHelper.dpToPxInt(8),
							ResourceHelper.dpToPxInt(15),
							ResourceHelper.dpToPxInt(8),
							ResourceHelper.dpToPxInt(15)
						)
						textView.setTextColor(ResourceHelper.getColor(R.color.black70))
						textView.setTextSize(16f)
						textView.setTypeface(ResourceHelper.getTypeface(R.font.lato_bold))
						SectionHeaderHolder(textView)
					}

					ItemType.VehicleCell -> {
						VehicleCellHolder(MyVehicleItem(context))
					}

					// Its click handler is set here once, since onBindViewHolder binds nothing for
					// this type.
					ItemType.ContactSupport -> {
						val emptyState = EmptyStateView(context)
						emptyState.layoutParams =
							RecyclerView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT,
							).apply {
								setMargins(0, 0, 0, ResourceHelper.dpToPxInt(12))
							}
						emptyState.setOnClickListener {
							val userId = (MainApplication.requireContainer().authStore.state as AppStore2.State).userIdOrThrow
							Analytics.logEvent(AnalyticsEvent2.MyVehiclePageContactCSButtonClick(
								userId,
							))
							openContactSupport()
						}
						ContactSupportHolder(emptyState)
					}
				}
			}

			override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
				when (val item = items[position]) {
					is ListItem.AddSectionItem -> {
						(holder.itemView as MyVehicleAddItem).bind(currentState)
					}

					is ListItem.SectionHeader -> {
						(holder.itemView as TextView).text = item.text
					}

					is ListItem.VehicleCell -> {
						val vehicle = item.vehicle
						// Null when the vehicle has no group id, the config is missing, or no
						// group matches the id.
						val vehicleGroupName = vehicle.carTypeGroupId?.let { vehicleGroupId ->
							val config = (MainApplication.requireContainer().authStore.state as AppStore2.State).configState.data as? AppConfig

							config?.findCarTypeGroupById(vehicleGroupId)?.groupName?.translate(item.lang)
						}

						(holder.itemView as MyVehicleItem)
							.bind(
								vehicle.registrationMark.orEmpty(),
								vehicleGroupName
							)
					}

					is ListItem.ContactSupportItem -> {
					}
				}
			}
		}

		val header = HeaderBar(activity as Context)
		header.addLeftView(IconTextView(context), { reloadContent() }, ResourceHelper.dpToPxInt(16))
		header.setTitle(ResourceHelper.getStringForCurrentLanguage(R.string.myVehicles).orEmpty())

		val list = RecyclerView(context)
		list.layoutManager = VehicleLayoutManager(context)
		list.adapter = vehicleAdapter
		// Size may change as rows come and go. Nested scrolling is turned off and over-scroll
		// effects are disabled.
		list.setHasFixedSize(false)

		list.isNestedScrollingEnabled = false
		list.overScrollMode = View.OVER_SCROLL_NEVER
		val swipeRefresh = SwipeRefreshLayout(context)
		swipeRefresh.setBackgroundColor(ResourceHelper.getColor(R.color.grey100))
		swipeRefresh.setColorSchemeResources(R.color.yellow100, R.color.green100, R.color.grey70)
		swipeRefresh.addView(
			list,
			LayoutBuilders.frameParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
			).build()
		)
		// The spinner is turned on here, and RefreshCallback is handed the layout for the reload.
		swipeRefresh.setOnRefreshListener {
			swipeRefresh.isRefreshing = true
			VehicleActions.listCars(
				MainApplication.requireContainer(),
				ralridexContainer,
				RefreshCallback(swipeRefresh)
			)
		}
		refreshView = swipeRefresh
		mPopUpSelector = OptionPickerView(context)

		val userId = (container.authStore.state as AppStore2.State).userIdOrThrow
		Analytics.logEvent(AnalyticsEvent2.MyVehiclePageView(userId))
		// The picker is added last and at full size, so it draws over the header and the list.
		return RelativeLayout(context).apply {
			setBackgroundColor(ResourceHelper.getColor(R.color.grey100))
			addView(LinearLayout(context).apply {
				orientation = LinearLayout.VERTICAL
				addView(
					header,
					LayoutBuilders.linearParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
					).build()
				)
				addView(
					refreshView,
					LayoutBuilders.linearParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT,
					).build().also {
						// The view sits 10dp below the header.
						it?.setMargins(0, ResourceHelper.dpToPxInt(10), 0, 0)
					}
				)
			})
			addView(
				mPopUpSelector,
				LayoutBuilders.relativeParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
				).build()
			)
		}
	}

	override fun onDestroyView(view: View) {
		super.onDestroyView(view)
		disposables.clear()
	}
}
