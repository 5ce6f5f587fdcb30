package app.payment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.model.MonthlyBookingRecord;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.pelmero.wilsonparking.MainApplication;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * A permanent licence plate change paid from My Services, as the seed's user2 makes it for their
 * monthly booking (EF2468 to GH1357): Confirm, Permanent change, the new car, Next, Credit card,
 * Confirm and pay; the change's fee is an order the gateway takes on its page (unpaid), and the
 * dashboard follows with the booking on its new car.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlateChangePaymentScreenTest {
    @Test
    public void permanentPlateChangeIsPaidAndDone() throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        Device device = new Device();
        device.launchSignedOut();
        device.tap("History");
        device.signIn("91230002", "85291230002");
        assertTrue(device.waitForText("Payment history", 10000));
        device.back();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://my-profile-services")));
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        device.tap("Confirm");
        assertTrue(device.waitForText("Temporary change", 5000));
        device.tap("Temporary change");
        assertTrue(device.waitForText("Permanent change", 5000));
        device.tap("Permanent change");
        assertTrue(device.waitForText("HK$100", 5000));
        device.tap("New licence plate");
        assertTrue(device.waitForText("GH1357", 10000));
        device.tap("Book");
        // Harbour Car Park takes contactless parking: the new car's car park row shows under its plate.
        assertTrue(device.waitForText("Vehicle GH1357", 5000));
        device.tap("Next");
        assertTrue(device.waitForText("Credit card", 10000));
        device.tap("Credit card");
        device.tap("Confirm and pay");
        device.waitFor(3000);
        device.tap("Pay");
        assertTrue(device.waitForText("Dashboard", 10000));

        // The booking on GH1357, as the dashboard's refreshed bookings have it.
        Device.await(10000, () -> !state(store).getMonthlyBookings().isInProgress() && state(store).getMonthlyBookings().getData() != null);
        boolean moved = false;
        for (Object booking : (List<?>) state(store).getMonthlyBookings().getData()) {
            moved |= "GH1357".equals(((MonthlyBookingRecord) booking).getMyCar().getRegistrationMark());
        }
        assertTrue(moved);
        device.close();
    }

    private static AppStore2.State state(PromotionStore store) {
        return (AppStore2.State) store.getAuthStore().getState();
    }
}
