/*
 * Scroll listener that requests the next page when the user nears the end of a RecyclerView's
 * items. On each scroll it reads the item count and the last visible position from the layout
 * manager, then steps through a small state machine. A drop in item count resets paging, growth in
 * item count ends a pending load, and coming within the threshold starts the next load through
 * onLoadMore. reset returns the paging state to its start.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int currentPage;
    private final int visibleThreshold;
    /**
     * True while a page request is pending. It starts true so that the first growth in item count
     * is taken as the initial load arriving.
     */
    private boolean loading = true;
    /**
     * Item count recorded when the last load finished; a count above it means the pending load has
     * arrived.
     */
    private int previousTotal;
    private int spanCount = 1;
    private int startingPage;

    public abstract void onLoadMore(int i, int i2, RecyclerView recyclerView);

    private final int getThreshold() {
        // The threshold is given in rows and scaled by span count into items: 5 rows across 2
        // spans lets loading start 10 items before the end.
        return this.visibleThreshold * this.spanCount;
    }

    public EndlessScrollListener(int i) {
        this.visibleThreshold = i;
    }

    private final void updateSpanCount(RecyclerView.LayoutManager layoutManager) {
        int count;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            count = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof GridLayoutManager) {
            count = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            count = 1;
        } else {
            count = 1;
        }
        this.spanCount = count;
    }

    /**
     * Staggered grids report one last visible position per span, and the largest is used. An empty
     * array returns 0.
     */
    public final int findMaxPosition(int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "lastVisibleItemPositions");
        int length = iArr.length;
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            if (i2 == 0) {
                i = iArr[i2];
            } else {
                int i3 = iArr[i2];
                if (i3 > i) {
                    i = i3;
                }
            }
        }
        return i;
    }

    public final void reset() {
        this.currentPage = this.startingPage;
        this.previousTotal = 0;
        this.loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int totalItemCount;
        int lastVisiblePosition;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            totalItemCount = layoutManager.getItemCount();
            // Span count is refreshed on every scroll, so a change of layout manager or span count
            // is picked up.
            updateSpanCount(layoutManager);
            int position = 0;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                Intrinsics.checkNotNull(positions);
                lastVisiblePosition = findMaxPosition(positions);
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else {
                // Any other layout manager leaves the last visible position at 0.
                if (layoutManager instanceof LinearLayoutManager) {
                    position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                lastVisiblePosition = position;
            }
            // The list has shrunk, so paging starts over. An empty list also re-arms loading, so
            // the next content counts as a first load.
            if (totalItemCount < this.previousTotal) {
                this.currentPage = this.startingPage;
                this.previousTotal = totalItemCount;
                if (totalItemCount == 0) {
                    this.loading = true;
                }
            }
            // New items have arrived, so the pending load is over and the new count becomes the
            // baseline.
            if (this.loading && totalItemCount > this.previousTotal) {
                this.loading = false;
                this.previousTotal = totalItemCount;
            }
            // With a threshold of 10, 40 items and last visible position 31, the test 31 + 10 > 40
            // holds, so page currentPage + 1 is requested. loading stays true until the item count
            // grows, which stops further requests while the user keeps scrolling.
            if (!this.loading && lastVisiblePosition + getThreshold() > totalItemCount) {
                int nextPage = this.currentPage + 1;
                this.currentPage = nextPage;
                onLoadMore(nextPage, totalItemCount, recyclerView);
                this.loading = true;
            }
        }
    }
}
