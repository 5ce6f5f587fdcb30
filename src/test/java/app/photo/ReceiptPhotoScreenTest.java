package app.photo;

import static app.qrcode.QrCodeScreenTest.find;
import static app.qrcode.QrCodeScreenTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import app.booking.DepositResult;
import app.model.CreateOfflineOrderResp;
import app.model.OrderStatus;
import app.payment.ui.ReceiptPhotoView;
import app.qrcode.QrCodeScreenTest;
import app.request.AppStore;
import com.bluelinelabs.conductor.Router;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.widget.Button;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import start.Device;

/**
 * The receipt of the outstanding 7-Eleven bill, from the checkout's Pay: a photo taken with the camera opens
 * the crop screen; back, a photo picked from the gallery does too and shows there; Save uploads
 * the crop, the server reads it (ocr:run) and the receipt shows; Finish confirms the payment
 * (order:confirm) and the dashboard follows. The phone is a tall one, so the receipt card fits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ReceiptPhotoScreenTest {
    @Test
    public void receiptPhotoIsCroppedReadAndConfirmed() throws Exception {
        Device device = new Device();
        CreateOfflineOrderResp order = QrCodeScreenTest.openCheckout(device);
        Activity activity = device.activity();
        // The gallery's last picture, which the scanner shows as its thumbnail.
        File picked = new File(activity.getCacheDir(), "receipt.jpg");
        Bitmap red = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToLast() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return picked.getPath(); }
            @Override public void close() { }
        });

        // Pay opens the camera: a picture taken is saved and opens the crop screen.
        device.tap("Pay");
        assertTrue(device.waitForText("Make sure the zone number is in the photo", 3000));
        find(find(activity.getWindow().getDecorView(), ReceiptPhotoView.class), Button.class).performClick();
        assertTrue(device.waitForText("Crop receipt", 3000));
        String taken = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getSelectedReceiptImgURL();
        assertTrue(new File(Uri.parse(taken).getPath()).length() > 0);
        Router router = ReflectionHelpers.getField(activity, "widgetController");
        ImageView shown = ReflectionHelpers.getField(router.getBackstack().get(router.getBackstackSize() - 1).controller(), "receiptImage");
        for (int i = 0; i < 30 && shown.getDrawable() == null; i++) device.waitFor(100);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        device.waitFor(500);

        // Back at the prompt, Pay again; the thumbnail asks the gallery, which answers the picture.
        device.back();
        device.tap("Pay");
        find(find(activity.getWindow().getDecorView(), ReceiptPhotoView.class), SimpleDraweeView.class).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(device.waitForText("Crop receipt", 3000));
        shown = ReflectionHelpers.getField(router.getBackstack().get(router.getBackstackSize() - 1).controller(), "receiptImage");
        for (int i = 0; i < 30 && shown.getDrawable() == null; i++) device.waitFor(100);
        Bitmap cropped = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(60, cropped.getWidth());
        assertTrue(Color.red(cropped.getPixel(30, 45)) > 200 && Color.green(cropped.getPixel(30, 45)) < 50);

        // Save: the crop is uploaded and read; the receipt is the order's amount, paid into the seed's account.
        device.tap("Save");
        assertTrue(device.waitForText("Payment successful", 10000));
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(List.of("HK$3200.00", "123-456789-001", "Finish")));

        // Finish confirms the payment with its receipt: the deposit of the amount, then the dashboard.
        device.tap("Finish");
        assertTrue(device.waitForText("Dashboard", 10000));
        DepositResult deposit = (DepositResult) state(MainApplication.Companion.requireContainer()).getDepositState().getData();
        assertEquals(order.getPaymentId(), deposit.getPayment().getId());
        assertEquals(OrderStatus.Submitted, deposit.getPayment().getStatus());
        assertEquals("3200.00", deposit.getPaid().getValue());
        device.close();
    }
}
