/*
 * Loads drawable 2131231241, failing through checkNotNull when it is absent, and returns it
 * without bounds. Metrics holds the result in its ringDrawable Lazy, which evaluates it only when
 * read.
 */
package app.badge;

import android.graphics.drawable.Drawable;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OverlayDrawableProvider extends Lambda implements Function0 {
    public static final OverlayDrawableProvider INSTANCE = new OverlayDrawableProvider();

    OverlayDrawableProvider() {
        super(0);
    }

    @Override
    public final Drawable invoke() {
        Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131231241);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }
}
