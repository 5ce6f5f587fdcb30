/*
 * Checks the app's QR writer by encoding text into a bit matrix and reading it back with the ZXing
 * reader. Together the tests cover the payload, the requested size, where the code sits inside
 * that size, the smallest size given when too small a one is asked for, and the inputs it rejects.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class QrCodeWriterTest {
    /**
     * Turns the matrix into ARGB pixels, set bits black and clear bits white, so the reader sees a
     * plain black-on-white image; row y starts at index y * w.
     */
    private static String decode(BitMatrix matrix) throws Exception {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The payment prompt's QR code: the payload reads back, scaled and centred in the asked size. */
    @Test
    public void encodesPayloadScaledAndCentred() throws Exception {
        BitMatrix matrix = new QrCodeWriter().encode("PAY:order-42;amount=1200", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, matrix.getWidth());
        assertEquals(200, matrix.getHeight());
        assertEquals("PAY:order-42;amount=1200", decode(matrix));
        // Version 2 (25 modules) with the 4-module margin pads to 33: scale 6, the code spans 150
        // and starts at (200 - 150) / 2 = 25. The top-left finder pattern is dark from there.
        assertTrue(matrix.get(25, 25));
        // Just outside the code's corner lies the white margin, so (24, 24) is clear.
        assertFalse(matrix.get(24, 24));
        // The finder pattern's top row is 7 modules of 6 pixels, so its last dark column is 25 +
        // 42 - 1 = 66, and column 67 is the light separator past it.
        assertTrue(matrix.get(25 + 6 * 7 - 1, 25));
        assertFalse(matrix.get(25 + 6 * 7, 25));
    }

    @Test
    public void sizesBelowTheCodeGiveTheSmallestCompleteCode() throws Exception {
        // With both sizes 0 the result is the code's own size: the smallest code's 21 modules plus
        // a 4-module margin on each side makes 29.
        assertEquals(29, new QrCodeWriter().encode("A", BarcodeFormat.QR_CODE, 0, 0).getWidth());
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, "0");
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        // Without a margin the same code is 21 wide even though 10 was asked, and its top-left
        // pixel is the finder pattern's dark corner.
        BitMatrix bare = new QrCodeWriter().encode("A", BarcodeFormat.QR_CODE, 10, 10, hints);
        assertEquals(21, bare.getWidth());
        assertTrue(bare.get(0, 0));
    }

    @Test
    public void rejectsEmptyContentsOtherFormatsAndNegativeSizes() {
        QrCodeWriter writer = new QrCodeWriter();
        assertThrowsIae(() -> writer.encode("", BarcodeFormat.QR_CODE, 10, 10));
        assertThrowsIae(() -> writer.encode("A", BarcodeFormat.EAN_13, 10, 10));
        assertThrowsIae(() -> writer.encode("A", BarcodeFormat.QR_CODE, -1, 10));
    }

    /**
     * A throwing counterpart of Runnable, so the lambdas may call code that declares checked
     * exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when the call throws IllegalArgumentException; any other exception, or none at
     * all, fails with an AssertionError that names what happened.
     */
    private static void assertThrowsIae(Call call) {
        try {
            call.run();
        } catch (IllegalArgumentException expected) {
            return;
        } catch (Exception other) {
            throw new AssertionError("expected IllegalArgumentException, got " + other);
        }
        throw new AssertionError("expected IllegalArgumentException");
    }
}
