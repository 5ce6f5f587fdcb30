/*
 * Supplies Dimens2.ringSize, 37 dp in integer pixels. This is the height given to the normal ring
 * and normal front drawables.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class RingSizeSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final RingSizeSupplier INSTANCE = new RingSizeSupplier();

    RingSizeSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
