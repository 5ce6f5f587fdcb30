/*
 * Callback that receives pull-to-refresh requests from SwipeRecyclerView.
 */
package app.parking.ui2;

public interface RefreshListener {
    void onRefresh();
}
