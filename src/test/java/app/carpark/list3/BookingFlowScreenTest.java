package app.carpark.list3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.booking.PaginationState;
import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.OrderStatus;
import app.model.PaymentHistory;
import app.services.ServicesScreen;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import app.request.UserApi;
import com.pelmero.wilsonparking.MainApplication;
import io.ralridex.ralridex.RalridexContainer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * The monthly booking as a signed-out user walks it from a car park's detail: the rates card's
 * Book (Compose), phone sign-in, the booking screen with the car park filled in (car, service,
 * start date, quotation), the confirmation (which creates the order, and takes a discount code),
 * checkout with a saved card on the gateway's page (unpaid: the server holds the order submitted),
 * and on from the dashboard to My Page's bookings; O! ePay through the wallet app, unpaid to the
 * status screen, and paid (with contactless parking chosen, which the order keeps) to the card
 * registration; another car park picked on the booking screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingFlowScreenTest {
    private final Device device = new Device();
    private PromotionStore store;

    @After
    public void close() {
        device.close();
    }

    @Test
    public void monthlyRateIsBookedFromTheCarParkDetailAndAwaitsPayment() throws Exception {
        confirmBooking(false);
        assertTrue(orders(store, device).contains(OrderStatus.Created));

        // Checkout with the saved Visa card: the gateway asks for it on its page, takes no money and
        // the order is submitted, which the app reports on its dashboard; the server holds it unpaid.
        device.tap("Pay now");
        assertTrue(device.waitForText("\u00b7\u00b7\u00b7\u00b74242", 10000));
        device.tap("\u00b7\u00b7\u00b7\u00b74242");
        device.tap("Confirm and pay");
        device.waitFor(3000);
        device.tap("Pay");
        assertTrue(device.waitForText("Dashboard", 10000));
        assertTrue(orders(store, device).contains(OrderStatus.Submitted));

        // Bookings: the dashboard closes and home opens My Page at its bookings.
        device.tap("Bookings");
        assertFalse(device.texts().contains("Dashboard"));
        Device.await(10000, () -> device.topScreen() instanceof ServicesScreen);
    }

    @Test
    public void walletPaymentLeftUnpaidEndsOnTheStatusScreen() throws Exception {
        confirmBooking(false);
        payByWallet();
        // Back from the wallet app by the payment-failure link: the order's status (still created)
        // shows the status screen, and the order is cancelled.
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://payment-failure")));
        assertTrue(device.waitForText("Back to bookings", 10000));
        assertTrue(device.texts().contains("Cancelled"));
        assertTrue(orders(store, device).contains(OrderStatus.Cancelled));
        device.tap("Back to bookings");
        Device.await(10000, () -> device.topScreen() instanceof ServicesScreen);
    }

    @Test
    public void contactlessBookingPaidByWalletOpensCardRegistration() throws Exception {
        confirmBooking(true);
        // The order keeps the choice of the booking screen's row: activated, for this car park's service.
        com.google.gson.JsonObject order = (com.google.gson.JsonObject) payments().get(payments().size() - 1);
        assertTrue(order.get("activate_contactless").getAsBoolean());
        assertEquals("service_only", order.get("enable_contactless_car_park").getAsString());
        payByWallet();
        // Paid in the wallet app (set here: the billing stand-in takes no money), then back by the
        // app's payment link, where the order's status decides: the booking's car is added for
        // contactless parking, and a card is chosen for its registration.
        setWalletOrders("COMPLETED");
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://payment-failure")));
        assertTrue(device.waitForText("Select payment method", 10000));
        // Read: the order is dropped again, so that the other tests still book AB1234's night rate.
        setWalletOrders("CANCELLED");
        assertTrue(device.waitForText("\u00b7\u00b7\u00b7\u00b74242", 10000));
        device.tap("\u00b7\u00b7\u00b7\u00b74242");
        device.tap("Next");
        assertTrue(device.waitForText("Add a card for AB1234", 10000));
        assertTrue(device.topScreen() instanceof app.login.CreditCardRegisterFragment);
    }

    @Test
    public void discountCodeIsAppliedAndAWrongOneRefused() throws Exception {
        confirmBooking(false);
        device.type("Discount code", "NOPE");
        device.tap("Apply");
        assertTrue(device.waitForText("This discount code cannot be used for this booking.", 5000));
        assertTrue(device.texts().contains("Total: 1800"));
        device.type("Discount code", "WELCOME100");
        device.tap("Apply");
        assertTrue(device.waitForText("Discount code applied.", 5000));
        assertTrue(device.texts().contains("Total: 1700"));
    }

    @Test
    public void bookingScreenPicksAmongTheCarParksTakingMonthlyBookings() throws Exception {
        openBookingScreen();
        // Edit: the car parks with a service of the manifest's monthly booking type (i_monthly):
        // the booking's, one with free monthly bays to choose, and one full.
        device.tap("Edit");
        assertTrue(device.waitForText("Jordan Car Park", 10000));
        assertTrue(device.texts().containsAll(Arrays.asList("Harbour Car Park", "Selected", "Choose", "Causeway Car Park", "Full")));
        // Chosen, the booking goes on with it: for a car, its monthly rate is offered.
        device.tap("Choose");
        assertTrue(device.waitForText("Fee details", 10000));
        assertTrue(device.texts().contains("Jordan Car Park"));
        device.tap("Select car number");
        assertTrue(device.waitForText("All vehicles", 5000));
        device.tap("Book");
        assertTrue(device.waitForText("AB1234", 5000));
        device.tap("Monthly parking");
        assertTrue(device.waitForText("Monthly (day) (Cars) - HK$2900", 5000));
    }

    @Test
    public void vehicleListOpenedAgainShowsTheCarsLoadedWhileItShows() throws Exception {
        openBookingScreen();
        device.tap("Select car number");
        assertTrue(device.waitForText("AB1234", 5000));
        device.back();
        // Opened again, its car list (the same cars) is answered only once the screen shows.
        Object data = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Device.class, "server"), "data");
        synchronized (data) {
            device.tap("Select car number");
            device.waitFor(500);
        }
        assertTrue(device.waitForText("AB1234", 5000));
    }

    @Test
    public void bookingSummaryNamesTheChosenServiceBesideItsFee() throws Exception {
        openBookingScreen();
        chooseNightRateForAB1234();
        assertTrue(device.waitForText("Monthly (night)", 5000));
        assertTrue(device.texts().contains("$1800 / month"));
    }

    /** Octopus (online) on the payment methods: the order goes to the wallet app with its token. */
    private void payByWallet() throws Exception {
        device.tap("Pay now");
        assertTrue(device.waitForText("Octopus (online)", 10000));
        device.tap("Octopus (online)");
        device.tap("Confirm and pay");
        device.waitFor(3000);
    }

    /** The orders (payments) in the stand-in's data. */
    private static com.google.gson.JsonArray payments() {
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(Device.class, "server"), "data"), "list", ReflectionHelpers.ClassParameter.from(String.class, "payments"));
    }

    /** Sets the status of the O! ePay orders in the stand-in's data. */
    private static void setWalletOrders(String status) {
        for (Object payment : payments()) {
            if ("OCTOPUS-OE".equals(((com.google.gson.JsonObject) payment).get("method").getAsString())) {
                ((com.google.gson.JsonObject) payment).addProperty("status", status);
            }
        }
    }

    /**
     * From the car park's detail, signed out, to the confirmation of the night rate for AB1234,
     * with contactless parking activated on the booking screen's row or not.
     */
    private void confirmBooking(boolean contactless) throws Exception {
        openBookingScreen();
        chooseNightRateForAB1234();
        device.tap(DateUtils2.companion.formatDate(new Date(), AppLanguage.English));
        assertTrue(device.waitForText("Total: 1800", 5000));
        if (contactless) {
            ReflectionHelpers.<android.view.View>getField(find(device.activity().getWindow().getDecorView()), "selectBox").performClick();
        }
        device.tap("Book");

        // The confirmation: the order is made, waiting to be paid.
        assertTrue(device.waitForText("Confirm booking", 5000));
        assertTrue(device.texts().containsAll(Arrays.asList("AB1234", "Monthly (night)", "HK$1800", "Total: 1800")));
    }

    /** On the booking screen, AB1234 as the car and, as it already parks by day here, the night rate offered. */
    private void chooseNightRateForAB1234() throws Exception {
        device.tap("Select car number");
        assertTrue(device.waitForText("All vehicles", 5000));
        device.tap("Book");
        assertTrue(device.waitForText("AB1234", 5000));
        device.tap("Monthly parking");
        device.tap("Monthly (night) (Cars) - HK$1800");
    }

    /** From the car park's detail, signed out, through the rates card's Book and sign-in to the booking screen. */
    private void openBookingScreen() throws Exception {
        store = MainApplication.Companion.requireContainer();
        device.launchSignedOut();
        device.open(new Intent(Intent.ACTION_VIEW, Uri.parse("wilsonparking://carpark-detail?carpark_id=cp1")));
        assertTrue(device.waitForText("Harbour Car Park", 10000));
        device.waitFor(1000);

        // The rates card's Monthly tab: each monthly rate with its price and Book.
        device.tap("Monthly");
        List<String> card = device.texts();
        assertTrue(card.toString(), card.containsAll(Arrays.asList("RATES", "Monthly (day)", "$3200", "Monthly (night)", "$1800", "Book")));
        device.tap("Book");

        // Signed out: the phone sign-in, then the code the server sent by SMS.
        device.signIn("91234567", "85291234567");

        // The booking screen, with the car park of the detail filled in.
        assertTrue(device.waitForText("Fee details", 10000));
        assertTrue(device.texts().contains("Harbour Car Park"));
    }

    private static CarParkRowView find(android.view.View view) {
        if (view instanceof CarParkRowView) return (CarParkRowView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            CarParkRowView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The statuses of the booked orders (AB1234, HK$1800) as the payment history lists the server's records. */
    private static List<Object> orders(PromotionStore store, Device device) {
        UserApi.INSTANCE.fetchPaymentHistory(store, RalridexContainer.getInstance(device.activity()), true, new PaginationState(), null);
        Device.await(10000, () -> !((AppStore2.State) store.getAuthStore().getState()).getPaymentHistory().isInProgress());
        List<Object> statuses = new ArrayList<>();
        for (Object item : (List<?>) ((AppStore2.State) store.getAuthStore().getState()).getPaymentHistory().getData()) {
            PaymentHistory history = (PaymentHistory) item;
            if ("AB1234".equals(history.getLicensePlate()) && Double.parseDouble(history.getAmount()) == 1800) {
                statuses.add(history.getStatus());
            }
        }
        return statuses;
    }
}
