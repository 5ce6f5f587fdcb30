package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.model.CreateOfflineOrderResp;
import app.payment.ui.PromptView;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.PromotionStore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelmero.wilsonparking.MainApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * An outstanding bill paid at a 7-Eleven, opened from the Outstanding tab: the checkout's payment
 * prompt shows the amount and a QR code that holds the bill the stand-in server made (merchant,
 * account, bill type). The phone is a tall one, so the bill's Pay shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class QrCodeScreenTest {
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
     * Signed in as user3 from home's History card (the SMS code from the server's log), whose
     * outstanding bill is to be paid at a 7-Eleven: Outstanding, then Pay on the bill opens the
     * checkout with it (the order's status from the server). The device allows the permissions
     * the app asks for, as the user does.
     */
    public static CreateOfflineOrderResp openCheckout(Device device) throws Exception {
        PromotionStore store = MainApplication.Companion.requireContainer();
        device.launchSignedOut();
        device.tap("History");
        device.signIn("91230003", "85291230003");
        // History's own tab shows first (user3 has no history yet); then the Outstanding tab.
        assertTrue(device.waitForText("Outstanding", 10000));
        device.waitFor(2000);
        device.tap("Outstanding");
        assertTrue(device.waitForText("7-Eleven", 10000));
        device.tap("Pay");
        assertTrue(device.waitForText("Pay now", 10000));
        Device.await(10000, () -> device.texts().contains("HK$3200.00"));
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
