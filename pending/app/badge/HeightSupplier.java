package app.badge;

import app.ui.layout.ResourceHelper;

import p7.Function0;

import q7.Lambda;

/**
 * Badge bitmap height: 58 dp in pixels, read once through a Lazy.
 */
final class HeightSupplier extends Lambda implements Function0<Integer> {
    public static final HeightSupplier INSTANCE = new HeightSupplier();

    HeightSupplier() {
       super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(58);
    }
}
