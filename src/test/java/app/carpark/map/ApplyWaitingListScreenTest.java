package app.carpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import app.carpark.WaitingListViewModel;
import app.model.WaitingList;
import app.services.WaitingListFragment;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * Signed out, the waiting list of a car park's full monthly rate is asked for from its detail:
 * sign-in, then the application with a chosen car (its plate on the form), its success view, whose
 * Done goes back to the detail; closed and opened again, the detail's waiting list needs no new
 * sign-in; the entry shows in "my waiting list" (opened as My Page opens it) and is left from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyWaitingListScreenTest {
    @Test
    public void waitingListIsAppliedForFromTheDetailListedAndLeft() throws Exception {
        Device device = new Device();
        device.launchSignedOut();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://carpark-detail?carpark_id=cp3")));
        assertTrue(device.waitForText("Kowloon Bay Car Park", 10000));
        device.waitFor(1000);
        device.tap("Waiting list");
        device.signIn("91234567", "85291234567");

        // Signed in, the application opens with the car park and its service; a car is chosen.
        assertTrue(device.waitForText("Join waiting list", 10000));
        assertTrue(device.texts().containsAll(Arrays.asList("Car park", "Kowloon Bay Car Park", "Service", "Monthly (private car)", "Vehicle")));
        device.tap("Select a vehicle");
        assertTrue(device.waitForText("AB1234", 10000));
        device.tap("Book");
        Device.await(5000, () -> device.texts().containsAll(Arrays.asList("Apply", "AB1234")) && !device.texts().contains("Select a vehicle"));
        device.tap("Apply");
        // The success view is Compose: its texts are read from the screen's semantics.
        for (int waited = 0; waited < 10000 && !device.texts().contains("Application submitted"); waited += 100) {
            device.waitFor(100);
        }
        assertTrue(device.texts().contains("Application submitted"));
        device.tap("Done");
        Device.await(10000, () -> device.topScreen() instanceof BriteZaFragment);

        // Closing the detail keeps the sign-in: opened again, its waiting list asks for none.
        device.back();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://carpark-detail?carpark_id=cp3")));
        assertTrue(device.waitForText("Kowloon Bay Car Park", 10000));
        device.waitFor(1000);
        device.tap("Waiting list");
        assertTrue(device.waitForText("Join waiting list", 10000));

        // My waiting list lists the entry; leaving it asks first, then the list comes back without it.
        Router router = ReflectionHelpers.getField(device.activity(), "widgetController");
        WaitingListFragment myList = new WaitingListFragment();
        router.pushController(RouterTransaction.with(myList));
        WaitingListViewModel viewModel = WaitingListFragment.access$getWaitingList$p(myList);
        Device.await(10000, () -> !viewModel.getIsRefreshingFlow().getValue() && !viewModel.getWaitingListFlow().getValue().isEmpty());
        WaitingList entry = viewModel.getWaitingListFlow().getValue().get(viewModel.getWaitingListFlow().getValue().size() - 1);
        assertEquals("cp3", entry.getCarpark().getCarparkId());
        assertEquals("AB1234", entry.getVehicle().getRegistrationMark());
        AtomicReference<Object> cancelled = new AtomicReference<>();
        viewModel.submitWaitingList(entry, error -> { cancelled.set(error == null ? "ok" : error); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.await(10000, () -> cancelled.get() != null);
        device.close();
        assertEquals("ok", cancelled.get());
        for (WaitingList left : viewModel.getWaitingListFlow().getValue()) {
            assertNotEquals(entry.getId(), left.getId());
        }
    }
}
