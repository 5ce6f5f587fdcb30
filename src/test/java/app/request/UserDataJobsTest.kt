/*
 * Each test starts the local server and configures the SDK container in setUp, then calls one app
 * action. It waits with SessionJobsTest.await until that action's callback has run or the auth
 * store reports the request finished, and then checks the auth store's state. Tests that need a
 * user first sign in through the same AuthAction calls the log-in screens make. Callback results
 * go into local variables so the await lambdas can poll them from the test thread.
 */
package app.request

import android.app.Application
import app.booking.AuthTokenInput
import app.booking.ListMonthlyBookingArgs
import app.booking.PhoneInput
import app.booking.ScreenName2
import app.booking.SearchQuery
import app.booking.SortOption
import app.booking.SortOrder
import app.coupon.analytics.FeatureFlags
import app.model.AppLanguage
import app.model.Bookmark
import app.model.MonthlyBookingRecord
import app.model.VehicleProfile
import com.google.android.gms.maps.model.LatLng
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.error.CarParkUnavailable
import io.ralridex.ralridex.Config
import io.ralridex.ralridex.RalridexContainer
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Device

/**
 * The seeded user's data (user1: cars AB1234 and XY987, a bookmark of landmark lm1, the monthly
 * booking ms1 of December 2026) and the public landmarks, each brought into the store by the app's
 * action against the stand-in server: vehicle, bookmark, customer-service, landmark, EV and
 * device-token calls.
 */
@RunWith(RobolectricTestRunner::class)
class UserDataJobsTest {
    /**
     * The one SDK container of the application, passed to every action and read back at the end of
     * the sign-out test.
     */
    private lateinit var ralridex: RalridexContainer
    /**
     * A getter, so each access reads the container's store afresh.
     */
    private val store: PromotionStore get() = MainApplication.requireContainer()
    /**
     * Re-read on every access, so the await lambdas see each new state rather than a snapshot
     * taken before the action.
     */
    private val auth: AppStore2.State get() = store.authStore.state as AppStore2.State

    @Before
    fun setUp() {
        // The server has to be running before the SDK is configured against its endpoint and
        // before any action sends a request.
        Device.startServer()
        val app: Application = RuntimeEnvironment.getApplication()
        ralridex = RalridexContainer.getInstance(app)
        ralridex.configure(Config.Builder().setApiKey(FeatureFlags.ralridexApiKey)
            .setEndpoint(FeatureFlags.ralridexApiEndpoint).setSessionPersisted(true).build())
    }

    /** Signs the seeded user in as the log-in screens do, the code read from the server's "SMS". */
    private fun signInUser1() {
        val phone = "+85291234567"
        var sent = false
        // The code is read from the server only after this callback fires; reading it earlier
        // could find no code for the number.
        AuthAction.verifyPhone(store, ralridex, PhoneInput(phone, AppLanguage.English)) { sent = true }
        SessionJobsTest.await { sent }
        val code = Device.smsCode(phone)
        // Wrapped in an array so that null means the callback has not run yet, while arrayOf(null)
        // means it ran with no error.
        var done: Array<Throwable?>? = null
        AuthAction.authenticateWithToken(store, ralridex, AuthTokenInput(phone, code, "en", false, false)) { e, _ -> done = arrayOf(e) }
        SessionJobsTest.await { done != null }
        assertNull(done!![0])
    }

    @Test
    fun theUsersCarsAreListed() {
        signInUser1()
        var done = false
        VehicleActions.INSTANCE.listCars(store, ralridex) { _: Any? -> done = true; Unit }
        // Waiting on both the callback and the in-progress flag means vehicles is read only after
        // the userVehicles request has finished.
        SessionJobsTest.await { done && !auth.userVehicles.isInProgress }
        val plates = auth.vehicles!!.map { it.registrationMark }
        assertTrue(plates.containsAll(listOf("AB1234", "XY987")))
    }

    @Test
    fun theUsersBookmarksAreListed() {
        signInUser1()
        var listed: Any? = null
        BookmarkActions.listBookmarks(store, ralridex).success { listed = it }
        SessionJobsTest.await { listed != null }
        assertTrue((listed as List<*>).any { (it as Bookmark).targetId == "lm1" })
        // Checks the bookmarks list and also that the store's lookup by target id reflects it.
        assertTrue(auth.isBookmarked("lm1"))
    }

    @Test
    fun monthlyBookingsOfTheAskedMonthsAreListed() {
        signInUser1()
        // The range runs from 1 to 31 December 2026, so it covers the seeded booking ms1.
        val args = ListMonthlyBookingArgs.ListMonthlyBookingArgsBuilder()
            .setStartDate(LocalDate(2026, 12, 1)).setEndDate(LocalDate(2026, 12, 31)).build()
        var error: Array<Throwable?>? = null
        CustomerServiceActions.listMonthlyBookings(store, ralridex, args) { error = arrayOf(it) }
        SessionJobsTest.await { error != null }
        assertNull(error!![0])
        val ids = (auth.monthlyBookings.data as List<*>).map { (it as MonthlyBookingRecord).bookingId }
        assertTrue(ids.contains("ms1"))
    }

    @Test
    fun landmarksNearAPlaceComeNearestFirst() {
        // As the map's carousel asks (CarparkMapFragment2.openEarPlayScreen), at Star Ferry Pier.
        val builder = SearchQuery.Builder()
        builder.setLocation(LatLng(22.294, 114.1688))
        builder.addSort(SortOption.Distance, SortOrder.ASCENDING)
        LandmarkActions.INSTANCE.queryLandmarks(store, ralridex, ScreenName2.EarPlayScreen, builder.build())
        // Before the screen has an entry, the left side is null and null == false is false, so
        // this waits until an entry exists and is no longer in progress.
        SessionJobsTest.await { auth.screenStates[ScreenName2.EarPlayScreen]?.isInProgress == false }

        val found = auth.screenStates[ScreenName2.EarPlayScreen]!!
        assertNull(found.error)
        // With an ascending distance sort, lm2 is expected to be nearer than lm1 to the given
        // point, so it comes first. The list holds ids.
        assertEquals(listOf("lm2", "lm1"), (found.data as List<*>).take(2))
    }

    @Test
    fun anEvBookingAtAnUnknownCarParkIsRefused() {
        signInUser1()
        var answer: Array<Any?>? = null
        // The callback receives (url, error), so answer[1] holds the error.
        BookingActions.INSTANCE.createBooking(store, ralridex, "no-such-carpark") { url: Any?, e: Any? -> answer = arrayOf(url, e); Unit }
        SessionJobsTest.await { answer != null }
        assertTrue(answer!![1] is CarParkUnavailable)
        // The refusal must reach both the callback and the store's createBookingState.
        assertTrue(auth.createBookingState.error is CarParkUnavailable)
    }

    @Test
    fun signingOutEndsTheSessionAndKeepsTheDevicesToken() {
        signInUser1()
        // The token is set before sign-out so the test can check that logout clears the user but
        // keeps this value.
        store.dispatch(AppStore2.Action.SetDeviceToken("device-of-state-test"))
        // The sign-in loads the profile (user:profile-get); signing out needs its verified e-mail.
        SessionJobsTest.await { auth.isEmailVerified }
        var done = false
        AuthAction.logout(store, ralridex) { done = true }
        SessionJobsTest.await { done }

        assertNull(auth.userId)
        assertEquals("device-of-state-test", auth.deviceToken)
        assertNull(ralridex.currentUser.sessionToken)
    }
}
