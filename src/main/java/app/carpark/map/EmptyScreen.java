package app.carpark.map;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmero.wilsonparking.ui.base.BaseController;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * A screen with nothing on it, pushed where a detail page has no content of its own yet
 * (LandmarkDetailFragment's subtitle); back pops it.
 */
public final class EmptyScreen extends BaseController {
    public EmptyScreen() {
        super();
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099862));
        return root;
    }
}
