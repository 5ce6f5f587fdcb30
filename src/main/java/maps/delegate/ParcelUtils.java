package maps.delegate;

import android.graphics.Bitmap;
import android.os.Parcel;

/**
 * Writes call arguments into a request parcel for BitmapDescriptorFactoryProxy.
 */
final class ParcelUtils {
    private ParcelUtils() {
    }

    /**
     * A leading 1 marks a bitmap that follows and a 0 a null one, so the reading side knows
     * whether to read it.
     */
    static void writeBitmap(Parcel data, Bitmap bitmap) {
        if (bitmap == null) {
            data.writeInt(0);
            return;
        }
        data.writeInt(1);
        bitmap.writeToParcel(data, 0);
    }
}
