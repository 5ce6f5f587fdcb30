/*
 * Gives every RecyclerView item fixed offsets stored in dp and converted to pixels on each call,
 * with the top offset optionally left off the first item.
 */
package app.parking.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect offsetRect = new Rect();
    private final boolean includeTop;

    public OffsetItemDecoration(Rect offsetDpRect, boolean includeTop) {
        super();
        Intrinsics.checkNotNullParameter(offsetDpRect, "offsetDpRect");
        // Rect.set copies the four values, so later changes to the caller's rect have no effect
        // here.
        this.offsetRect.set(offsetDpRect);
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // A view no longer in the adapter gets NO_POSITION (-1) here, so it is treated as not
        // first and gets the top offset.
        int index = parent.getChildAdapterPosition(view);
        // The first item only gets a top offset when includeTop is set.
        if (this.includeTop || index != 0) {
            // When skipped, top keeps the zero that RecyclerView sets before asking each
            // decoration.
            outRect.top = resourceHelper.dpToPxInt(this.offsetRect.top);
        }

        outRect.left = resourceHelper.dpToPxInt(this.offsetRect.left);
        outRect.right = resourceHelper.dpToPxInt(this.offsetRect.right);
        outRect.bottom = resourceHelper.dpToPxInt(this.offsetRect.bottom);
    }

}
