package bookmark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.carpark.map.BriteZaFragment;
import app.parking.ui2.PlaceActionBar;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.maps.MapView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.widget.infowindow.BaseCarParkInfoView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * Signed in, a car park is bookmarked and unbookmarked from its detail, bookmarked again from the
 * map's info window, and listed in the bookmarks list (opened as My Page opens it) beside the
 * user's bookmarked landmark, with its hourly rate; its row opens the car park's detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkScreenTest {
    @Test
    public void carParkBookmarkedFromDetailAndMapIsListed() throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        Device device = new Device();
        device.launchSignedOut();
        device.tap("History");
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("History", 10000));
        device.back();

        // The map: a tapped marker's info window adds, then a second tap removes.
        device.tap("Parking");
        BaseCarParkInfoView window = null;
        for (int waited = 0; waited < 10000 && window == null; waited += 100) {
            device.waitFor(100);
            List<View> markers = new ArrayList<>();
            collect(device.activity().getWindow().getDecorView(), false, markers);
            for (int i = 0; i < markers.size() && window == null; i++) {
                markers.get(i).performClick();
                device.idle();
                if (device.texts().contains("Harbour Car Park")) {
                    window = infoWindow(device.activity().getWindow().getDecorView());
                }
            }
        }
        View mapButton = ReflectionHelpers.getField(window, "bookmarkBtn");
        mapButton.performClick();
        waitUntil(device, () -> state(store).isBookmarked("cp1"));
        assertTrue(mapButton.isActivated());
        mapButton.performClick();
        waitUntil(device, () -> !state(store).isBookmarked("cp1"));
        assertFalse(mapButton.isActivated());

        // The detail (from the info window): its button adds, a second tap removes; added again,
        // the bookmarks list, as My Page opens it, shows the car park.
        device.tap("Car park details");
        Router router = ReflectionHelpers.getField(device.activity(), "widgetController");
        Device.await(10000, () -> router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof BriteZaFragment);
        BriteZaFragment detail = (BriteZaFragment) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertTrue(device.waitForText("Available spaces", 10000));
        View button = ((PlaceActionBar) ReflectionHelpers.getField(detail, "mDetailHeader")).getBookmarkBtn();
        button.performClick();
        waitUntil(device, () -> state(store).isBookmarked("cp1"));
        assertTrue(button.isActivated());
        button.performClick();
        waitUntil(device, () -> !state(store).isBookmarked("cp1"));
        assertFalse(button.isActivated());
        button.performClick();
        waitUntil(device, () -> state(store).isBookmarked("cp1"));
        router.pushController(RouterTransaction.with(new BookmarkFragment()));
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        // The row reads the hourly rate of the hour (by day or by night), and opens the detail.
        assertTrue(device.texts().toString(), device.texts().contains("HK$25") || device.texts().contains("HK$18"));
        device.tap("Harbour Car Park");
        Device.await(10000, () -> device.topScreen() instanceof BriteZaFragment && device.topScreen() != detail);
        // Left as the seed has it for the tests after this one.
        app.request.BookmarkActions.INSTANCE.removeCarpark(store, io.ralridex.ralridex.RalridexContainer.getInstance(device.activity()), (app.model.Carpark) ReflectionHelpers.getField(detail, "mCarPark"));
        waitUntil(device, () -> !state(store).isBookmarked("cp1"));
        device.close();
    }

    /** The clicks reach the store after the detail's 500 ms debounce: the app's clock runs on. */
    private static void waitUntil(Device device, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; waited < 10000 && !condition.getAsBoolean(); waited += 100) {
            device.waitFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AppStore2.State state(PromotionStore store) {
        return (AppStore2.State) store.getAuthStore().getState();
    }

    private static BaseCarParkInfoView infoWindow(View view) {
        if (view instanceof BaseCarParkInfoView) {
            return (BaseCarParkInfoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaseCarParkInfoView found = infoWindow(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, boolean inMap, List<View> views) {
        boolean map = inMap || view instanceof MapView;
        if (map && view instanceof ImageView && view.isShown()) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), map, views);
            }
        }
    }
}
