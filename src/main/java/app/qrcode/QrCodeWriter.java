/*
 * Renders text as a QR code bit matrix. encode checks its arguments, takes the error-correction
 * level and margin from the hints or from defaults, and has ZXing's Encoder build the code.
 * renderMatrix then scales the code's modules by a whole-number factor into a centred BitMatrix at
 * least as large as requested.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeWriter implements Writer {
  // Scales the code's modules up to the requested size, centred with the given quiet-zone margin.
  private static BitMatrix renderMatrix(
      QRCode code, int width, int height, int margin) {
    ByteMatrix matrix = code.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }

    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The margin is added on both sides: a 21-module code with margin 4 needs 29 cells.
    int paddedWidth = matrixWidth + (margin << 1);
    int paddedHeight = matrixHeight + (margin << 1);

    // Requests smaller than the padded size, including 0, are raised to it: 0x0 with 21 modules
    // and margin 4 gives 29x29.
    int scaledWidth = Math.max(width, paddedWidth);
    int scaledHeight = Math.max(height, paddedHeight);

    // Integer division picks the largest whole scale that fits both axes: 100 / 29 = 3, so a
    // 21-module code covers 63 pixels.
    int multiple = Math.min(scaledWidth / paddedWidth, scaledHeight / paddedHeight);

    // Centres the code in what is left: (100 - 63) / 2 = 18, and for the 29x29 case (29 - 21) / 2
    // = 4, which equals the margin.
    int leftPadding = (scaledWidth - matrixWidth * multiple) / 2;
    int topPadding = (scaledHeight - matrixHeight * multiple) / 2;

    BitMatrix bitMatrix = new BitMatrix(scaledWidth, scaledHeight);
    int inputY = 0;
    int outputY = topPadding;

    while (inputY < matrixHeight) {
      int inputX = 0;
      int outputX = leftPadding;

      while (inputX < matrixWidth) {
        // Only modules with value 1 are drawn; all other cells stay unset.
        if (matrix.get(inputX, inputY) == 1) {
          bitMatrix.setRegion(outputX, outputY, multiple, multiple);
        }

        inputX += 1;
        outputX += multiple;
      }

      inputY += 1;
      outputY += multiple;
    }

    return bitMatrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(
      String contents, BarcodeFormat format, int width, int height, Map hints)
      throws WriterException {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero passes this check, and renderMatrix then falls back to the padded code size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
    }

    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int margin = 4;

    if (hints != null) {
      EncodeHintType errorCorrectionKey = EncodeHintType.ERROR_CORRECTION;
      if (hints.containsKey(errorCorrectionKey)) {
        // The hint is read through toString(), so either an ErrorCorrectionLevel or its name
        // works; an unknown name makes valueOf throw IllegalArgumentException.
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(errorCorrectionKey).toString());
      }

      EncodeHintType marginKey = EncodeHintType.MARGIN;
      if (hints.containsKey(marginKey)) {
        // A non-numeric margin hint makes parseInt throw NumberFormatException.
        margin = Integer.parseInt(hints.get(marginKey).toString());
      }
    }

    return renderMatrix(Encoder.encode(contents, errorCorrectionLevel, hints), width, height, margin);
  }
}
