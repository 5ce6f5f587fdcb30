/*
 * Drives the app-wide reducer directly with actions and reads its state after each one. The tests
 * check how a request moves from in progress to data or error, what a failed reload keeps, how
 * results are kept per screen and paged, what sign-out drops, and how the booking's flag and
 * discount code behave.
 */
package app.request

import app.booking.ScreenName
import app.booking.ScreenName2
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.UnknownHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app-wide store's rules: request started / finished, what a failure keeps, paging, sign-out. */
class AppStore2Test {
    /**
     * JUnit makes a new instance for each test, so each test gets its own store from the factory
     * and no state carries over.
     */
    private val store = AppStore2.factory.getReducer()
    /**
     * A getter, not a stored value, so each read sees the state after the latest dispatch.
     */
    private val state get() = store.currentState as AppStore2.State

    @Test
    fun requestStartsThenFinishesWithDataOrWithAnErrorThatKeepsNothing() {
        store.dispatch(AppStore2.Action.LoadWeather())
        assertTrue(state.weather.isInProgress)
        store.dispatch(AppStore2.Action.WeatherResult(null, "fine"))
        assertEquals(AppStore2.APIState(false, null, "fine"), state.weather)

        val error = UnknownHost()
        store.dispatch(AppStore2.Action.LoadWeather())
        store.dispatch(AppStore2.Action.WeatherResult(error, null))
        assertSame(error, state.weather.error)
        assertNull(state.weather.data)
    }

    @Test
    fun failedReloadsKeepWhatWasLoadedBefore() {
        store.dispatch(AppStore2.Action.ManifestResult(null, "manifest"))
        store.dispatch(AppStore2.Action.ManifestRequested())
        // A reload that fails after a good one keeps the old data and only ends the progress flag.
        store.dispatch(AppStore2.Action.ManifestResult(UnknownHost(), null))
        assertEquals("manifest", state.configState.data)
        assertFalse(state.configState.isInProgress)

        store.dispatch(AppStore2.Action.OutstandingPaymentsAction(null, listOf("p1")))
        // The same holds for outstanding payments: an error leaves the earlier list in place.
        store.dispatch(AppStore2.Action.OutstandingPaymentsAction(SessionExpired(), null))
        assertEquals(listOf("p1"), state.outstandingPayments)
    }

    @Test
    fun queriesAreKeptPerScreenAndANextPageIsAppended() {
        // getValue throws for a missing key, so the bookmark screen's entry has to exist from the
        // start.
        assertFalse(state.carparkBookmarkStates.getValue(ScreenName.MyBookmarkScreen).isInProgress)
        // Starting a query for one screen marks only that screen's entry as in progress.
        store.dispatch(AppStore2.Action.LandmarkQueryStarted(ScreenName2.DetailScreen))
        assertTrue(state.screenStates.getValue(ScreenName2.DetailScreen).isInProgress)
        assertFalse(state.screenStates.getValue(ScreenName2.MyBookmarkScreen).isInProgress)

        // The first flag says whether the page starts over: true replaces the list and false
        // appends to it, so a, b then c gives a, b, c, and a later true with d leaves only d.
        store.dispatch(AppStore2.Action.PaymentHistoryLoaded(true, null, listOf("a", "b")))
        store.dispatch(AppStore2.Action.PaymentHistoryLoaded(false, null, listOf("c")))
        assertEquals(listOf("a", "b", "c"), state.paymentHistory.data)
        store.dispatch(AppStore2.Action.PaymentHistoryLoaded(true, null, listOf("d")))
        assertEquals(listOf("d"), state.paymentHistory.data)
    }

    @Test
    fun signOutDropsTheUsersDataButKeepsTheAppsAndTheDevice() {
        store.dispatch(AppStore2.Action.SetLogin("user1"))
        store.dispatch(AppStore2.Action.SetDeviceToken("device"))
        store.dispatch(AppStore2.Action.ManifestResult(null, "manifest"))
        store.dispatch(AppStore2.Action.CarListLoaded(listOf(app.model.VehicleProfile.fromVehicle("car"))))
        // Expiring the session sets the flag that Logout is then expected to clear.
        store.dispatch(AppStore2.Action.ExpireSession())
        assertTrue(state.isTokenExpired)

        store.dispatch(AppStore2.Action.Logout())
        assertNull(state.userId)
        assertEquals(emptyList<Any>(), state.vehicles)
        assertFalse(state.isTokenExpired)
        assertEquals("device", state.deviceToken)
        assertEquals("manifest", state.configState.data)
    }

    @Test
    fun theBookingCarriesItsContactlessChoiceAndANewDiscountCodeWaitsForItsQuotation() {
        store.dispatch(AppStore2.Action.SetFlagState(true))
        assertTrue(state.bookingState.isActivateContactless)
        val quoted = app.model.OrderQuotation("1800", false)
        store.dispatch(AppStore2.Action.QuotationResultAction(null, quoted))
        // A null discount code leaves the quotation in place; a new code clears it, so the booking
        // waits for a new quotation.
        store.dispatch(AppStore2.Action.SetDiscountCode(null))
        assertSame(quoted, state.bookingState.quotation)
        store.dispatch(AppStore2.Action.SetDiscountCode("WELCOME100"))
        assertNull(state.bookingState.quotation)
    }
}
