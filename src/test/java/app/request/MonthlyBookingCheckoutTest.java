package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.booking.AuthTokenInput;
import app.booking.CarParkQuery;
import app.booking.PaginationState;
import app.booking.PhoneInput;
import app.booking.ScreenName;
import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Carpark;
import app.model.CreateOfflineOrderResp;
import app.model.CreateOnlineOrderResp;
import app.model.FullPaymentHistory;
import app.model.OrderPaymentStatus;
import app.model.OrderStatus;
import app.model.Payment;
import app.model.PaymentChoice;
import app.model.PaymentMethod;
import app.model.PaymentMethodInfo;
import app.model.ProceedMethod;
import app.model.PaymentHistory;
import app.model.VehicleProfile;
import app.model.Wallet;
import com.pelmero.wilsonparking.MainApplication;
import app.coupon.analytics.FeatureFlags;
import io.ralridex.ralridex.Config;
import io.ralridex.ralridex.RalridexContainer;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Device;

/**
 * The monthly booking flow as its screens call it, against the stand-in server, signed in as the
 * seed's user1: the booking put together (car park, car, plan, start date), checked out
 * (order:create-cart, then the online order of the payment methods screen), paid at the gateway
 * stand-in (which answers unpaid), and the payment history.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyBookingCheckoutTest {
    private PromotionStore store;
    private RalridexContainer ralridex;

    @BeforeClass
    public static void server() throws Exception {
        Device.startServer();
    }

    @Before
    public void signIn() throws Exception {
        store = MainApplication.Companion.requireContainer();
        ralridex = RalridexContainer.getInstance(RuntimeEnvironment.getApplication());
        signIn(store, ralridex, "+85291234567", "user1");
    }

    /**
     * The SDK set up as MainActivity sets it up at the start, then signed in by phone as the login
     * screens do, reading the "SMS" code from the server's log.
     */
    static void signIn(PromotionStore store, RalridexContainer ralridex, String phone, String userId) throws Exception {
        ralridex.configure(new Config.Builder().setApiKey(FeatureFlags.INSTANCE.getRalridexApiKey())
                .setEndpoint(FeatureFlags.INSTANCE.getRalridexApiEndpoint()).setSessionPersisted(true).setVerboseLogging(false).build());
        if (userId.equals(ralridex.getCurrentUser().getId())) {
            return;
        }
        AtomicBoolean sent = new AtomicBoolean();
        AuthAction.INSTANCE.verifyPhone(store, ralridex, new PhoneInput(phone, AppLanguage.English), e -> {
            sent.set(true);
            return kotlin.Unit.INSTANCE;
        });
        await(sent::get);
        AuthAction.INSTANCE.authenticateWithToken(store, ralridex, new AuthTokenInput(phone, Device.smsCode(phone), "en", false, false), null);
        await(() -> userId.equals(ralridex.getCurrentUser().getId()) && !state(store).getLoginRequest().isInProgress());
    }

    static AppStore2.State state(PromotionStore store) {
        return (AppStore2.State) store.getAuthStore().getState();
    }

    /** Idles the main looper (where answers arrive) until the condition holds, at most 15 s. */
    static void await(java.util.function.BooleanSupplier condition) {
        start.Device.await(15000, condition);
    }

    /** The booking screens' steps: car park from the list, the user's car, the plan, the start date. */
    private void putBookingTogether(String carparkId, String registrationMark) throws Exception {
        AppStore2.State before = state(store);
        BookingActionCreator.instance.startNormalBooking(store, null, null);
        CarparkAction.instance.queryCarparks(store, ralridex, ScreenName.BookingScreenALL,
                new CarParkQuery.Builder().build(), new PaginationState(), true, null);
        VehicleActions.INSTANCE.listCars(store, ralridex, null);
        await(() -> {
            AppStore2.APIState found = state(store).getCarparkResults().get(ScreenName.BookingScreenALL);
            return found.getData() != null && !found.isInProgress() && state(store).getVehicles() != null
                    && !state(store).getUserVehicles().isInProgress();
        });
        Carpark carpark = null;
        for (Object item : (List<?>) state(store).getCarparkResults().get(ScreenName.BookingScreenALL).getData()) {
            if (carparkId.equals(((Carpark) item).getCarparkId())) carpark = (Carpark) item;
        }
        VehicleProfile car = null;
        for (VehicleProfile vehicle : state(store).getVehicles()) {
            if (registrationMark.equals(vehicle.getRegistrationMark())) car = vehicle;
        }
        assertNotNull(carpark);
        assertNotNull(car);
        BookingActionCreator.instance.setCarPark(store, carpark);
        BookingActionCreator.instance.setCar(store, car);
        BookingActionCreator.instance.setService(store, (CarPark) carpark.getServices().get(0));
        BookingActionCreator.instance.setStartDate(store, new Date());
    }

    /** The payment methods screen: the wallet or method chosen (a saved wallet when method is null). */
    private void choose(PaymentMethod method) throws Exception {
        AppActions.instance.resetPaymentState(store);
        AppActions.instance.syncOrder(store, ralridex);
        await(() -> state(store).getWalletsState().getData() != null);
        Wallet wallet = ((app.booking.WalletsOutput) state(store).getWalletsState().getData()).getWallets().get(0);
        PaymentMethodInfo info = null;
        for (Object item : ((AppStore.State) store.getSettingsStore().getState()).getAvailablePaymentMethods()) {
            if (method != null && method.getCode().equals(((PaymentMethodInfo) item).getCode())) info = (PaymentMethodInfo) item;
        }
        AppActions.instance.selectPaymentChoice(store, ralridex, method == null ? new PaymentChoice(null, wallet) : new PaymentChoice(info, null));
    }

    /** The user's outstanding payments (OrderActions.load), and the one of that id, or null. */
    private FullPaymentHistory outstanding(String paymentId) throws Exception {
        OrderActions.instance.load(store, ralridex, null);
        await(() -> !state(store).getOutstandingPaymentsState().isInProgress());
        assertNull(state(store).getOutstandingPaymentsState().getError());
        FullPaymentHistory found = null;
        for (Object item : state(store).getOutstandingPayments()) {
            if (paymentId.equals(((FullPaymentHistory) item).getPayment().getId())) found = (FullPaymentHistory) item;
        }
        return found;
    }

    /** The payment history's first page (UserApi, as PaymentHistoryFragment loads it), and the payment of that id. */
    private PaymentHistory history(String paymentId) throws Exception {
        Exception[] failure = {null};
        UserApi.INSTANCE.fetchPaymentHistory(store, ralridex, true, new PaginationState(), error -> {
            failure[0] = error;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> !state(store).getPaymentHistory().isInProgress());
        assertNull(failure[0]);
        PaymentHistory found = null;
        for (Object item : (List<?>) state(store).getPaymentHistory().getData()) {
            if (paymentId.equals(((PaymentHistory) item).getPaymentRef())) found = (PaymentHistory) item;
        }
        return found;
    }

    @Test
    public void bookingIsCheckedOutAndAwaitsPaymentAtTheShop() throws Exception {
        putBookingTogether("cp1", "AB1234");
        Exception[] cart = {null};
        boolean[] answered = {false};
        OrderActions.instance.createCart(store, ralridex, error -> {
            cart[0] = error;
            answered[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> answered[0]);
        assertNull(cart[0]);

        choose(PaymentMethod.SevenEleven);
        Object earlier = state(store).getOfflineOrderState();
        AppActions.instance.createOrder(store, ralridex, null);
        await(() -> state(store).getOfflineOrderState() != earlier);
        CreateOfflineOrderResp bill = (CreateOfflineOrderResp) state(store).getOfflineOrderState().getData();
        assertEquals("3200.00", bill.getTotal().getValue());

        // The booking, to be paid at the shop, as the outstanding payments show it.
        FullPaymentHistory booked = outstanding(bill.getPaymentId());
        assertEquals(OrderStatus.Created, booked.getPayment().getStatus());
        assertEquals("cp1", booked.getServices().get(0).getCarPark().getCarparkId());
        assertEquals("AB1234", booked.getServices().get(0).getVehicleProfile().getRegistrationMark());
    }

    @Test
    public void gatewayLeavesTheOrderUnpaidAndTheFailedOrderIsCancelled() throws Exception {
        putBookingTogether("cp2", "XY987");
        choose(PaymentMethod.OePay);
        Object earlier = state(store).getOnlineOrderStatusState();
        AppActions.instance.createRenewOrder(store, ralridex, null);
        // The online order comes as the online order's status.
        await(() -> state(store).getOnlineOrderStatusState() != earlier);
        CreateOnlineOrderResp order = (CreateOnlineOrderResp) state(store).getOnlineOrderStatusState().getData();
        assertEquals(ProceedMethod.OEPAY, order.getProceedMethod());

        // The order is paid with its token (in the wallet app, which the gateway stand-in is).
        AppActions.instance.setPaymentId(store, order.getPaymentId());
        Object unpaid = state(store).getPaymentStatusState();
        AppActions.instance.reloadOrder(store, ralridex, null);
        await(() -> state(store).getPaymentStatusState() != unpaid);
        Payment payment = ((OrderPaymentStatus) state(store).getPaymentStatusState().getData()).getPayment();
        assertEquals(order.getPaymentId(), payment.getId());
        assertEquals(PaymentMethod.OePay, payment.getMethod());
        assertEquals(OrderStatus.Submitted, payment.getStatus());

        // Neither Completed nor Captured: the screen reports the failure, which cancels the order.
        AppActions.instance.reportPaymentFailure(store, ralridex);
        await(() -> ((AppStore.State) store.getSettingsStore().getState()).getProceedingPaymentId() == null);
        assertEquals(OrderStatus.Cancelled, history(order.getPaymentId()).getStatus());
    }

    @Test
    public void paymentHistoryListsTheUsersMonthlyPayments() throws Exception {
        PaymentHistory seeded = history("pay1");
        assertEquals(PaymentHistory.PaymentType.I_MONTHLY_PAYMENT, seeded.getType());
        assertEquals("Harbour Car Park", seeded.getCarpark().translate(AppLanguage.English));
        assertEquals("AB1234", seeded.getLicensePlate());
        assertEquals(0, new BigDecimal("3200").compareTo(new BigDecimal(seeded.getAmount())));
    }
}
