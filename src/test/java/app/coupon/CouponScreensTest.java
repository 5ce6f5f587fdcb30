package app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.api.ApiClient;
import app.model.Coupon;
import app.model.TransactionStatus;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import app.result.ApiResult;
import com.pelmero.wilsonparking.MainApplication;
import io.ralridex.ralridex.RalridexContainer;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Device;

/**
 * The coupon screens as home joins them, signed in as the seed's user3 (its own coupons and car):
 * the Coupons card opens the active list (CouponListFragment2); a coupon's info opens its detail
 * (CouponFragment), whose Redeem opens CouponRedeemScreen, where a car of the car list is chosen
 * and the coupon applied; the result page's "Browse coupons" opens the history (CouponPageFragment)
 * on its Used tab. The list's "Coupon history" opens the same tabs, where "Get support" on a used
 * coupon files a complaint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CouponScreensTest {

    @Test
    public void activeCouponRedeemedForAChosenCarMovesToUsed() throws Exception {
        Device device = signIn();
        assertTrue(device.waitForText("Three free hours", 5000));
        device.tap("#info_button");
        assertTrue(device.waitForText("Coupon details", 5000));
        assertTrue(device.find("Hourly discounts") != null && device.find("3 hours") != null);
        device.tap("Redeem");
        assertTrue(device.waitForText("Redeem coupon", 5000));
        // The car list loads under the redeem section: the user scrolls down to it and picks the car.
        scrollDown(device.activity().getWindow().getDecorView());
        assertTrue(device.waitForText("CD5678", 5000));
        device.tap("Select");
        // The chosen car fills the redeem section: its registration mark and its car type group.
        assertEquals("CD5678", ((AppStore.State) store().getSettingsStore().getState()).getCouponRedeemRegistrationMark());
        assertTrue(device.find("Cars") != null);
        device.tap("Redeem");
        device.tap("Apply");
        assertTrue(device.waitForText("Coupon redeemed", 5000));
        device.tap("Browse coupons");
        assertTrue(device.waitForText("My coupons", 5000));
        tab(device, "Used");
        assertTrue(device.waitForText("Three free hours", 5000));
        assertTrue(shown(device, "Three free hours"));

        Coupon held = serverCoupon("uc6");
        assertEquals(TransactionStatus.Redeemed, held.getStatus());
        assertEquals("CD5678", held.getUsedInfo().getRegistrationNumber());
        // Back from the tabs goes to the coupon list, reloaded without the coupon.
        device.back();
        assertTrue(device.waitForText("No coupons", 5000) && device.find("Three free hours") == null);
        device.close();
    }

    @Test
    public void historyTabsShowUsedAndExpiredCouponsAndGetSupportFilesAComplaint() throws Exception {
        Device device = signIn();
        device.tap("Coupon history");
        assertTrue(device.waitForText("My coupons", 5000));
        tab(device, "Used");
        assertTrue(device.waitForText("HK$30 off", 5000));
        assertTrue(shown(device, "HK$30 off") && shown(device, "CD5678") && !shown(device, "Spring hour"));
        tab(device, "Expired");
        assertTrue(shown(device, "Spring hour") && !shown(device, "HK$30 off"));

        tab(device, "Used");
        device.tap("Get support");
        Device.await(5000, () -> ((AppStore2.State) store().getAuthStore().getState()).getComplainCouponStates().values().stream()
                .anyMatch(state -> !((AppStore2.APIState) state).isInProgress()));
        AppStore2.APIState complaint = (AppStore2.APIState) ((AppStore2.State) store().getAuthStore().getState()).getComplainCouponStates().values().iterator().next();
        assertNull(complaint.getError());
        assertEquals(TransactionStatus.Pending, serverCoupon(((Coupon) complaint.getData()).getId()).getStatus());
        device.close();
    }

    @Test
    public void filterReopenedShowsTheTypeApplied() throws Exception {
        Device device = signIn();
        device.tap("Type");
        device.tap("Ev charging");
        device.tap("Done");
        assertTrue(device.waitForText("Filtered", 5000));
        device.tap("Filtered");
        assertTrue(device.waitForText("Ev charging", 5000));
        assertTrue(device.find("Ev charging").isSelected() && !device.find("Free hour").isSelected());
        device.close();
    }

    @Test
    public void couponsCarParksShowByRegion() throws Exception {
        // The seed's user1, whose "Two free hours" names its car parks by their codes.
        Device device = new Device();
        device.launchSignedOut();
        device.tap("Coupons");
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("Two free hours", 10000));
        device.back();
        // The map loads the car parks those codes name; the coupon's card then links their list.
        device.tap("Parking");
        Device.await(10000, () -> !((AppStore2.State) store().getAuthStore().getState()).getCodeToCarparks().isEmpty());
        device.back();
        device.tap("Coupons");
        device.tap("2 car parks selected");
        assertTrue(device.waitForText("Harbour Car Park", 5000));
        assertTrue(shown(device, "Harbour Car Park") && device.find("All") != null && device.find("Kowloon") != null);
        device.close();
    }

    private static PromotionStore store() {
        return MainApplication.Companion.requireContainer();
    }

    /** From home after the walkthrough, the Coupons card asks for sign-in by phone, then lists the coupons. */
    private static Device signIn() throws Exception {
        Device device = new Device();
        device.launchSignedOut();
        device.tap("Coupons");
        device.signIn("91230003", "85291230003");
        assertTrue(device.waitForText("Coupon history", 10000));
        return device;
    }

    /** Whether a view shows the text on the screen's width (not on a tab's page beside it). */
    private static boolean shown(Device device, String text) {
        View view = device.find(text);
        int[] at = new int[2];
        if (view != null) view.getLocationOnScreen(at);
        return view != null && at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    /** Taps a tab; as time passes the phone draws frames, which slide the tab's page in. */
    private static void tab(Device device, String title) throws InterruptedException {
        device.tap(title);
        device.waitFor(700);
        View root = device.activity().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        device.idle();
    }

    /** The user's swipe up on the first list that can scroll further down. */
    private static boolean scrollDown(View view) {
        if (view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1)) {
            view.scrollBy(0, 3000);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scrollDown(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The coupon as the server holds it, read through the app's API client. */
    private static Coupon serverCoupon(String id) {
        AtomicReference<ApiResult> result = new AtomicReference<>();
        new ApiClient(RalridexContainer.getInstance(RuntimeEnvironment.getApplication())).getCouponApi()
                .getCouponDetail(id, answer -> {
                    result.set(answer);
                    return Unit.INSTANCE;
                });
        Device.await(5000, () -> result.get() != null);
        return (Coupon) ((ApiResult.Success) result.get()).getValue();
    }
}
