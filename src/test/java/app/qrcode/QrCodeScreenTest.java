package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.booking.AuthTokenInput;
import app.booking.PhoneInput;
import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Carpark;
import app.model.CreateOfflineOrderResp;
import app.model.PaymentChannel;
import app.model.PaymentChoice;
import app.payment.ui.CheckoutFragment;
import app.payment.ui.PromptView;
import app.request.AppActions;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.AuthAction;
import app.request.BookingActionCreator;
import app.request.CarparkAction;
import app.request.PromotionStore;
import app.request.VehicleActions;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelmero.wilsonparking.MainApplication;
import io.ralridex.ralridex.RalridexContainer;
import java.util.Date;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * A monthly booking paid at a 7-Eleven: the checkout's payment prompt shows the amount and a QR
 * code that holds the bill the stand-in server made (merchant, account, bill type).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScreenTest {
    private static final String PHONE = "+85291234567";

    @Test
    public void paymentPromptShowsTheAmountAndTheBillAsQrCode() throws Exception {
        Device device = new Device();
        openCheckout(device);
        assertTrue(device.texts().containsAll(java.util.List.of("Pay now", "HK$3200.00", "Pay", "Cancel")));
        ImageView code = ReflectionHelpers.getField(find(device.activity().getWindow().getDecorView(), PromptView.class), "imageView");
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("7-11" + "123-456789-001" + "monthly", text);
        device.close();
    }

    /**
     * Signed in as user1 (the SMS code from the server's log), with user1's car booked monthly at
     * cp1 and 7-Eleven chosen as the booking and payment screens do; the offline order made opens
     * the checkout as the payment methods screen opens it. The user had allowed the app's
     * permissions (no permission dialog under Robolectric).
     */
    public static CreateOfflineOrderResp openCheckout(Device device) throws Exception {
        Device.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = device.launch(null);
        assertTrue(device.waitForText("Skip", 15000));
        device.tap("Skip");
        PromotionStore store = MainApplication.Companion.requireContainer();
        RalridexContainer ralridex = RalridexContainer.getInstance(activity);
        Object[] answer = {null};
        AuthAction.INSTANCE.verifyPhone(store, ralridex, new PhoneInput(PHONE, AppLanguage.English), e -> { answer[0] = "sent"; return Unit.INSTANCE; });
        Device.await(15000, () -> answer[0] != null);
        AuthAction.INSTANCE.authenticateWithToken(store, ralridex, new AuthTokenInput(PHONE, Device.smsCode(PHONE), "en", false, false),
                (e, ok) -> { answer[0] = e == null ? "in" : e; return Unit.INSTANCE; });
        Device.await(15000, () -> !"sent".equals(answer[0]));
        assertEquals("in", answer[0]);

        BookingActionCreator.instance.startNormalBooking(store, null, null);
        CarparkAction.instance.fetchCarpark(store, ralridex, "cp1", null);
        VehicleActions.INSTANCE.listCars(store, ralridex, null);
        Device.await(15000, () -> state(store).getCarparks().containsKey("cp1") && !state(store).getVehicles().isEmpty());
        Carpark carpark = (Carpark) state(store).getCarparks().get("cp1");
        BookingActionCreator.instance.setCarPark(store, carpark);
        BookingActionCreator.instance.setCar(store, state(store).getVehicles().get(0));
        BookingActionCreator.instance.setService(store, (CarPark) carpark.getServices().get(0));
        BookingActionCreator.instance.setStartDate(store, new Date());
        AppActions.instance.resetPaymentState(store);
        AppStore.State settings = (AppStore.State) store.getSettingsStore().getState();
        AppActions.instance.selectPaymentChoice(store, ralridex, new PaymentChoice(settings.findPaymentMethod(PaymentChannel.SEVEN_11), null));
        Object earlier = state(store).getOfflineOrderState();
        AppActions.instance.createOrder(store, ralridex, null);
        Device.await(15000, () -> state(store).getOfflineOrderState() != earlier && state(store).getOfflineOrderState().getData() != null);

        Router router = ReflectionHelpers.getField(activity, "widgetController");
        router.pushController(RouterTransaction.with(CheckoutFragment.Companion.newInstance()));
        assertTrue(device.waitForText("Pay now", 5000));
        return (CreateOfflineOrderResp) state(store).getOfflineOrderState().getData();
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public static AppStore2.State state(PromotionStore store) {
        return (AppStore2.State) store.getAppStore2().getState();
    }
}
