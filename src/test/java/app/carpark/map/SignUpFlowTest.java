package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.AuthState;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.pelmero.wilsonparking.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * Sign-up by phone as a user does it from home: a card that needs a signed-in user opens sign-up
 * (HomeFragment.requestNavigation, SignUpFragment), whose phone form sends a code to the number
 * given, whose code card signs in with the code read from the server's log (the SMS); the login
 * state follows (AppStore's reducer) and, once the new user's profile is saved, the screen asked for
 * opens in place of sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpFlowTest {
    @Test
    public void newPhoneSignsUpFromCouponsCardAndOpensCoupons() throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        Device device = new Device();
        device.launchSignedOut();
        device.tap("Coupons");

        device.signIn("61239901", "85261239901");
        // A new user fills in the profile first; once it is saved, the coupons open.
        app.services.ProfileScreenTest.completeProfile(device, "Ho", "Wing", "ho@example.com");

        assertTrue(device.waitForText("Coupon history", 10000));
        assertTrue(((AppStore2.State) store.getAuthStore().getState()).isLoggedIn());
        assertEquals(AuthState.LoggedIn, ((AppStore.State) store.getSettingsStore().getState()).getLoginState());
        device.close();
    }

    @Test
    public void backGoesFromTheCodeToThePhoneFormAndLeavesSignUp() throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        Device device = new Device();
        device.launchSignedOut();
        device.tap("Coupons");
        assertTrue(device.waitForText("Mobile number", 5000));
        device.type("Mobile number", "61239902");
        device.tap("Confirm");
        assertTrue(device.waitForText("SMS verification", 10000));

        device.back();
        assertTrue(device.waitForText("Enter your mobile number", 5000));
        assertEquals(null, device.find("SMS verification"));
        device.back();
        assertTrue(device.topScreen() instanceof HomeFragment);
        assertEquals(AuthState.Cancelled, ((AppStore.State) store.getSettingsStore().getState()).getLoginState());
        device.close();
    }
}
