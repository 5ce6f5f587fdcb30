/*
 * Supplies Dimens2.width, 58 dp in integer pixels. This is the bitmap width, which the drawables'
 * horizontal centring is worked out from.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class WidthSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final WidthSupplier INSTANCE = new WidthSupplier();

    WidthSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(58);
    }
}
