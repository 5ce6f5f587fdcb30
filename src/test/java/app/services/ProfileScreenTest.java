package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.carpark.list.CarParkMapFragment;
import app.model.AppLanguage;
import app.model.ServiceType2;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.pelmero.wilsonparking.MainApplication;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * My Page (ProfileScreen) as a user reaches it: home's header menu icon, through sign-in, shows the
 * signed-in user and its rows open their pages with the seed's data; its header action opens the
 * settings, which switch the language and sign out; the account deleted from its page signs out; a
 * new number's sign-up shows the profile form; what other screens ask of My Page and the car parks
 * lands from home; the contactless home shows the parkings and cars the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileScreenTest {
    private final Device device = new Device();
    private PromotionStore store;

    @Before
    public void openHome() throws Exception {
        store = MainApplication.Companion.requireContainer();
        device.launchSignedOut();
        device.tap("#home_header_menu");
    }

    @After
    public void close() {
        device.close();
    }

    private void openMyPage() throws Exception {
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("driver@example.com", 10000));
        if (device.waitForText("You have payments waiting to be settled.", 2000)) {
            device.tap("Cancel");
        }
    }

    private void opens(String row, String shown) throws Exception {
        device.tap(row);
        // What Compose shows (the waiting list) is among the texts, not the views.
        Device.await(10000, () -> device.texts().contains(shown));
        device.back();
        assertTrue(device.waitForText("My account", 5000));
    }

    @Test
    public void myPageShowsTheUserAndOpensEachRow() throws Exception {
        openMyPage();
        assertTrue(device.texts().contains("+852 9123 4567"));
        opens("My bookings", "Harbour Car Park");
        opens("My vehicles", "XY987");
        opens("Payment history", "Outstanding");
        opens("Waiting list", "No records");
        opens("Saved payment methods", "Remove expired card");
        opens("Bookmarks", "My bookmarks");
        device.tap("Edit profile");
        assertTrue(device.waitForText("Chan", 5000));
        assertTrue(device.texts().contains("Tai Man"));
    }

    @Test
    public void settingsSwitchLanguageAndSignOut() throws Exception {
        openMyPage();
        device.tap("#home_header_menu");
        assertTrue(device.waitForText("Change mobile number", 5000));
        // Change mobile number opens its popup (OpenMap) on the number form; its Cancel closes it (CloseMap).
        device.tap("Change mobile number");
        assertTrue(device.waitForText("New mobile number", 5000));
        device.tap("Cancel");
        assertFalse(device.waitForText("New mobile number", 1000));
        device.tap("Language");
        device.tap("繁體中文");
        assertEquals(AppLanguage.TradChinese, ((AppStore.State) store.getSettingsStore().getState()).getAppLanguage());
        device.back();
        device.back();
        device.tap("我的預約");
        // The server's texts follow the language: the car park's Chinese name.
        assertTrue(device.waitForText("海港停車場", 10000));
        device.back();
        device.tap("#home_header_menu");
        device.tap("語言");
        device.tap("English");
        assertEquals(AppLanguage.English, ((AppStore.State) store.getSettingsStore().getState()).getAppLanguage());
        device.back();
        device.tap("Log out");
        Device.await(10000, () -> !((AppStore2.State) store.getAuthStore().getState()).isLoggedIn());
        assertFalse(device.waitForText("My account", 1000));
        // Signed out, nothing asks the server for the profile: no error shows.
        assertFalse(device.waitForText("NOT_AUTHENTICATED", 2000));
    }

    /** Edit profile's Delete account: the deletion page's confirm, then leaving it, signs the deleted user out. */
    @Test
    public void deletedAccountIsSignedOut() throws Exception {
        openMyPage();
        device.tap("Edit profile");
        device.tap("Delete account");
        assertTrue(device.waitForText("Delete my account", 10000));
        // The page's links, as the stand-in serves it.
        device.tap("Confirm deletion");
        device.tap("Back to the app");
        assertTrue(device.waitForText("Account deleted", 10000));
        device.tap("OK");
        Device.await(10000, () -> !((AppStore2.State) store.getAuthStore().getState()).isLoggedIn());
        assertFalse(device.waitForText("My account", 1000));
    }

    /** The contactless home from its link: the seed's current and past parkings, and the activation's car. */
    @Test
    public void contactlessHomeShowsStatusesAndVehicles() throws Exception {
        openMyPage();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://contactless")));
        assertTrue(device.waitForText("Causeway Car Park", 10000));
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.indexOf("Current parking") < texts.indexOf("Harbour Car Park")
                && texts.indexOf("Harbour Car Park") < texts.indexOf("Past parking")
                && texts.indexOf("Past parking") < texts.indexOf("Causeway Car Park"));
        device.tap("Vehicles");
        texts = device.texts();
        assertEquals("AB1234", texts.get(texts.indexOf("Your vehicles") - 1));
        // A parking left unpaid keeps contactless parking from being enabled.
        assertFalse(device.find("Enable").isEnabled());
    }

    /** The app's own texts follow the language chosen in the settings: home's card titles. */
    @Test
    public void languageFromSettingsTranslatesHomeCards() throws Exception {
        openMyPage();
        device.tap("#home_header_menu");
        device.tap("Language");
        device.tap("繁體中文");
        device.back();
        device.back();
        device.back();
        Device.await(10000, () -> device.texts().containsAll(Arrays.asList("收件匣", "泊車", "優惠券", "記錄")));
        device.tap("#home_header_menu");
        device.tap("#home_header_menu");
        device.tap("語言");
        device.tap("English");
        device.back();
        device.back();
        device.back();
        Device.await(10000, () -> device.texts().containsAll(Arrays.asList("Inbox", "Parking", "Coupons", "History")));
    }

    @Test
    public void newNumberSignsUpThroughTheProfileForm() throws Exception {
        device.signIn("91239876", "85291239876");
        completeProfile(device, "Lee", "Siu Ming", "lee@example.com");
        // Saved, the request that asked for sign-in runs: My Page with the new profile.
        assertTrue(device.waitForText("lee@example.com", 10000) && device.waitForText("My account", 10000));
        assertTrue(device.texts().toString(), device.texts().contains("Lee Siu Ming"));
    }

    /** A new user, whose e-mail is not verified yet, logs out from the settings too. */
    @Test
    public void newUserLogsOut() throws Exception {
        device.signIn("91239875", "85291239875");
        completeProfile(device, "Ho", "Ka Yan", "kayan@example.com");
        assertTrue(device.waitForText("My account", 10000));
        device.tap("#home_header_menu");
        device.tap("Log out");
        Device.await(10000, () -> !((AppStore2.State) store.getAuthStore().getState()).isLoggedIn());
    }

    /** What other screens ask for (the Dashboard's Bookings and Car parks, after they close): My Page's page, home's map. */
    @Test
    public void myPageAndCarParksRequestsLandFromHome() throws Exception {
        openMyPage();
        device.back();
        store.dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.BOOKINGS));
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        assertTrue(top() instanceof ServicesScreen);
        device.back();
        assertTrue(device.waitForText("My account", 5000));
        store.dispatch(new AppStore.Action.SelectTab(ServiceType2.CarParks));
        Device.await(5000, () -> screens().size() == 1 && !top().getChildRouters().isEmpty()
                && top().getChildRouters().get(0).getBackstack().get(0).controller() instanceof CarParkMapFragment);
    }

    private List<RouterTransaction> screens() {
        return ReflectionHelpers.<Router>getField(device.activity(), "widgetController").getBackstack();
    }

    private Controller top() {
        return screens().get(screens().size() - 1).controller();
    }

    /** A new user's profile form (ProfileEditFragment), filled in and saved. */
    public static void completeProfile(Device device, String firstName, String lastName, String email) throws Exception {
        assertTrue(device.waitForText("Complete your profile", 10000));
        View form = device.activity().getWindow().getDecorView();
        // Each field's label shows its hint: the field is found by its hint.
        field(form, "First name").setText(firstName);
        field(form, "Last name").setText(lastName);
        field(form, "Email").setText(email);
        field(form, "New password").setText("Secret123");
        device.tap("Done");
    }

    private static EditText field(View view, String hint) {
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
