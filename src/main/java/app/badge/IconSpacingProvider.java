/*
 * Returns 30 dp in whole pixels; Metrics caches it as the width of the active and inverted
 * background boxes.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IconSpacingProvider extends Lambda implements Function0 {
    public static final IconSpacingProvider INSTANCE = new IconSpacingProvider();

    IconSpacingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
