package app.carpark.list;

/**
 * Told by the EV booking list (EvBookingListScreen) when the user starts a new booking, so the
 * screen that hosts the list can refresh what it shows.
 */
public interface HomeRefreshCallback {
    void onRefresh();
}
