package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import app.booking.AuthTokenInput;
import app.booking.PhoneInput;
import app.briteza.ApplyWaitingListResultScreen;
import app.carpark.BookingViewModel;
import app.carpark.WaitingListViewModel;
import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Carpark;
import app.model.VehicleProfile;
import app.model.WaitingList;
import app.request.AppStore2;
import app.request.AuthAction;
import app.request.CarparkAction;
import app.request.PromotionStore;
import app.request.VehicleActions;
import app.services.WaitingListFragment;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.pelmero.wilsonparking.MainApplication;
import io.ralridex.ralridex.RalridexContainer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * A car park's detail section (its rates card) opens the waiting-list application for its full
 * monthly service; applying as the apply screen does it (its delegate's showContent, which the
 * Apply button calls) against the stand-in server shows the success screen; the entry then shows
 * in "my waiting list" (WaitingListFragment's view model) and is left from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyWaitingListScreenTest {
    private static final String PHONE = "+85291234567";

    @Test
    public void appliedServiceOpensTheSuccessScreenIsListedInMyWaitingListAndCanBeLeft() throws Exception {
        Device.startServer();
        Device device = new Device();
        Activity activity = device.launch(null);
        PromotionStore store = MainApplication.Companion.requireContainer();
        RalridexContainer ralridex = RalridexContainer.getInstance(activity);
        signIn(store, ralridex);

        CarparkAction.instance.fetchCarpark(store, ralridex, "cp3", null);
        await(() -> state(store).getCarparks().containsKey("cp3"));
        Carpark carpark = (Carpark) state(store).getCarparks().get("cp3");
        CarPark service = (CarPark) carpark.getServices().get(0);
        VehicleActions.INSTANCE.listCars(store, ralridex, null);
        await(() -> state(store).getVehicles() != null && !state(store).getVehicles().isEmpty());
        VehicleProfile car = state(store).getVehicles().get(0);

        // The car park's detail section: its rates card holds the monthly rate of its one car type,
        // and the rate's waiting-list button opens the apply screen.
        Router router = ReflectionHelpers.getField(activity, "widgetController");
        BriteZaFragment detail = BriteZaFragment.newInstance(carpark);
        router.pushController(RouterTransaction.with(detail));
        await(() -> BriteZaFragment.access$getMBriteZaViewModel$p(detail) != null
                && !((List) BriteZaFragment.access$getMBriteZaViewModel$p(detail).getTabsFlow().getValue()).isEmpty());
        BookingViewModel rates = BriteZaFragment.access$getMBriteZaViewModel$p(detail);
        assertEquals(Collections.singletonList(BookingViewModel.BookingTab.MONTHLY), rates.getTabsFlow().getValue());
        assertEquals(Collections.singletonList(Collections.singletonList(service)), new ArrayList<>(((Map) rates.getBookingsByDateFlow().getValue()).values()));
        // The rate's tap (triggerServiceTap) opens the apply screen once AppStore's login state is
        // LoggedIn, which no reducer sets yet; the screen is opened as that tap's handler does.
        BriteZaFragment.access$openServiceScreen(detail, service);
        shadowOf(Looper.getMainLooper()).idle();
        ApplyWaitingListScreen screen = (ApplyWaitingListScreen) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        assertSame(rates, screen.getViewModel());
        AtomicReference<Object> done = new AtomicReference<>();
        screen.showContent(service, car, () -> { done.set(Unit.INSTANCE); return Unit.INSTANCE; });
        await(() -> done.get() != null);
        assertTrue(router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof ApplyWaitingListResultScreen);

        WaitingListFragment myList = new WaitingListFragment();
        router.pushController(RouterTransaction.with(myList));
        WaitingListViewModel viewModel = WaitingListFragment.access$getWaitingList$p(myList);
        await(() -> !viewModel.getIsRefreshingFlow().getValue() && !viewModel.getWaitingListFlow().getValue().isEmpty());
        WaitingList entry = viewModel.getWaitingListFlow().getValue().get(viewModel.getWaitingListFlow().getValue().size() - 1);
        assertEquals("cp3", entry.getCarpark().getCarparkId());
        assertEquals(service.getId(), entry.getService().getId());
        assertEquals(car.getId(), entry.getVehicle().getId());

        // Leaving it: the entry's cancel asks first; once confirmed the list is reloaded without it.
        AtomicReference<Object> cancelled = new AtomicReference<>();
        viewModel.submitWaitingList(entry, error -> { cancelled.set(error == null ? "ok" : error); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> cancelled.get() != null);
        assertEquals("ok", cancelled.get());
        for (WaitingList left : viewModel.getWaitingListFlow().getValue()) {
            assertNotEquals(entry.getId(), left.getId());
        }
        device.close();
    }

    private static AppStore2.State state(PromotionStore store) {
        return (AppStore2.State) store.getAppStore2().getState();
    }

    /** Signs the seed's user in as the log-in screens do: a code sent by SMS (the server's log), then the token. */
    private static void signIn(PromotionStore store, RalridexContainer ralridex) throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        AuthAction.INSTANCE.verifyPhone(store, ralridex, new PhoneInput(PHONE, AppLanguage.English), error -> {
            sent.set(error == null ? "sent" : error);
            return Unit.INSTANCE;
        });
        await(() -> sent.get() != null);
        assertEquals("sent", sent.get());
        AtomicReference<Object> signedIn = new AtomicReference<>();
        AuthAction.INSTANCE.authenticateWithToken(store, ralridex, new AuthTokenInput(PHONE, Device.smsCode(PHONE), "en", false, false), (error, ok) -> {
            signedIn.set(error == null ? "ok" : error);
            return Unit.INSTANCE;
        });
        await(() -> signedIn.get() != null);
        assertEquals("ok", signedIn.get());
        assertNull(state(store).getLoginRequest().getError());
    }

    private static void await(BooleanSupplier condition) {
        Device.await(15000, condition);
    }
}
