// Stand-in for LINE's apng-drawable (com.linecorp.apng; not served by Maven Central): an animated
// PNG drawable decoded from a raw resource. Its decoder is native code, which doesn't run under
// Robolectric; this stand-in shows the image's first frame, keeps the loop count and the running
// state that start/stop set. Only the members that the app calls.
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ApngDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final int width;
    private final int height;
    private int loopCount;
    private boolean running;
    private int alpha = 255;

    private ApngDrawable(Bitmap frame, int width, int height) {
        this.frame = frame;
        this.width = width;
        this.height = height;
    }

    /** Decodes the raw resource; width and height (pixels) default to the image's own. */
    public static ApngDrawable decode(Resources res, int id, Integer width, Integer height) {
        Bitmap bitmap;
        try (InputStream in = res.openRawResource(id)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read raw resource " + id, e);
        }
        int w = width != null ? width : (bitmap != null ? bitmap.getWidth() : 0);
        int h = height != null ? height : (bitmap != null ? bitmap.getHeight() : 0);
        return new ApngDrawable(bitmap, w, h);
    }

    public static ApngDrawable decode(Resources res, int id) {
        return decode(res, id, null, null);
    }

    public int getLoopCount() {
        return loopCount;
    }

    /** 0 loops forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        Rect bounds = getBounds();
        canvas.drawBitmap(frame, null, bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
