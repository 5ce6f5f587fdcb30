package app.carpark.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.android.gms.maps.MapView;
import java.util.ArrayList;
import java.util.List;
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
        Device.startServer();
        Device device = new Device();
        device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        device.tap("Parking");

        // The seed's two car parks, each a marker on the map.
        List<ImageView> markers = new ArrayList<>();
        for (int waited = 0; waited < 10000 && markers.size() < 2; waited += 100) {
            device.waitFor(100);
            markers.clear();
            collectMarkers(device.activity().getWindow().getDecorView(), false, markers);
        }
        assertEquals(2, markers.size());

        // A tapped marker shows its car park in the info window.
        markers.get(0).performClick();
        device.idle();
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.contains("Harbour Car Park") || texts.contains("Causeway Car Park"));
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
        assertTrue(texts.toString(), texts.containsAll(List.of("8 Great George Street", "Monthly (day)", "Hourly")));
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
