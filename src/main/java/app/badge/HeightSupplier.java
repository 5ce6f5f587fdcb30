/*
 * Supplies Dimens2.height, 58 dp in integer pixels. This is the bitmap height and the bottom edge
 * that the base drawables rest on.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class HeightSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final HeightSupplier INSTANCE = new HeightSupplier();

    HeightSupplier() {
       super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(58);
    }
}
