/*
 * Returns 30 dp in whole pixels; Metrics caches it as the width of the box for the muted
 * background.
 */
package app.badge;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StartPaddingProvider extends Lambda implements Function0 {
    public static final StartPaddingProvider INSTANCE = new StartPaddingProvider();

    StartPaddingProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return ResourceHelper.INSTANCE.dpToPxInt(30);
    }
}
