package app.badge;

import app.ui.layout.ResourceHelper;

import p7.Function0;

import q7.Lambda;

/**
 * 37 dp in pixels. checkTop uses this value and its truncated half.
 */
final class SmallRadiusSupplier extends Lambda implements Function0<Integer> {
    public static final SmallRadiusSupplier INSTANCE = new SmallRadiusSupplier();

    SmallRadiusSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
