package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.AuthState;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.pelmero.wilsonparking.MainApplication;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * Sign-up by phone as a user does it from home: a card that needs a signed-in user opens sign-up
 * (HomeFragment.requestNavigation, SignUpFragment), whose phone form sends a code to the number
 * given, whose code card signs in with the code read from the server's log (the SMS); the login
 * state follows (AppStore's reducer) and the screen asked for opens in place of sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpFlowTest {
    private static final StringBuffer LOG = new StringBuffer();

    static {
        // The server prints the code it "texts" on System.out: keep a copy to read it back.
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                LOG.append((char) b);
            }
        }, true));
    }

    @Test
    public void newPhoneSignsUpFromCouponsCardAndOpensCoupons() throws Exception {
        Device.startServer();
        PromotionStore store = MainApplication.Companion.requireContainer();
        // Signed out, as a user who has not signed in yet (the store outlives other tests).
        store.dispatch(new AppStore2.Action.Logout());
        store.dispatch(new AppStore.Action.Logout());
        Device device = new Device();
        device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        device.tap("Coupons");

        assertTrue(device.waitForText("Mobile number", 5000));
        device.type("Mobile number", "61239901");
        device.tap("Confirm");
        assertTrue(device.waitForText("Verification code", 10000));
        device.type("Verification code", codeSentTo("85261239901"));
        device.tap("Confirm");

        assertTrue(device.waitForText("My coupons", 10000));
        assertTrue(((AppStore2.State) store.getAuthStore().getState()).isLoggedIn());
        assertEquals(AuthState.LoggedIn, ((AppStore.State) store.getSettingsStore().getState()).getLoginState());
    }

    private static String codeSentTo(String phone) {
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": verification code (\\d+)").matcher(LOG);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
