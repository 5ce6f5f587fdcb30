/*
 * Singleton initializer for Dimens2.halfIcon. It returns 30 dp as an integer pixel count, which
 * the Lazy then caches.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class HalfIconSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final HalfIconSupplier INSTANCE = new HalfIconSupplier();

    HalfIconSupplier() {
        super(0);
    }

    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
