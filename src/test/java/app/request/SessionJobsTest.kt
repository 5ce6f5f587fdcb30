/*
 * Drives session-related app actions against the server started by Device.startServer and checks
 * the store state they leave. Tests either sign in a fresh phone number through codeFor and logIn,
 * or plant a saved session with endedSession before configure restores it; those tests then wait
 * for SessionExpired errors or the settings store's isTokenExpired flag. The store, auth and
 * settings getters reread the application container on each access. Because of that, a check made
 * after await sees the state produced by the latest reduce. Every wait polls through the
 * companion's await with a 10 s limit.
 */
package app.request

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.booking.AuthTokenInput
import app.booking.PhoneInput
import app.coupon.analytics.FeatureFlags
import app.model.AppLanguage
import app.model.Title
import app.model.UserProfile
import app.model.SuggestedVehicle
import app.model.Vehicle
import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.service.pushnotification.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.ralridex.ralridex.Config
import io.ralridex.ralridex.RalridexContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Device

/**
 * Sign-in (auth), the user's profile (user), a new user's car (vehicle), bookmarks, the app manifest and a coupon push, each through
 * the app's action against the stand-in server, and the store's state that results.
 */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    private lateinit var app: Application
    private lateinit var ralridex: RalridexContainer
    /**
     * Getters rather than stored fields, so each read after an await reflects the container's
     * current state.
     */
    private val store: PromotionStore get() = MainApplication.requireContainer()
    private val auth: AppStore2.State get() = store.authStore.state as AppStore2.State
    private val settings: AppStore.State get() = store.settingsStore.state as AppStore.State

    @Before
    fun setUp() {
        // The server is started before every test here, not once per class as in the Java tests.
        Device.startServer()
        app = RuntimeEnvironment.getApplication()
    }

    /** As MainActivity's start sets up the backend SDK (restoring a saved session). */
    private fun configure() {
        ralridex = RalridexContainer.getInstance(app)
        ralridex.configure(Config.Builder().setApiKey(FeatureFlags.ralridexApiKey)
            .setEndpoint(FeatureFlags.ralridexApiEndpoint).setSessionPersisted(true).build())
    }

    /** Asks for a code (PhoneFormCard) and reads it from the server's "SMS". */
    private fun codeFor(phone: String): String {
        // Null until the callback runs; wrapping the throwable in an array lets a null error be
        // told apart from no answer yet.
        var sent: Array<Throwable?>? = null
        AuthAction.verifyPhone(store, ralridex, PhoneInput(phone, AppLanguage.English)) { sent = arrayOf(it) }
        await { sent != null }
        assertNull(sent!![0])
        return Device.smsCode(phone)
    }

    private fun logIn(phone: String, code: String): Throwable? {
        var result: Array<Throwable?>? = null
        AuthAction.authenticateWithToken(store, ralridex, AuthTokenInput(phone, code, "en", true, false)) { e, _ -> result = arrayOf(e) }
        await { result != null }
        return result!![0]
    }

    @Test
    fun aWrongCodeLeavesTheServersRefusalInTheStore() {
        configure()
        val phone = newPhone()
        val code = codeFor(phone)
        // Picks a code certain to differ from the one sent: 000001 when the real code is 000000,
        // else 000000.
        val wrong = if (code == "000000") "000001" else "000000"
        val refused = logIn(phone, wrong)
        // The refusal must be a ServerError but not a DeserializeFail.
        assertTrue(refused is ServerError && refused !is DeserializeFail)
        // assertSame requires the store to hold the very error object the callback received.
        assertSame(refused, auth.loginRequest.error)
        assertFalse(auth.loginRequest.isInProgress)
        assertNull(ralridex.currentUser.id)
    }

    @Test
    fun aSavedSessionTheServerNoLongerKnowsExpires() {
        endedSession("user1")
        var error: Array<Throwable?>? = null
        // The planted session is used for the profile request; both the callback's error and the
        // profile state must be SessionExpired, and the settings flag must flip.
        UserProfileService.fetchProfile(store, ralridex) { error = arrayOf(it) }
        await { error != null }

        assertTrue(error!![0] is SessionExpired)
        assertTrue(auth.profileState.error is SessionExpired)
        assertTrue(settings.isTokenExpired)
    }

    @Test
    fun aLanguageChangeTheServerRefusesIsRecordedAsFailed() {
        endedSession("user1")
        // user1's profile, whose e-mail is verified.
        val verified = UserProfile(null, Title.Mr, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, true, true, null, null, "user1")
        // The profile is dispatched directly because fetching it with the planted session fails,
        // as the previous test shows.
        store.dispatch(AppStore2.Action.ProfileResult(null, verified))
        var error: Array<Throwable?>? = null
        UserProfileService.changeLanguage(store, ralridex, AppLanguage.English) { error = arrayOf(it) }
        await { error != null }
        assertTrue(auth.changeLanguageState.error is SessionExpired)
    }

    @Test
    fun aCouponPushRefusedForTheSessionExpiresIt() {
        // A user none of whose sessions the server knows, so the coupon API refuses the badge reload.
        endedSession("user-gone")
        // The login is set to the same session string endedSession writes to the preferences.
        store.dispatch(AppStore2.Action.SetLogin("ended-session"))
        val push = RemoteMessage(Bundle().apply { putString("type", "coupon-distributed") })
        // Robolectric creates the service and the push is handed to it directly; its payload
        // carries only the type "coupon-distributed".
        Robolectric.setupService(FirebaseMessagingService::class.java).onMessageReceived(push)
        await { settings.isTokenExpired }
    }

    @Test
    fun aBookmarkListRefusedForTheSessionExpiresIt() {
        endedSession("user1")
        BookmarkActions.listBookmarks(store, ralridex)
        await { settings.isTokenExpired }
    }

    @Test
    fun aCarAddedWithASessionTheServerEndedExpiresIt() {
        endedSession("user1")
        VehicleActions2.INSTANCE.addVehicle(store, ralridex, SuggestedVehicle(null, "1", "EX1234")) { _: Any?, _: Any? -> Unit }
        await { settings.isTokenExpired }
    }

    /** The phone kept a session from an earlier run that the server has since ended. */
    private fun endedSession(userId: String) {
        // commit writes synchronously, so the configure call that follows, which restores a saved
        // session, finds these keys.
        app.getSharedPreferences("ralridex.session", Context.MODE_PRIVATE).edit()
            .putString("id", userId).putString("session", "ended-session").putString("data", "{}").commit()
        configure()
        // Clears the flag first so the later waits on isTokenExpired can only pass because of this
        // test's request.
        store.dispatch(AppStore.Action.SetTokenExpired(false))
    }

    @Test
    fun aNewUsersCarIsAddedThenTakenAsItIsForContactless() {
        configure()
        val phone = newPhone()
        assertNull(logIn(phone, codeFor(phone)))
        // As the payment screen adds the booking's car (PaymentMethodsFragment).
        val car = SuggestedVehicle(null, "1", "ST" + phone.takeLast(4))
        var answer: Array<Any?>? = null
        // The callback stores the added vehicle and the error together; the array stays null until
        // it runs.
        VehicleActions2.INSTANCE.addVehicle(store, ralridex, car) { added: Any?, e: Any? -> answer = arrayOf(added, e); Unit }
        await { answer != null }
        assertEquals(car.registrationMark, (auth.addedVehicle.data as Vehicle).registrationMark)

        answer = null
        // Adding the identical car a second time must not leave an error, and addedVehicle must
        // still carry the same registration mark.
        VehicleActions2.INSTANCE.addVehicle(store, ralridex, car) { added: Any?, e: Any? -> answer = arrayOf(added, e); Unit }
        await { answer != null }
        assertNull(auth.addedVehicle.error)
        assertEquals(car.registrationMark, (auth.addedVehicle.data as Vehicle).registrationMark)
    }

    @Test
    fun theManifestIsLoadedOnceWhileARequestIsInFlight() {
        configure()
        var answers = 0
        ClientAppAction.instance.fetchManifest(store, ralridex) { answers++ }
        // Called again before the first request has answered; the test requires that only one
        // callback runs.
        ClientAppAction.instance.fetchManifest(store, ralridex) { answers++ }
        await { !auth.configState.isInProgress }
        // The sleep and the idled main looper give a late second answer time to arrive, so answers
        // == 1 shows it never came.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers)
        assertNull(auth.configState.error)
        assertTrue(auth.configState.data != null)
    }

    companion object {
        /**
         * Seeded from the clock so numbers differ between runs. With nanoTime % 1000000 = 4321,
         * the first newPhone is "+85250004322".
         */
        private var phones = (System.nanoTime() % 1000000).toInt()

        /**
         * The pre-increment gives each call in a run a new number, and %07d pads it to seven
         * digits.
         */
        fun newPhone(): String = "+8525" + String.format("%07d", ++phones)

        /**
         * The limit is 10000, below the 15000 the Java tests pass to the same Device.await.
         */
        fun await(done: () -> Boolean) = start.Device.await(10000, done)
    }
}
