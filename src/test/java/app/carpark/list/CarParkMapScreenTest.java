package app.carpark.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.badge.BadgeDrawable2;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.MapView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/** The car park map, opened from home as a user does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarParkMapScreenTest {

    @Test
    public void parkingPlacesTheCarParksOnTheMap() throws Exception {
        Device device = openMap();

        // The seed's two car parks are markers on the map (beside any of the user's place): a
        // tapped one shows its car park in the info window.
        Set<String> shown = new HashSet<>();
        for (String name : List.of("Harbour Car Park", "Causeway Car Park")) {
            if (showInfoWindowOf(device, name)) {
                shown.add(name);
            }
        }
        assertEquals(Set.of("Harbour Car Park", "Causeway Car Park"), shown);

        // The info window opens the shown car park's detail.
        device.tap("Car park details");
        device.waitFor(1000);
        com.bluelinelabs.conductor.Controller top = device.topScreen();
        device.close();
        assertTrue(top instanceof app.carpark.map.BriteZaFragment);
    }

    @Test
    public void aCarParkLinkOpensItsDetailWithNameAndRates() throws Exception {
        Device.startServer();
        Device device = new Device();
        device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://carpark-detail?carpark_id=cp2")));
        // The car park the link names, fetched from the server: its name, address and the
        // services its rates are for.
        assertTrue(device.waitForText("Causeway Car Park", 10000));
        List<String> texts = device.texts();
        device.close();
        assertTrue(texts.toString(), texts.containsAll(List.of("8 Great George Street", "Monthly (day)", "Hourly")));
    }

    @Test
    public void aMonthlyCarParksInfoWindowOffersTheMonthlyBooking() throws Exception {
        Device device = openMap();

        // Jordan Car Park takes monthly bookings (its monthly bays are not full) and has no EV
        // charging to book: its info window offers the monthly booking.
        boolean shown = showInfoWindowOf(device, "Jordan Car Park");
        List<String> texts = device.texts();
        device.close();
        assertTrue(shown);
        assertTrue(texts.toString(), texts.contains("Monthly"));
    }

    @Test
    public void anUncheckedMarkerOfACarParkWithoutLetsChargeIsDrawnOnTheNormalFront() throws Exception {
        Device device = openMap();
        List<ImageView> markers = new ArrayList<>();
        Device.await(10000, () -> { collectMarkers(device.activity().getWindow().getDecorView(), false, markers); return !markers.isEmpty(); });

        // A marker neither checked nor dark (no Let's Charge) has the normal front at its ring's top.
        Bitmap icon = (Bitmap) ObjectWrapper.unwrap(new BadgeDrawable2().getIcon().zza());
        Drawable front = BadgeDrawable2.InstanceHolder.getDimens(BadgeDrawable2.holder).getNormalFront();
        Bitmap expected = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        front.draw(new Canvas(expected));
        device.close();
        assertEquals(expected.getPixel(front.getBounds().centerX(), front.getBounds().top + 2),
                icon.getPixel(front.getBounds().centerX(), front.getBounds().top + 2));
    }

    /** Starts the app past the walkthrough and opens home's Parking card: the car park map. */
    private static Device openMap() throws Exception {
        Device.startServer();
        Device device = new Device();
        device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        device.tap("Parking");
        return device;
    }

    /** Taps the map's markers, for up to 10 s while they load, until an info window shows the named car park. */
    private static boolean showInfoWindowOf(Device device, String name) throws Exception {
        for (int waited = 0; waited < 10000; waited += 100) {
            device.waitFor(100);
            List<ImageView> markers = new ArrayList<>();
            collectMarkers(device.activity().getWindow().getDecorView(), false, markers);
            for (ImageView marker : markers) {
                marker.performClick();
                device.idle();
                if (device.texts().contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectMarkers(View view, boolean inMap, List<ImageView> markers) {
        boolean map = inMap || view instanceof MapView;
        if (map && view instanceof ImageView && view.isShown()) {
            markers.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectMarkers(((ViewGroup) view).getChildAt(i), map, markers);
            }
        }
    }
}
