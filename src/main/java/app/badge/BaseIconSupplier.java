/*
 * Lazy initializer for Dimens2.baseIcon. It loads the background_markers drawable through
 * ResourceHelper and sets no bounds here, because getIcon gives it leftRect or rightRect before
 * each draw.
 */
package app.badge;

import android.graphics.drawable.Drawable;

import com.pelmero.wilsonparking.R;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BaseIconSupplier extends Lambda<Drawable> implements Function0<Drawable> {
    public static final BaseIconSupplier INSTANCE = new BaseIconSupplier();

    BaseIconSupplier() {
       super(0);
    }

    public final Drawable invoke() {
        Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.background_markers);
        // The result is null-checked here, before Dimens2 caches it and getIcon sets its
        // bounds.
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }
}
