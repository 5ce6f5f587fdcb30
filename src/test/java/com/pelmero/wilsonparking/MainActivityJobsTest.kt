package com.pelmero.wilsonparking

import android.content.Intent
import android.net.Uri
import app.announcement.InboxFragment
import app.announcement2.AudienceType
import app.booking.AppConfig
import app.booking.AuthTokenInput
import app.booking.PhoneInput
import app.carpark.map.HomeFragment
import app.coupon.analytics.FeatureFlags
import app.model.AppLanguage
import app.request.AppStore
import app.request.AppStore2
import app.request.AuthAction
import app.request.SessionJobsTest.Companion.await
import app.request.UserProfileService
import io.ralridex.ralridex.RalridexContainer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import start.Device

/**
 * The app from its start (MainActivity under the launcher's device, against the stand-in server):
 * home after the walkthrough, a deep link opening its screen, the session-expired dialog after the
 * server refuses a signed-in user's session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityJobsTest {
    private val device = Device()
    private val store get() = MainApplication.requireContainer()
    private val auth get() = store.authStore.state as AppStore2.State

    @Before
    fun setUp() {
        Device.startServer()
        device.launch(null)
        assertTrue(device.waitForText("Skip", 15000))
        device.tap("Skip")
    }

    /** Closed, so its home no longer answers requests meant for a later test's app. */
    @After
    fun close() = device.close()

    @Test
    fun theStartLoadsTheManifestAndReachesHome() {
        assertTrue(device.waitForText("Messages and news", 5000))
        assertTrue(device.topScreen() is HomeFragment)
        assertEquals("Asia/Hong_Kong", (auth.configState.data as AppConfig).timeZone)
    }

    @Test
    fun anAppLinkOpensItsScreen() {
        device.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://prd.sample-operator.example/applink/inbox-news")))
        device.waitFor(1000)
        assertTrue(device.topScreen() is InboxFragment)
        assertEquals(AudienceType.News, (store.settingsStore.state as AppStore.State).inboxTabIndex)
    }

    @Test
    fun aSessionTheServerEndedBringsTheSessionExpiredDialog() {
        // The seed's user1 (e-mail verified) signs in as the sign-up screen does.
        val ralridex = RalridexContainer.getInstance(RuntimeEnvironment.getApplication())
        val phone = "+85291234567"
        var sent = false
        AuthAction.verifyPhone(store, ralridex, PhoneInput(phone, AppLanguage.English)) { sent = true }
        await { sent }
        // The stores and the SDK outlive earlier tests: the new session is awaited, not an earlier one's.
        val earlier = ralridex.currentUser?.sessionToken
        AuthAction.authenticateWithToken(store, ralridex, AuthTokenInput(phone, Device.smsCode(phone), "en", true, false), null)
        await { auth.isEmailVerified && ralridex.currentUser?.sessionToken != earlier }

        // The session ends on the server (signed out elsewhere); the next call gets a 401.
        val logout = URL(FeatureFlags.ralridexApiEndpoint + "session/logout").openConnection() as HttpURLConnection
        logout.requestMethod = "POST"
        logout.setRequestProperty("X-Api-Key", FeatureFlags.ralridexApiKey)
        logout.setRequestProperty("Authorization", "Bearer " + ralridex.currentUser.sessionToken)
        assertEquals(200, logout.responseCode)
        UserProfileService.fetchProfile(store, ralridex, null)

        assertTrue(device.waitForText("Session expired", 10000))
        assertNotNull(device.find("Your session has expired. Please sign in again."))
    }
}
