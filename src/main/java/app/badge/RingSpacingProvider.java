/*
 * Returns 30 dp in whole pixels; Metrics caches it as the width of the plain background box, which
 * the default marker also uses.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RingSpacingProvider extends Lambda implements Function0 {
    public static final RingSpacingProvider INSTANCE = new RingSpacingProvider();

    RingSpacingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
