/*
 * Returns 30 dp in whole pixels; Metrics caches it as the width of the bottom-anchored box for the
 * selected background.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InnerSpacingProvider extends Lambda implements Function0 {
    public static final InnerSpacingProvider INSTANCE = new InnerSpacingProvider();

    InnerSpacingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
