/*
 * Singleton initializer for Dimens2.centerOffset. Each invoke returns 37 dp as an integer pixel
 * count from ResourceHelper.dpToPxInt.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class CenterOffsetSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final CenterOffsetSupplier INSTANCE = new CenterOffsetSupplier();

    CenterOffsetSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
