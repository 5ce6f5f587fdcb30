/*
 * Supplies Dimens2.iconSize, 30 dp in integer pixels. This is the width given to the normal ring
 * and normal front drawables.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class IconSizeSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final IconSizeSupplier INSTANCE = new IconSizeSupplier();

    IconSizeSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
