/*
 * Owner callbacks for ReceiptPhotoView: a saved capture, or a tap on the thumbnail.
 */
package app.payment.ui;

import java.io.File;

public interface PhotoUploadDelegate {
    void onPhotoCaptured(ReceiptPhotoView view, File file);

    void onPhotoPickRequested(ReceiptPhotoView view);
}
