/*
 * Returns 58 dp in whole pixels, the height of every badge bitmap, cached by Metrics in a Lazy.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeightProvider extends Lambda implements Function0 {
    public static final HeightProvider INSTANCE = new HeightProvider();

    HeightProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(58);
    }
}
