package app.request;

import static app.request.MonthlyBookingCheckoutTest.await;
import static app.request.MonthlyBookingCheckoutTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import app.api.ApiClient;
import app.coupon.CouponStatus;
import app.model.Coupon;
import app.model.Paginated;
import app.model.ProductCategory;
import com.pelmero.wilsonparking.MainApplication;
import io.ralridex.ralridex.RalridexContainer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Device;

/**
 * The coupon pages as the coupon screens call them (CouponAction over the app's ApiClient, the
 * Mobile API's client), against the stand-in server, signed in as the seed's user1: each status
 * tab's list, narrowed by the coupon filter, and a coupon applied, which moves it from the active
 * tab to the used one.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListAndApplyTest {

    @BeforeClass
    public static void server() throws Exception {
        Device.startServer();
    }

    private static List<String> reload(PromotionStore store, Context context, ApiClient api, CouponStatus status) throws Exception {
        CouponAction.INSTANCE.reloadCoupons(store, context, api, status, true, null);
        await(() -> !((AppStore2.APIState) state(store).getCouponStates().get(status)).isInProgress());
        AppStore2.APIState loaded = (AppStore2.APIState) state(store).getCouponStates().get(status);
        assertNull(loaded.getError());
        List<String> ids = new ArrayList<>();
        for (Object coupon : ((Paginated<?>) loaded.getData()).getItems()) ids.add(((Coupon) coupon).getId());
        return ids;
    }

    @Test
    public void couponsAreListedByStatusAndAnAppliedOneMovesToUsed() throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        RalridexContainer ralridex = RalridexContainer.getInstance(RuntimeEnvironment.getApplication());
        MonthlyBookingCheckoutTest.signIn(store, ralridex, "+85291234567", "user1");
        Context context = RuntimeEnvironment.getApplication();
        ApiClient api = new ApiClient(ralridex);

        assertEquals(Arrays.asList("uc1", "uc2", "uc3"), reload(store, context, api, CouponStatus.Active));
        assertEquals(Arrays.asList("uc4"), reload(store, context, api, CouponStatus.Used));
        assertEquals(Arrays.asList("uc5"), reload(store, context, api, CouponStatus.Expired));
        // The coupon filter's choice (cash coupons) narrows the tab to amount discounts.
        store.getAuthStore().dispatch(new AppStore2.Action.SetCouponFilters(Collections.singleton(ProductCategory.CASH_COUPONS)));
        assertEquals(Arrays.asList("uc2", "uc3"), reload(store, context, api, CouponStatus.Active));
        store.getAuthStore().dispatch(new AppStore2.Action.SetCouponFilters(Collections.emptySet()));

        Coupon found = null;
        for (Object item : ((Paginated<?>) ((AppStore2.APIState) state(store).getCouponStates().get(CouponStatus.Active)).getData()).getItems()) {
            if ("uc3".equals(((Coupon) item).getId())) found = (Coupon) item;
        }
        Coupon applied = found;
        CouponAction.INSTANCE.applyCoupon2(store, context, api, applied, "AB1234", "AB1234", null);
        await(() -> !state(store).getApplyCouponState().isInProgress());
        assertNull(state(store).getApplyCouponState().getError());
        // The apply reloads the active tab: the coupon has left it.
        await(() -> !((AppStore2.APIState) state(store).getCouponStates().get(CouponStatus.Active)).isInProgress()
                && !((Paginated<?>) ((AppStore2.APIState) state(store).getCouponStates().get(CouponStatus.Active)).getData()).getItems().contains(applied));
        assertEquals(Arrays.asList("uc3", "uc4"), reload(store, context, api, CouponStatus.Used));
    }
}
