/*
 * Returns 37 dp in whole pixels; Metrics caches it for the selected background's height and for
 * the bottomY point.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EndPaddingProvider extends Lambda implements Function0 {
    public static final EndPaddingProvider INSTANCE = new EndPaddingProvider();

    EndPaddingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
