/*
 * Loads drawable 2131230894, failing through checkNotNull if it is absent. No bounds are set here;
 * getIcon sets them before every outlined overlay draw.
 */
package app.badge;

import android.graphics.drawable.Drawable;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DefaultBackgroundProvider extends Lambda implements Function0 {
    public static final DefaultBackgroundProvider INSTANCE = new DefaultBackgroundProvider();

    DefaultBackgroundProvider() {
        super(0);
    }

    @Override
    public final Drawable invoke() {
        Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230894);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }
}
