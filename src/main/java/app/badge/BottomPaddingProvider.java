/*
 * Returns 37 dp in whole pixels; Metrics caches it in a Lazy as the box height for the active and
 * inverted backgrounds.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BottomPaddingProvider extends Lambda implements Function0 {
    public static final BottomPaddingProvider INSTANCE = new BottomPaddingProvider();

    BottomPaddingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
