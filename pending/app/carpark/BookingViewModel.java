package app.carpark;

import E7.D_2;
import E7.F_2;
import E7.e_2;
import E7.q_2;

import androidx.lifecycle.B_2;

import b7.N_2;
import b7.r_2;

import java.util.ArrayList;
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

import p7.l_2;

import q7.t_2;

import z7.m_2;

/**
 * State for one carpark's booking sheet. Services are grouped by car type, then by tab, then by
 * service type.
 */
public final class BookingViewModel extends B_2 {
  private final q_2 carparkState = F_2.a(null);
  private D_2 carparkFlow = e_2.a(carparkState);

  private final q_2 languageState = F_2.a(AppLanguage.English);
  private D_2 languageFlow = e_2.a(languageState);

  private final q_2 selectedBayState = F_2.a(null);
  private D_2 selectedBayFlow = e_2.a(selectedBayState);

  private final q_2 bookingsState = F_2.a(r_2.k());
  private D_2 bookingsFlow = e_2.a(bookingsState);

  private final q_2 manifestState = F_2.a(null);
  private D_2 manifestFlow = e_2.a(manifestState);

  private final q_2 initialLoadState = F_2.a(Boolean.TRUE);
  private D_2 initialLoadFlow = e_2.a(initialLoadState);

  private final q_2 groupedBookingsState = F_2.a(N_2.e());
  private D_2 groupedBookingsFlow = e_2.a(groupedBookingsState);

  private final q_2 tabBookingsState = F_2.a(r_2.k());
  private D_2 tabBookingsFlow = e_2.a(tabBookingsState);

  private final q_2 carTypesState = F_2.a(r_2.k());
  private D_2 carTypesFlow = e_2.a(carTypesState);

  private final q_2 selectedCarTypeState = F_2.a(null);
  private D_2 selectedCarTypeFlow = e_2.a(selectedCarTypeState);

  private final q_2 selectedTabState = F_2.a(BookingViewModel.BookingTab.HOURLY);
  private D_2 selectedTabFlow = e_2.a(selectedTabState);

  private final q_2 tabsState = F_2.a(r_2.k());
  private D_2 tabsFlow = e_2.a(tabsState);

  private final q_2 availableDatesState = F_2.a(r_2.k());
  private D_2 availableDatesFlow = e_2.a(availableDatesState);

  private final q_2 bookingsByDateState = F_2.a(N_2.e());
  private D_2 bookingsByDateFlow = e_2.a(bookingsByDateState);

  private final q_2 selectedServiceState = F_2.a(null);
  private D_2 selectedServiceFlow = e_2.a(selectedServiceState);


  private p7.q_2 bookingActionHandler;
  private l_2 serviceCancelHandler;

  private l_2 serviceTapHandler;

  /**
   * Groups the current tab's bookings by booking.getType(). It must run after every change to
   * tabBookingsState.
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
      // Keys keep the order in which they first appear in the tab list.
      if (!dates.contains(booking.getType())) {
        dates.add(booking.getType());
      }
    }

    this.availableDatesState.setValue(r_2.q0(dates));
    // Both values are rebuilt from tabBookingsState alone, replacing anything from earlier calls.
    this.bookingsByDateState.setValue(combinedItems);
  }

  /**
   * The first call picks the first car type and its first tab. Later calls keep the user's car
   * type, and keep the tab while it is still offered.
   */
  public final void loadCarparkData(
          Carpark carpark, List bookings, HashMap bays, AppConfig manifest, AppLanguage language) {
    t_2.f(carpark, "carpark");
    t_2.f(bookings, "bookings");
    t_2.f(bays, "bays");
    t_2.f(manifest, "manifest");
    t_2.f(language, "language");

    this.carparkState.setValue(carpark);
    this.bookingsState.setValue(bookings);

    // An absent carparkId stores null as the selected bay.
    this.selectedBayState.setValue(bays.get(carpark.getCarparkId()));
    // Holds manifest.getSetting(), not the AppConfig itself.
    this.manifestState.setValue(manifest.getSetting());
    this.languageState.setValue(language);

    Map groupedByCarType = new HashMap();
    List services = carpark.getServices();
    // A null services list is treated as no services.
    if (services == null) {
      services = r_2.k();
    }

    for (CarparkService service : (List<CarparkService>)services) {
      CarType carType = (CarType)manifest.getCarTypesById().get(service.getCarTypeId());
      // A service whose car type id is not in the manifest is dropped.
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
      String name = carType.getName().b(language);
      // Car types are skipped when their name for this language is null or m_2.Z(name) is true.
      if (!(name == null || m_2.Z(name))) {
        Map tabItems = new HashMap();

        for (CarparkService booking : (List<CarparkService>)items) {
          // These three categories go to HOURLY, MonthlyBooking goes to MONTHLY, and every other
          // category goes to no tab.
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

          // A car type enters grouped only once it has at least one tabbed service, so types with
          // none never reach carTypes.
          if (!tabItems.isEmpty()) {
            grouped.put(carType, tabItems);
          }
        }
      }
    }

    Set carTypeKeys = grouped.keySet();
    t_2.e(carTypeKeys, "<get-keys>(...)");
    // Order follows HashMap key iteration, so the "first" car type does not follow manifest or
    // service order.
    List carTypes = r_2.q0((Iterable)carTypeKeys);
    this.carTypesState.setValue(carTypes);
    this.groupedBookingsState.setValue(grouped);
    // initialLoadState is still true here on the first call, because it is cleared only at the
    // end.
    if ((Boolean)this.initialLoadState.getValue()) {
      this.selectedCarTypeState.setValue(r_2.Y(carTypes));
    }

    CarType currentCarType = (CarType)this.selectedCarTypeState.getValue();
    // If no car type is selected or it has no entry in grouped, tabs, tab bookings and the by-type
    // maps keep their previous values.
    if (currentCarType != null) {
      Map tabItems = (Map)grouped.get(currentCarType);
      if (tabItems != null) {
        // Tab order also comes from HashMap keys, so the first tab is not guaranteed to be HOURLY.
        List tabs = r_2.q0((Iterable)tabItems.keySet());
        if (!tabs.contains(this.selectedTabState.getValue()) || (Boolean)this.initialLoadState.getValue()) {
          q_2 qState = this.selectedTabState;
          BookingTab firstTab = (BookingTab)r_2.Y(tabs);
          // HOURLY is used when there is no first tab.
          qState.setValue(firstTab != null ? firstTab : BookingTab.HOURLY);
        }

        this.tabsState.setValue(tabs);
        q_2 qState = this.tabBookingsState;
        List listOfTabItems = (List) tabItems.get(this.selectedTabState.getValue());
        qState.setValue(listOfTabItems != null ? listOfTabItems : r_2.k());
        this.updateBookingsByDate();
      }
    }

    // Cleared last so both initial-load checks above see true on the first call. It is cleared
    // even when nothing was grouped.
    this.initialLoadState.setValue(Boolean.FALSE);
  }

  public final D_2 getSelectedBayFlow() {
    return this.selectedBayFlow;
  }

  public final D_2 getTabsFlow() {
    return this.tabsFlow;
  }

  public final D_2 getCarTypesFlow() {
    return this.carTypesFlow;
  }

  public final D_2 getCarparkFlow() {
    return this.carparkFlow;
  }

  public final D_2 getAvailableDatesFlow() {
    return this.availableDatesFlow;
  }

  public final D_2 getBookingsByDateFlow() {
    return this.bookingsByDateFlow;
  }

  public final D_2 getLanguageFlow() {
    return this.languageFlow;
  }

  public final D_2 getBookingsFlow() {
    return this.bookingsFlow;
  }

  public final D_2 getSelectedCarTypeFlow() {
    return this.selectedCarTypeFlow;
  }

  public final D_2 getSelectedTabFlow() {
    return this.selectedTabFlow;
  }

  public final D_2 getSelectedServiceFlow() {
    return this.selectedServiceFlow;
  }

  public final D_2 getManifestFlow() {
    return this.manifestFlow;
  }

  /**
   * Does nothing until a carpark is loaded and a handler is set. The handler gets the current
   * bookings list.
   */
  public final void onPrimaryAction(CarparkService service) {
    t_2.f(service, "service");
    Carpark carpark = (Carpark)this.carparkFlow.getValue();
    if (carpark != null) {
      p7.q_2 handler = this.bookingActionHandler;
      if (handler != null) {
        handler.invoke(carpark, service, this.bookingsFlow.getValue());
      }
    }
  }

  /**
   * Calls the same handler with the same arguments as onPrimaryAction.
   */
  public final void onSecondaryAction(CarparkService service) {
    t_2.f(service, "service");
    Carpark carpark = (Carpark)this.carparkFlow.getValue();
    if (carpark != null) {
      p7.q_2 handler = this.bookingActionHandler;
      if (handler != null) {
        handler.invoke(carpark, service, this.bookingsFlow.getValue());
      }
    }
  }

  public final void triggerServiceCancel(CarparkService service) {
    t_2.f(service, "service");
    l_2 handler = this.serviceCancelHandler;
    if (handler != null) {
      handler.invoke(service);
    }
  }

  public final void triggerServiceTap(CarparkService service) {
    t_2.f(service, "service");
    l_2 handler = this.serviceTapHandler;
    if (handler != null) {
      handler.invoke(service);
    }
  }

  public final void setBookingActionHandler(p7.q_2 bookingActionHandler) {
    this.bookingActionHandler = bookingActionHandler;
  }

  public final void setServiceCancelHandler(l_2 cancelHandler) {
    this.serviceCancelHandler = cancelHandler;
  }

  public final void setServiceTapHandler(l_2 serviceTapHandler) {
    this.serviceTapHandler = serviceTapHandler;
  }

  /**
   * Unlike loadCarparkData, this always resets the tab to the new car type's first tab.
   */
  public final void selectCarType(CarType carType) {
    t_2.f(carType, "carType");
    this.selectedCarTypeState.setValue(carType);
    Map tabData = (Map)((Map)this.groupedBookingsState.getValue()).get(carType);
    if (tabData != null) {
      this.tabsState.setValue(r_2.q0((Iterable)tabData.keySet()));
      q_2 qState = this.selectedTabState;
      // Reads back the tabs just stored above.
      BookingTab switGetTab = (BookingTab)r_2.Y((List)this.tabsState.getValue());
      qState.setValue(switGetTab != null ? switGetTab : BookingTab.HOURLY);
      qState = this.tabBookingsState;
      List tabBookings = (List)tabData.get(this.selectedTabState.getValue());
      qState.setValue(tabBookings != null ? tabBookings : r_2.k());
      this.updateBookingsByDate();
    } else {
      // An unknown car type clears tabs and tab bookings but leaves the by-type maps unchanged.
      this.tabsState.setValue(r_2.k());
      this.tabBookingsState.setValue(r_2.k());
    }
  }

  public final void setSelectedService(VehicleProfile vehicleProfile) {
    this.selectedServiceState.setValue(vehicleProfile);
  }

  public final void selectTab(BookingViewModel.BookingTab tabType) {
    t_2.f(tabType, "tabType");
    // The tab is stored even if the current car type does not offer it. Its bookings then become
    // empty.
    this.selectedTabState.setValue(tabType);
    CarType currentCarType = (CarType)this.selectedCarTypeState.getValue();
    if (currentCarType != null) {
      Map tabData = (Map)((Map)this.groupedBookingsState.getValue()).get(currentCarType);
      if (tabData != null) {
        q_2 qState = this.tabBookingsState;
        List list = (List) tabData.get(tabType);
        qState.setValue(list != null ? list : r_2.k());
        this.updateBookingsByDate();
        return;
      }
    }

    // The by-type maps are not rebuilt on this path.
    this.tabBookingsState.setValue(r_2.k());
  }

  /**
   * getLabel switches on ordinal, so reordering the constants swaps their labels.
   */
  public static enum BookingTab {
    HOURLY,
    MONTHLY;

    private static final i7.a_2 entries;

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
      entries = i7.b_2.a(values());
    }
  }
}
