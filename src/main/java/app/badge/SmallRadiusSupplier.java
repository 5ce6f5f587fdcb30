/*
 * Supplies Dimens2.smallRadius, 37 dp in integer pixels. getSmallRadiusObsolete passes it into
 * checkTop, which places checkedFront and checkedRing.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SmallRadiusSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final SmallRadiusSupplier INSTANCE = new SmallRadiusSupplier();

    SmallRadiusSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
