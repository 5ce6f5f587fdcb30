/*
 * Lets the area above the car park list scroll away before the nested list takes over. Scrolls
 * toward the end of the list are consumed here until the list's top reaches the scrolled edge, and
 * flings are taken over while that gap remains or while the list shows its first item.
 */
package app.carpark.list2;

import android.content.Context;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderAwareScrollView extends NestedScrollView {
    private final CarParkListFragment fragment;

    HeaderAwareScrollView(Context context, CarParkListFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    // how far the list's top still lies below the scrolled position
    private final int getHeaderOffset() {
        View boundView = CarParkListFragment.getCarParkListView(fragment);
        if (boundView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkListRecyclerView");
            boundView = null;
        }
        // Example: list top 300 and scrollY 120 give 180; once scrollY passes 300 the result stays
        // 0.
        return Math.max(boundView.getTop() - getScrollY(), 0);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(target, "target");
        int velocity = (int) velocityY;
        if(velocityY > 0.0F && getHeaderOffset() > 0 || velocityY < 0.0F && CarParkListFragment.getCarParkListView(fragment).isFirstItemVisible()) {
            fling(velocity);
            return true;
        } else {
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
        if(dy > 0) {
            // Consumes up to the remaining offset: offset 180 with dy 50 scrolls 50, with dy 250
            // scrolls 180 and leaves 70 for the list.
            int dept = Math.min(getHeaderOffset(), dy);
            this.scrollBy(0, dept);
            consumed[1] = dept;
        }

        super.onNestedPreScroll(target, dx, dy, consumed);
    }
}
