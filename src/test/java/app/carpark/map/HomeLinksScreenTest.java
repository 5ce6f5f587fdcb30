package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import app.services.ServicesScreen;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.receiver.NotificationActionReceiver.NotificationAction;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * Links and tapped notifications open their screens while another screen shows (home shows first),
 * and a link that starts the app on its first run opens once the walkthrough ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLinksScreenTest {
    private final Device device = new Device();
    private final PromotionStore store = MainApplication.Companion.requireContainer();

    @After
    public void close() {
        device.close();
    }

    private void open(String link) {
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void linksAndNotificationsOpenTheirScreensOverAnother() throws Exception {
        device.launchSignedOut();
        device.tap("History");
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("Payment history", 10000));

        open("wilsonparking://coupon-history");
        assertTrue(device.waitForText("Expired", 10000));
        open("wilsonparking://inbox-promotions?promotion_id=ann2");
        assertTrue(device.waitForText("Monthly night parking at a lower price.", 10000));
        // The Park Jetso posts as the server lists them, at the post named.
        open("wilsonparking://park-jetso?post_id=jetso1");
        Device.await(10000, () -> ((AppStore2.State) store.getAuthStore().getState()).getParkJetso().getData() != null);
        assertEquals("jetso1", ((AppStore.State) store.getSettingsStore().getState()).getParkJetsoId());
        assertEquals(1, ((java.util.List<?>) ((AppStore2.State) store.getAuthStore().getState()).getParkJetso().getData()).size());
        // A coupon's notification: its coupon, fetched by id.
        device.open(new Intent().putExtra("action", NotificationAction.COUPON.ordinal()).putExtra("userCouponID", "uc1"));
        assertTrue(device.waitForText("Ref: HK-1", 10000));
        assertTrue(device.texts().contains("Redeem coupon"));
        // Signed in, the sign-up link leaves the user signed in.
        open("wilsonparking://signup");
        assertEquals(app.model.AuthState.LoggedIn, ((AppStore.State) store.getSettingsStore().getState()).getLoginState());
        // Outstanding payments in the payment screen, where Pay reaches the checkout.
        open("wilsonparking://my-profile-payment-records-outstanding");
        assertTrue(device.waitForText("Pay", 10000));
        device.waitFor(1000);
        device.tap("Pay");
        assertTrue(device.waitForText("Pay by cheque", 10000));
    }

    @Test
    public void parkJetsoCardOpensItsPageWhoseMenuOpensTheBrowser() throws Exception {
        device.launchSignedOut();
        open("wilsonparking://park-jetso?post_id=jetso1");
        Device.await(10000, () -> ((AppStore2.State) store.getAuthStore().getState()).getParkJetso().getData() != null);
        // The post's card, in the middle of the screen: its page, through the server's redirect.
        device.tap("205,445");
        assertTrue(device.waitForText("#web_menu_icon", 10000));
        device.tap("#web_menu_icon");
        device.tap("Open in browser");
        device.waitFor(500);
        // The browser's intent follows what the app started before (its permission request).
        Intent browser = shadowOf(device.activity()).getNextStartedActivity();
        while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction())) browser = shadowOf(device.activity()).getNextStartedActivity();
        assertTrue(browser != null);
        assertEquals("https://127.0.0.1/jetso1?lang=en", browser.getDataString());
    }

    @Test
    public void linkedAnnouncementWithoutEnglishDescriptionOpens() throws Exception {
        device.launchSignedOut();
        // The seed's ann3 has an English title but its description only in Chinese.
        open("wilsonparking://inbox-promotions?promotion_id=ann3");
        assertTrue(device.waitForText("Lunar New Year lucky draw", 10000));
    }

    /** A tapped notification with the action and extras (key, value, ...) its notification puts. */
    private void notify(NotificationAction action, String... extras) {
        Intent intent = new Intent().putExtra("action", action.ordinal());
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        device.open(intent);
    }

    @Test
    public void notificationsOpenTheirScreensAndTheMapLinkKeepsTheMap() throws Exception {
        device.launchSignedOut();
        // The map link over the map that shows keeps that map; the home link shows home itself.
        device.tap("Parking");
        Router map = device.topScreen().getChildRouters().get(0);
        Device.await(5000, () -> map.getBackstackSize() == 1);
        Controller shown = map.getBackstack().get(0).controller();
        open("wilsonparking://carpark-map");
        assertEquals(1, map.getBackstackSize());
        assertSame(shown, map.getBackstack().get(0).controller());
        open("wilsonparking://home");
        assertEquals(0, map.getBackstackSize());

        // A custom notification's destination; an unknown action leaves the screen that shows.
        notify(NotificationAction.CUSTOM_NAVIGATION, "destination", "carpark-details", "carpark_id", "cp1");
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        device.open(new Intent().putExtra("action", 42));
        assertTrue(device.texts().contains("Harbour Car Park"));
        notify(NotificationAction.CUSTOM_NAVIGATION, "destination", "inbox-news");
        assertTrue(device.waitForText("Holiday opening hours", 10000));
        // Its buttons: the phone in the dialer, the car park's detail, My Page's bookings (through sign-in).
        notify(NotificationAction.CONTACT_US, "phone", "25550100");
        Intent dial = shadowOf(device.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:25550100", dial.getDataString());
        notify(NotificationAction.VIEW_DETAILS, "vehicle_id", "car1", "carpark_id", "cp2");
        assertTrue(device.waitForText("Causeway Car Park", 10000));
        notify(NotificationAction.BOOKING_DETAILS, "booking_ref", "B1");
        device.signIn("91234567", "85291234567");
        Device.await(10000, () -> device.topScreen() instanceof ServicesScreen);
    }

    @Test
    public void linkOnTheFirstRunOpensAfterTheWalkthrough() throws Exception {
        Device.startServer();
        store.dispatch(new AppStore2.Action.Logout());
        store.dispatch(new AppStore.Action.Logout());
        device.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://inbox-news")));
        assertTrue(device.waitForText("Skip", 15000));
        device.waitFor(1500);
        device.tap("Skip");
        // Signed out, the news as the server lists them.
        assertTrue(device.waitForText("Holiday opening hours", 10000));
    }
}
