package app.badge;

import app.ui.layout.ResourceHelper;

import p7.Function0;

import q7.Lambda;

/**
 * Width of the normal ring and front drawables: 30 dp in pixels.
 */
final class IconSizeSupplier extends Lambda implements Function0<Integer> {
    public static final IconSizeSupplier INSTANCE = new IconSizeSupplier();

    IconSizeSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
