/*
 * Crops a region chosen in a view's coordinates out of a bitmap as it appears in that view. The
 * source is first redrawn through the display matrix, and the drawn result is taken to be centred
 * in a view of the given width and height. The crop rectangle is then shifted into the drawn
 * bitmap's space, and its corner and size are clamped through ClampFloat before the final
 * sub-bitmap is cut. Each step is logged at debug level under the class's simple name.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.ui.layout.AppLog;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapCropper {
    private BitmapCropper() {
    }

    /**
     * i and i2 are the view's width and height, and crop is in view pixels. The matrix transform
     * is drawn with filtering on because the last createBitmap argument is true.
     */
    public final Bitmap cropBitmap(Bitmap bitmap, Matrix matrix, int i, int i2, RectF rectF) {
        Intrinsics.checkNotNullParameter(bitmap, "src");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        Intrinsics.checkNotNullParameter(rectF, "crop");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        AppLog appLog = AppLog.INSTANCE;
        String str = tag;
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        appLog.logDebug(str, "imageMatrix is identity matrix? " + Intrinsics.areEqual(matrix, new Matrix()));
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        int width2 = createBitmap.getWidth();
        int height2 = createBitmap.getHeight();
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        appLog.logDebug(str, "size: {view: {" + i + ", " + i2 + "}, bitmap: {" + width + ", " + height + "}, drawnBitmap: {" + createBitmap.getWidth() + ", " + createBitmap.getHeight() + "}}");
        final float f = (float) 0.5d;
        // Centring offset example: a 1000 by 800 view showing a 600 by 400 drawn bitmap gives f2 =
        // 200 and f3 = 200. A crop at left 250, top 300 then lands at 50, 100 in the drawn bitmap.
        float f2 = (float) ((i - width2) * f);
        float f3 = (float) ((i2 - height2) * f);
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        appLog.logDebug(str, "rect: {drawnBitmapViewSpace: {" + f2 + ", " + f3 + ", " + (f2 + width2) + ", " + (f3 + height2) + "}, cropViewSpace: " + rectF + "}");
        // Converts a point from view space into the drawn bitmap's space.
        PointF pointF = new Function2() {
            public final PointF offset(float x, float y) {
                return new PointF(x - f2, y - f3);
            }

            @Override
            public Object invoke(Object x, Object y) {
                return offset(((Number) x).floatValue(), ((Number) y).floatValue());
            }
        }.offset(rectF.left, rectF.top);
        PointF pointF2 = new PointF(rectF.width(), rectF.height());
        // The top-left corner is clamped to a valid pixel, 0 to size minus 1, and ClampFloat
        // truncates it to a whole number.
        Integer valueOf = Integer.valueOf((int) ClampFloat.instance.clamp(pointF.x, 0.0f, (float) (width2 - 1)).floatValue());
        Integer valueOf2 = Integer.valueOf((int) ClampFloat.instance.clamp(pointF.y, 0.0f, (float) (height2 - 1)).floatValue());
        // Width and height are kept at least 1 and no larger than the space right of and below the
        // clamped corner, so the final createBitmap stays inside the drawn bitmap. In a 600-wide
        // bitmap, a 400-wide crop starting at 50 stays 400, while one starting at 500 shrinks to
        // 100.
        Integer valueOf3 = Integer.valueOf((int) ClampFloat.instance.clamp(pointF2.x, 1.0f, (float) (width2 - valueOf.intValue())).floatValue());
        Integer valueOf4 = Integer.valueOf((int) ClampFloat.instance.clamp(pointF2.y, 1.0f, (float) (height2 - valueOf2.intValue())).floatValue());
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        appLog.logDebug(str, "LtWh: {cropDrawnSpace: {" + pointF + ", " + pointF2 + "}, clamped: {{" + valueOf + ", " + valueOf2 + "}, {" + valueOf3 + ", " + valueOf4 + "}}}");
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        appLog.logDebug(str, "finalRect: {" + valueOf + ", " + valueOf2 + ", " + (valueOf.intValue() + valueOf3.intValue()) + ", " + (valueOf2.intValue() + valueOf4.intValue()) + "}");
        Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, valueOf.intValue(), valueOf2.intValue(), valueOf3.intValue(), valueOf4.intValue());
        Intrinsics.checkNotNullExpressionValue(createBitmap2, "createBitmap(...)");
        return createBitmap2;
    }

    /**
     * A shared instance, with the class's simple name as the log tag.
     */
    public static final BitmapCropper instance = new BitmapCropper();
    private static final String tag = BitmapCropper.class.getSimpleName();
}
