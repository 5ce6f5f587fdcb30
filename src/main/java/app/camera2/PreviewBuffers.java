/*
 * Sizes preview frame buffers for the legacy camera API and rejects any preview format other than
 * the one that sizing assumes. The public methods only forward to the private helpers.
 */
package app.camera2;

import android.graphics.ImageFormat;
import android.hardware.Camera;

public abstract class PreviewBuffers {

    public static final int getFrameByteCount(Camera.Size size) {
        return computeFrameByteCount(size);
    }

    public static final void requireNv21Format(Camera.Parameters parameters) {
        checkNv21Format(parameters);
    }

    // 17 is ImageFormat.NV21
    private static final int computeFrameByteCount(Camera.Size size) {
        int bits = ImageFormat.getBitsPerPixel(17);
        // The byte count is pixels times bits per pixel, divided by 8. At 12 bits per pixel, a
        // 640x480 frame needs 640*480*12/8 = 460800 bytes.
        return ((size.width * size.height) * bits) / 8;
    }

    private static final void checkNv21Format(Camera.Parameters parameters) {
        if (parameters.getPreviewFormat() != 17) {
            throw new UnsupportedOperationException("Only NV21 preview format is supported");
        }
    }
}
