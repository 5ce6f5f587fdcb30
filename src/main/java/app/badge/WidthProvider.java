/*
 * Returns 58 dp in whole pixels: the width of every badge bitmap, and the base for centerX and the
 * rect positions.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WidthProvider extends Lambda implements Function0 {
    public static final WidthProvider INSTANCE = new WidthProvider();

    WidthProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(58);
    }
}
