/*
 * Holds the booking screen's state as read-only StateFlows over private MutableStateFlows, and
 * fills them through loadCarparkData. That call groups a carpark's services by car type and then
 * into HOURLY and MONTHLY tabs, picks a car type and a tab, and narrows to that tab's services.
 * updateBookingsByDate then splits those services by service type. selectCarType and selectTab
 * re-derive the tab data from the stored grouping without a reload. User actions go to handler
 * functions set from outside, and nothing happens until the matching handler is set.
 */
package app.carpark;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModel;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.CarType;
import app.model.Carpark;
import app.model.CarparkService;
import app.model.ServiceType;
import app.model.VehicleProfile;

import app.booking.AppConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class BookingViewModel extends ViewModel {
  /**
   * Each MutableStateFlow here is written only inside this class; the paired asStateFlow view is
   * what the getters hand out.
   */
  private final MutableStateFlow carparkState = StateFlowKt.MutableStateFlow(null);
  private StateFlow carparkFlow = FlowKt.asStateFlow(carparkState);

  private final MutableStateFlow languageState = StateFlowKt.MutableStateFlow(AppLanguage.English);
  private StateFlow languageFlow = FlowKt.asStateFlow(languageState);

  private final MutableStateFlow selectedBayState = StateFlowKt.MutableStateFlow(null);
  private StateFlow selectedBayFlow = FlowKt.asStateFlow(selectedBayState);

  private final MutableStateFlow bookingsState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow bookingsFlow = FlowKt.asStateFlow(bookingsState);

  private final MutableStateFlow manifestState = StateFlowKt.MutableStateFlow(null);
  private StateFlow manifestFlow = FlowKt.asStateFlow(manifestState);

  /**
   * Read twice in loadCarparkData and set to false only at its end; nothing sets it back to true.
   */
  private final MutableStateFlow initialLoadState = StateFlowKt.MutableStateFlow(Boolean.TRUE);
  private StateFlow initialLoadFlow = FlowKt.asStateFlow(initialLoadState);

  /**
   * Car type to (BookingTab to services), rebuilt by each loadCarparkData and read by
   * selectCarType and selectTab.
   */
  private final MutableStateFlow groupedBookingsState = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
  private StateFlow groupedBookingsFlow = FlowKt.asStateFlow(groupedBookingsState);

  /**
   * The list stored here is the same object held inside groupedBookingsState, not a copy.
   */
  private final MutableStateFlow tabBookingsState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow tabBookingsFlow = FlowKt.asStateFlow(tabBookingsState);

  private final MutableStateFlow carTypesState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow carTypesFlow = FlowKt.asStateFlow(carTypesState);

  private final MutableStateFlow selectedCarTypeState = StateFlowKt.MutableStateFlow(null);
  private StateFlow selectedCarTypeFlow = FlowKt.asStateFlow(selectedCarTypeState);

  private final MutableStateFlow selectedTabState = StateFlowKt.MutableStateFlow(BookingViewModel.BookingTab.HOURLY);
  private StateFlow selectedTabFlow = FlowKt.asStateFlow(selectedTabState);

  private final MutableStateFlow tabsState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow tabsFlow = FlowKt.asStateFlow(tabsState);

  /**
   * Both of these are derived only by updateBookingsByDate from tabBookingsState.
   */
  private final MutableStateFlow availableDatesState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow availableDatesFlow = FlowKt.asStateFlow(availableDatesState);

  private final MutableStateFlow bookingsByDateState = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
  private StateFlow bookingsByDateFlow = FlowKt.asStateFlow(bookingsByDateState);

  private final MutableStateFlow selectedServiceState = StateFlowKt.MutableStateFlow(null);
  private StateFlow selectedServiceFlow = FlowKt.asStateFlow(selectedServiceState);


  /**
   * Called with (carpark, service, current bookings) by both onPrimaryAction and
   * onSecondaryAction.
   */
  private kotlin.jvm.functions.Function3 bookingActionHandler;
  private Function1 serviceRedirectHandler;

  private Function1 serviceTapHandler;

  /**
   * Reads tabBookingsState, so it must run after that value changes. It groups by
   * booking.getType(): tab bookings [A of type X, B of type Y, C of type X] give dates [X, Y] and
   * the map {X: [A, C], Y: [B]}. An empty tab gives an empty list and an empty map.
   */
  private final void updateBookingsByDate() {
    List tabBookings = (List)this.tabBookingsState.getValue();
    Map combinedItems = new HashMap();
    List dates = new ArrayList();

    for (CarparkService booking : (List<CarparkService>)tabBookings) {
      List items = (List)combinedItems.get(booking.getType());
      if (items == null) {
        items = new ArrayList();
      }

      items.add(booking);
      combinedItems.put(booking.getType(), items);
      // The linear contains check keeps each type once, in the order it is first met.
      if (!dates.contains(booking.getType())) {
        dates.add(booking.getType());
      }
    }

    this.availableDatesState.setValue(CollectionsKt.toList(dates));
    this.bookingsByDateState.setValue(combinedItems);
  }

  /**
   * The first call picks the first car type and its first tab. Later calls keep the user's car
   * type and tab while each is still offered.
   */
  public final void loadCarparkData(
          Carpark carpark, List bookings, HashMap bays, AppConfig manifest, AppLanguage language) {
    Intrinsics.checkNotNullParameter(carpark, "carpark");
    Intrinsics.checkNotNullParameter(bookings, "bookings");
    Intrinsics.checkNotNullParameter(bays, "bays");
    Intrinsics.checkNotNullParameter(manifest, "manifest");
    Intrinsics.checkNotNullParameter(language, "language");

    this.carparkState.setValue(carpark);
    this.bookingsState.setValue(bookings);

    // Null when bays has no entry for this carpark's id.
    this.selectedBayState.setValue(bays.get(carpark.getCarparkId()));
    // Only manifest.getSetting() is stored; car types are read from manifest itself below.
    this.manifestState.setValue(manifest.getSetting());
    this.languageState.setValue(language);

    Map groupedByCarType = new HashMap();
    List services = carpark.getServices();
    // A carpark without services still runs the whole reset, ending with no car types and empty
    // tabs.
    if (services == null) {
      services = CollectionsKt.emptyList();
    }

    for (CarparkService service : (List<CarparkService>)services) {
      // A service whose car type id has no entry in getCarTypesById() is dropped here and never
      // reaches any tab.
      CarType carType = (CarType)manifest.getCarTypesById().get(service.getCarTypeId());
      if (carType != null) {
        List items = (List)groupedByCarType.get(carType);
        if (items == null) {
          items = new ArrayList();
        }

        items.add(service);
        groupedByCarType.put(carType, items);
      }
    }

    Map grouped = new HashMap();

    for (Map.Entry entry : (Set<Map.Entry>)groupedByCarType.entrySet()) {
      CarType carType = (CarType)entry.getKey();
      List items = (List)entry.getValue();
      String name = carType.getName().translate(language);
      // Car types are skipped when their name for this language is null or StringsKt.isBlank(name) is true.
      if (!(name == null || StringsKt.isBlank(name))) {
        Map tabItems = new EnumMap(BookingTab.class);

        for (CarparkService booking : (List<CarparkService>)items) {
          // Hourly, EV charging fee and ThePointEV services share the HOURLY tab, MonthlyBooking
          // goes to MONTHLY, and any other category is left out.
          if (booking.getType().getCategory() == ServiceType.Category.HourlyBooking || booking.getType().getCategory() == ServiceType.Category.EVChargingFee || booking.getType().getCategory() == ServiceType.Category.ThePointEV) {
            BookingTab hourlyTab = BookingTab.HOURLY;
            List list = (List)tabItems.get(hourlyTab);
            if (list == null) list = new ArrayList();

            list.add(booking);
            tabItems.put(hourlyTab, list);
          } else if (booking.getType().getCategory() == ServiceType.Category.MonthlyBooking) {
            BookingTab monthlyTab = BookingTab.MONTHLY;
            List list = (List)tabItems.get(monthlyTab);
            if (list == null) list = new ArrayList();

            list.add(booking);
            tabItems.put(monthlyTab, list);
          }

          // A car type enters grouped once one of its services lands in a tab, so a type with only
          // other categories is never offered.
          if (!tabItems.isEmpty()) {
            grouped.put(carType, tabItems);
          }
        }
      }
    }

    Set carTypeKeys = grouped.keySet();
    Intrinsics.checkNotNullExpressionValue(carTypeKeys, "<get-keys>(...)");
    // grouped is a HashMap, so this order, and therefore which car type counts as first, follows
    // hash iteration rather than service order.
    List carTypes = CollectionsKt.toList((Iterable)carTypeKeys);
    this.carTypesState.setValue(carTypes);
    this.groupedBookingsState.setValue(grouped);
    // With no car types left, firstOrNull sets null, which leads to the else branch below.
    if ((Boolean)this.initialLoadState.getValue() || !carTypes.contains(this.selectedCarTypeState.getValue())) {
      this.selectedCarTypeState.setValue(CollectionsKt.firstOrNull(carTypes));
    }

    CarType currentCarType = (CarType)this.selectedCarTypeState.getValue();
    // If no car type is selected, tabs, tab bookings and the by-type maps are cleared.
    if (currentCarType != null) {
      Map tabItems = (Map)grouped.get(currentCarType);
      if (tabItems != null) {
        // Tab order follows the BookingTab constants, so HOURLY comes first when offered.
        List tabs = CollectionsKt.toList((Iterable)tabItems.keySet());
        // The tab is reset on the first load or when the kept tab is no longer offered; HOURLY is
        // only a fallback for an empty tab list.
        if (!tabs.contains(this.selectedTabState.getValue()) || (Boolean)this.initialLoadState.getValue()) {
          MutableStateFlow qState = this.selectedTabState;
          BookingTab firstTab = (BookingTab)CollectionsKt.firstOrNull(tabs);
          qState.setValue(firstTab != null ? firstTab : BookingTab.HOURLY);
        }

        this.tabsState.setValue(tabs);
        MutableStateFlow qState = this.tabBookingsState;
        // A selected tab with no list for this car type yields an empty list.
        List listOfTabItems = (List) tabItems.get(this.selectedTabState.getValue());
        qState.setValue(listOfTabItems != null ? listOfTabItems : CollectionsKt.emptyList());
        this.updateBookingsByDate();
      }
    } else {
      this.tabsState.setValue(CollectionsKt.emptyList());
      this.tabBookingsState.setValue(CollectionsKt.emptyList());
      this.updateBookingsByDate();
    }

    // Cleared last so that both checks above still see the first-load value.
    this.initialLoadState.setValue(Boolean.FALSE);
  }

  public final StateFlow getSelectedBayFlow() {
    return this.selectedBayFlow;
  }

  public final StateFlow getTabsFlow() {
    return this.tabsFlow;
  }

  public final StateFlow getCarTypesFlow() {
    return this.carTypesFlow;
  }

  public final StateFlow getCarparkFlow() {
    return this.carparkFlow;
  }

  public final StateFlow getAvailableDatesFlow() {
    return this.availableDatesFlow;
  }

  public final StateFlow getBookingsByDateFlow() {
    return this.bookingsByDateFlow;
  }

  public final StateFlow getLanguageFlow() {
    return this.languageFlow;
  }

  public final StateFlow getBookingsFlow() {
    return this.bookingsFlow;
  }

  public final StateFlow getSelectedCarTypeFlow() {
    return this.selectedCarTypeFlow;
  }

  public final StateFlow getSelectedTabFlow() {
    return this.selectedTabFlow;
  }

  public final StateFlow getSelectedServiceFlow() {
    return this.selectedServiceFlow;
  }

  public final StateFlow getManifestFlow() {
    return this.manifestFlow;
  }

  /**
   * Does nothing until a carpark has been loaded and a handler set.
   */
  public final void onPrimaryAction(CarparkService service) {
    Intrinsics.checkNotNullParameter(service, "service");
    Carpark carpark = (Carpark)this.carparkFlow.getValue();
    if (carpark != null) {
      kotlin.jvm.functions.Function3 handler = this.bookingActionHandler;
      if (handler != null) {
        handler.invoke(carpark, service, this.bookingsFlow.getValue());
      }
    }
  }

  /**
   * Runs the same path as onPrimaryAction, through the same bookingActionHandler with the same
   * arguments.
   */
  public final void onSecondaryAction(CarparkService service) {
    Intrinsics.checkNotNullParameter(service, "service");
    Carpark carpark = (Carpark)this.carparkFlow.getValue();
    if (carpark != null) {
      kotlin.jvm.functions.Function3 handler = this.bookingActionHandler;
      if (handler != null) {
        handler.invoke(carpark, service, this.bookingsFlow.getValue());
      }
    }
  }

  /**
   * No-op while no redirect handler is set; triggerServiceTap below works the same way with its
   * own handler.
   */
  public final void triggerServiceRedirect(CarparkService service) {
    Intrinsics.checkNotNullParameter(service, "service");
    Function1 handler = this.serviceRedirectHandler;
    if (handler != null) {
      handler.invoke(service);
    }
  }

  public final void triggerServiceTap(CarparkService service) {
    Intrinsics.checkNotNullParameter(service, "service");
    Function1 handler = this.serviceTapHandler;
    if (handler != null) {
      handler.invoke(service);
    }
  }

  public final void setBookingActionHandler(kotlin.jvm.functions.Function3 bookingActionHandler) {
    this.bookingActionHandler = bookingActionHandler;
  }

  public final void setServiceRedirectHandler(Function1 redirectHandler) {
    this.serviceRedirectHandler = redirectHandler;
  }

  public final void setServiceTapHandler(Function1 serviceTapHandler) {
    this.serviceTapHandler = serviceTapHandler;
  }

  /**
   * Unlike loadCarparkData, this always moves to the first tab of the new car type instead of
   * keeping the current tab. The car type is stored even when the grouping has no entry for it;
   * tabs and tab bookings are then emptied.
   */
  public final void selectCarType(CarType carType) {
    Intrinsics.checkNotNullParameter(carType, "carType");
    this.selectedCarTypeState.setValue(carType);
    Map tabData = (Map)((Map)this.groupedBookingsState.getValue()).get(carType);
    if (tabData != null) {
      this.tabsState.setValue(CollectionsKt.toList((Iterable)tabData.keySet()));
      MutableStateFlow qState = this.selectedTabState;
      // Reads the tabs list set just above, so these two steps must stay in this order.
      BookingTab switGetTab = (BookingTab)CollectionsKt.firstOrNull((List)this.tabsState.getValue());
      qState.setValue(switGetTab != null ? switGetTab : BookingTab.HOURLY);
      qState = this.tabBookingsState;
      List tabBookings = (List)tabData.get(this.selectedTabState.getValue());
      qState.setValue(tabBookings != null ? tabBookings : CollectionsKt.emptyList());
      this.updateBookingsByDate();
    } else {
      this.tabsState.setValue(CollectionsKt.emptyList());
      this.tabBookingsState.setValue(CollectionsKt.emptyList());
    }
  }

  public final void setSelectedService(VehicleProfile vehicleProfile) {
    this.selectedServiceState.setValue(vehicleProfile);
  }

  /**
   * The tab is stored even when the current car type does not offer it; the tab bookings then
   * become empty and updateBookingsByDate recomputes.
   */
  public final void selectTab(BookingViewModel.BookingTab tabType) {
    Intrinsics.checkNotNullParameter(tabType, "tabType");
    this.selectedTabState.setValue(tabType);
    CarType currentCarType = (CarType)this.selectedCarTypeState.getValue();
    if (currentCarType != null) {
      Map tabData = (Map)((Map)this.groupedBookingsState.getValue()).get(currentCarType);
      if (tabData != null) {
        MutableStateFlow qState = this.tabBookingsState;
        List list = (List) tabData.get(tabType);
        qState.setValue(list != null ? list : CollectionsKt.emptyList());
        this.updateBookingsByDate();
        return;
      }
    }

    // Reached when no car type is selected or the selected one has no grouping.
    this.tabBookingsState.setValue(CollectionsKt.emptyList());
  }

  public static enum BookingTab {
    HOURLY,
    MONTHLY;

    private static final kotlin.enums.EnumEntries entries;

    /**
     * Switches on ordinal, so adding or reordering constants needs this switch to match; an
     * unmatched ordinal throws NoWhenBranchMatchedException. The text comes from ResourceHelper's
     * current language, not from languageState.
     */
    public final String getLabel() {
      ResourceHelper helper;
      switch (this.ordinal()) {
        case 0:
          helper = ResourceHelper.INSTANCE;
          return helper.getStringForCurrentLanguage(2131820730);
        case 1:
          helper = ResourceHelper.INSTANCE;
          return helper.getStringForCurrentLanguage(2131820731);
        default:
          throw new NoWhenBranchMatchedException();
      }
    }

    static {
      // Built once from values() when the enum class loads.
      entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
  }
}
