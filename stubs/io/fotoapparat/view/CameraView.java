// Stand-in for Fotoapparat's camera preview view (see io.fotoapparat.Fotoapparat). With no camera
// under Robolectric it shows a plain dark frame while the preview runs, and a capture is what it
// draws, encoded as JPEG.
package io.fotoapparat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.fotoapparat.result.Photo;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CameraView extends FrameLayout {
    private boolean previewRunning;

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Kotlin's default-argument form: mask bits 1 and 2 leave attrs null and the style 0. */
    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public boolean isPreviewRunning() {
        return previewRunning;
    }

    public void setPreviewRunning(boolean running) {
        previewRunning = running;
        // Dark grey while the preview runs, black while stopped.
        setBackgroundColor(running ? 0xFF303030 : 0xFF000000);
    }

    public Photo capture() {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new Photo(out.toByteArray(), 0);
    }
}
