package app.carpark.list

import app.model.Carpark

/**
 * What the car park list screens (CarParkListFragment, LetsChargeCarParkFragment) tell the screen
 * that hosts them (EvBookingListScreen, which names it LetsChargeCarParkDelegate and
 * OtherCarParkDelegate): a car park picked, a pull to refresh, and a page to open (the booking
 * page of a booking just made, with its title).
 */
interface CarParkListDelegate {
    fun onCarParkSelected(carpark: Carpark)

    /** The user pulled to refresh; the list reloads itself afterwards. */
    fun onRefreshRequested()

    /** Opens the page at url under the given title. */
    fun onLinkOpened(url: String, title: String)
}
