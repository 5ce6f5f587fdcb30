package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * Applying for a car park service's waiting list, as the apply screen does it (its delegate's
 * showContent, which the Apply button calls), against the stand-in server; the entry then shows in
 * "my waiting list" (WaitingListFragment's view model).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyWaitingListScreenTest {
    private static final String PHONE = "+85291234567";

    @Test
    public void appliedServiceOpensTheSuccessScreenAndIsListedInMyWaitingList() throws Exception {
        Device.startServer();
        Activity activity = new Device().launch(null);
        // Crashlytics' handler ends the JVM when Firebase's session service fails on its own thread
        // under Robolectric; such failures are printed instead (the main thread's throw in the test).
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        PromotionStore store = MainApplication.Companion.requireContainer();
        RalridexContainer ralridex = RalridexContainer.getInstance(activity);
        signIn(store, ralridex);

        CarparkAction.instance.fetchCarpark(store, ralridex, "cp3", null);
        await(() -> state(store).getCarparks().containsKey("cp3"));
        Carpark carpark = (Carpark) state(store).getCarparks().get("cp3");
        CarPark service = (CarPark) carpark.getServices().get(0);
        VehicleActions.INSTANCE.listCars(store, ralridex, null);
        await(() -> state(store).getUserVehicles().getData() != null && !((List) state(store).getUserVehicles().getData()).isEmpty());
        VehicleProfile car = (VehicleProfile) ((List) state(store).getUserVehicles().getData()).get(0);

        Router router = ReflectionHelpers.getField(activity, "widgetController");
        ApplyWaitingListScreen screen = new ApplyWaitingListScreen();
        screen.setViewModel(new BookingViewModel());
        screen.setService(service);
        router.pushController(RouterTransaction.with(screen));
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
    }

    private static AppStore2.State state(PromotionStore store) {
        return (AppStore2.State) store.getAppStore2().getState();
    }

    /** Signs the seed's user in as the log-in screens do: a code sent by SMS (the server's log), then the token. */
    private static void signIn(PromotionStore store, RalridexContainer ralridex) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        AtomicReference<Object> sent = new AtomicReference<>();
        System.setOut(new PrintStream(log, true));
        try {
            AuthAction.INSTANCE.verifyPhone(store, ralridex, new PhoneInput(PHONE, AppLanguage.English), error -> {
                sent.set(error == null ? "sent" : error);
                return Unit.INSTANCE;
            });
            await(() -> sent.get() != null);
        } finally {
            System.setOut(out);
        }
        assertEquals("sent", sent.get());
        Matcher code = Pattern.compile("SMS to \\" + PHONE + ": verification code (\\d+)").matcher(log.toString());
        assertTrue(code.find());
        AtomicReference<Object> signedIn = new AtomicReference<>();
        AuthAction.INSTANCE.authenticateWithToken(store, ralridex, new AuthTokenInput(PHONE, code.group(1), "en", false, false), (error, ok) -> {
            signedIn.set(error == null ? "ok" : error);
            return Unit.INSTANCE;
        });
        await(() -> signedIn.get() != null);
        assertEquals("ok", signedIn.get());
        assertNull(state(store).getLoginRequest().getError());
    }

    static class Printer implements Thread.UncaughtExceptionHandler {
        public void uncaughtException(Thread t, Throwable e) { System.out.println("UNCAUGHT " + t); e.printStackTrace(System.out); }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
            assertTrue("timed out", waited < 15000);
            Thread.sleep(20);
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof Printer)) Thread.setDefaultUncaughtExceptionHandler(new Printer());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
