package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.model.FullPaymentHistory;
import app.model.PaymentChoice;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.pelmero.wilsonparking.MainApplication;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * The payment screens as a user reaches them from home, signed in as the seed's user1 where the
 * app asks: home's History card (PaymentController) with a record's detail and the Outstanding tab
 * (OutstandingPaymentsFragment), and the payment methods screen (PaymentMethodsFragment) that a
 * booking's permanent licence plate change opens from the Menu's services (ServicesScreen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentScreensTest {
    private final Device device = new Device();
    private PromotionStore store;

    @Before
    public void openHistorySignedIn() throws Exception {
        store = MainApplication.Companion.requireContainer();
        device.launchSignedOut();
        device.tap("History");
        device.signIn("91234567", "85291234567");
        assertTrue(device.waitForText("Payment history", 10000));
    }

    @After
    public void close() {
        device.close();
    }

    /** The text shown after a label on the topmost window that shows the label. */
    private String after(String label) {
        List<String> texts = device.texts();
        return texts.get(texts.lastIndexOf(label) + 1);
    }

    @Test
    public void historyRecordOpensItsDetail() throws Exception {
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        device.tap("Harbour Car Park");
        assertTrue(device.waitForText("Reference: pay1", 5000));
        assertEquals("01/12/2026 - 31/12/2026", after("Period"));
        assertEquals("AB1234", after("Car plate"));
        // Still to be paid, as the server holds it.
        assertEquals("Created", after("Booking status"));
    }

    @Test
    public void outstandingPaymentIsListedAndOpens() throws Exception {
        assertTrue(device.waitForText("Details", 10000));
        device.tap("Outstanding");
        device.waitFor(1000);
        // Only the payment to be paid at the bank or shop is listed (pay2 by HSBC, not pay1 by cheque).
        List<String> listed = ((AppStore2.State) store.getAuthStore().getState()).getOutstandingPayments().stream()
                .map(item -> ((FullPaymentHistory) item).getPayment().getId()).collect(Collectors.toList());
        assertTrue(listed.contains("pay2"));
        assertFalse(listed.contains("pay1"));
        device.tap("Details");
        assertTrue(device.waitForText("View", 5000));
        assertEquals("Created", after("Booking status"));
        assertEquals("HK$1800", after("Amount"));
        assertEquals("01/12/2026 - 31/12/2026", after("Description"));
    }

    @Test
    public void outstandingPaymentPaidByBankShowsItsBill() throws Exception {
        assertTrue(device.waitForText("Details", 10000));
        device.tap("Outstanding");
        device.waitFor(1000);
        // pay2 by HSBC: its status from the server opens the checkout with the bill to take to the bank.
        device.tap("Pay");
        assertTrue(device.waitForText("Pay by cheque", 10000));
        assertEquals("$1800.00", after("123-456789-001"));
    }

    @Test
    public void historyFilterOpensFromTheOutstandingLink() throws Exception {
        device.back();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://my-profile-payment-records-outstanding")));
        assertTrue(device.waitForText("Details", 10000));
        // The pager moves to the History page as the phone draws it; the user taps its filter there.
        device.tap("History");
        device.waitFor(2000);
        device.tap("I parking");
        assertTrue(device.waitForText("Lets charge payment method", 5000));
    }

    /** Home's Menu (ServicesScreen), as its link opens it; a booking's detail, a permanent plate change: the payment methods. */
    private void openPaymentMethods() throws Exception {
        device.back();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://my-profile-services")));
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        device.tap("Confirm");
        assertTrue(device.waitForText("Temporary change", 5000));
        device.tap("Temporary change");
        assertTrue(device.waitForText("Permanent change", 5000));
        device.tap("Permanent change");
        device.tap("New licence plate");
        assertTrue(device.waitForText("Book", 10000));
        device.tap("Book");
        device.tap("Next");
        assertTrue(device.waitForText("Credit card", 10000));
    }

    @Test
    public void paymentMethodsShowSavedCardsAndTheCreditCard() throws Exception {
        openPaymentMethods();

        // The user's saved cards, as the server holds them, and a new credit card.
        Device.await(10000, () -> device.texts().stream().anyMatch(text -> text.endsWith("4242")));
        String visa = device.texts().stream().filter(text -> text.endsWith("4242")).findFirst().get();
        assertTrue(device.texts().stream().anyMatch(text -> text.endsWith("5454")));
        device.tap("Credit card");
        assertTrue(device.waitForText("Visa or Mastercard", 2000));
        assertEquals("FIRSTDATA", choice().getPaymentMethod().getCode());
        device.tap(visa);
        assertEquals("w1", choice().getWallet().getWalletId());
    }

    @Test
    public void paymentMethodsOutlastLeavingTheAppTwice() throws Exception {
        openPaymentMethods();
        // The user goes to another app (the wallet app, to pay) and comes back, twice.
        ActivityController<?> app = ReflectionHelpers.getField(device, "controller");
        for (int i = 0; i < 2; i++) {
            app.pause().stop();
            device.idle();
            app.restart().resume();
            device.idle();
        }
        device.tap("Credit card");
        assertTrue(device.waitForText("Visa or Mastercard", 2000));
        assertEquals("FIRSTDATA", choice().getPaymentMethod().getCode());
    }

    private PaymentChoice choice() {
        return ((AppStore.State) store.getSettingsStore().getState()).getPaymentChoice();
    }
}
