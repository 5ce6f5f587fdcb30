package app.carpark.list

import app.model.Carpark

/**
 * What the car park list screens (CarParkListFragment, LetsChargeCarParkFragment) tell the screen
 * that hosts them: a message to show, a car park to open or that was picked, a pull to refresh and
 * a booking made.
 */
interface CarParkListDelegate {
    /** Shows the message with a single button of the given text. */
    fun showMessage(message: String, buttonText: String)

    /** Closes what the host shows over the list, before the list reloads. */
    fun dismiss()

    fun openCarpark(carpark: Carpark)

    fun onCarparkSelected(carpark: Carpark)

    /** The user pulled to refresh; the list reloads itself afterwards. */
    fun onRefresh()

    /** A booking was created; reminder is the text to show with it. */
    fun onBookingCreated(bookingId: String, reminder: String)
}
