/*
 * Returns 37 dp in whole pixels; Metrics caches it as the height of the plain background box,
 * which the default marker also uses.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OuterSpacingProvider extends Lambda implements Function0 {
    public static final OuterSpacingProvider INSTANCE = new OuterSpacingProvider();

    OuterSpacingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(37);
    }
}
