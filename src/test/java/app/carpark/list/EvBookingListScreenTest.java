package app.carpark.list;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * The EV charging lists opened by the lets-charge link (home shows them at that section):
 * the Let's Charge list and the other EV car parks list the seed's car parks, and a Let's Charge
 * car park is booked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvBookingListScreenTest {
    @Test
    public void evListsListTheirCarParksAndOneIsBooked() throws Exception {
        Device device = new Device();
        device.launchSignedOut();
        device.tap("History");
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("History", 10000));
        device.back();

        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://lets-charge")));
        // Let's Charge lists the seed's Let's Charge car park with its chargers; the other EV car
        // parks (the second page) the one with EV charging; neither lists a car park without.
        assertTrue(device.waitForText("Kowloon Station Charging Park", 10000));
        device.tap("Other EV car parks");
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.contains("3/6") && !texts.contains("Causeway Car Park"));

        // A Let's Charge car park booked: the server makes the booking and its page opens.
        device.tap("Let's Charge");
        device.tap("#info_button");
        assertTrue(device.waitForText("Please arrive within 15 minutes of your booking.", 10000));
        device.close();
    }
}
