/*
 * Item decoration giving each list item a fixed gap on the left, right and bottom, with a top gap
 * for the first item only.
 */
package app.parking.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {


    private final int spacing;


    public SpacingItemDecoration(int i) {
        this.spacing = i;

    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
        // Giving top space to the first item only keeps gaps from doubling. With spacing 8, item 0
        // gets 8 above and 8 below, and item 1 gets 0 above, so exactly 8 separates them.
        if(recyclerView.getChildLayoutPosition(view) == 0) {
            rect.top = this.spacing;
        } else {
            rect.top = 0;
        }

    }
}
