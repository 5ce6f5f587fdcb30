/*
 * Callbacks a CarparkListView sends for pull-to-refresh, a chosen car park, and loading more.
 */
package app.carpark.list3;

import app.model.Carpark;

public interface CarparkListListener {

    void onRefresh(CarparkListView view);

    void onCarparkSelected(CarparkListView view, Carpark summary);

    void onLoadMore(CarparkListView view);

}
