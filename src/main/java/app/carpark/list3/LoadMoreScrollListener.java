/*
 * Passes endless-scroll load requests from the car park list on to the list's listener. It ignores
 * the page and item counts that the base class supplies.
 */
package app.carpark.list3;

import app.core.EndlessScrollListener;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends EndlessScrollListener {
    final CarparkListView owner;

    LoadMoreScrollListener(CarparkListView owner) {
        super(10);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        CarparkListListener l = this.owner.getListener();
        if (l != null) l.onLoadMore(this.owner);
    }

}
