// Stand-in for the Fotoapparat camera library, which no registry serves: the device's camera is
// not there under Robolectric. Only the members that the app calls. start/stop open and close the
// preview shown by the CameraView; takePicture takes what the preview shows as a JPEG.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Fotoapparat {
    private final CameraView view;

    /**
     * The app passes only the context and the preview view; the other settings keep their
     * defaults (mask bits 2 to 8).
     */
    public Fotoapparat(Context context, CameraView view, Object logger, Object scaleType,
            Object lensPosition, Object cameraConfiguration, Object cameraErrorCallback,
            Object executor, Object focusView, int mask, DefaultConstructorMarker marker) {
        this.view = view;
    }

    public void start() {
        view.setPreviewRunning(true);
    }

    public void stop() {
        view.setPreviewRunning(false);
    }

    /** Throws IllegalStateException when the preview was not started. */
    public PhotoResult takePicture() {
        if (!view.isPreviewRunning()) {
            throw new IllegalStateException("Camera is not started");
        }
        return new PhotoResult(view.capture());
    }
}
