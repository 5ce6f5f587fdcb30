package app.carpark.map;

import static org.junit.Assert.assertTrue;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * The landmark list as the landmark map's "more" opens it (CarparkMapFragment2, which nothing in
 * this version opens): the seed's landmarks nearest first, and a landmark's detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandmarkListScreenTest {
    @Test
    public void landmarksAreListedNearestFirstAndOneOpens() throws Exception {
        Device.startServer();
        Device device = new Device();
        device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        Router router = ReflectionHelpers.getField(device.activity(), "widgetController");
        router.pushController(RouterTransaction.with(new LandmarkListFragment()));
        assertTrue(device.waitForText("Times Square", 10000));
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.indexOf("Star Ferry Pier") < texts.indexOf("Harbour City") && texts.indexOf("Harbour City") < texts.indexOf("Times Square"));

        // A landmark's detail, as the landmark map's carousel opens it.
        router.pushController(RouterTransaction.with(LandmarkDetailFragment.factory.newInstance("lm2")));
        assertTrue(device.waitForText("Ferry pier", 10000));
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("Star Ferry Pier", "Salisbury Road")));
        device.close();
    }
}
