/*
 * Starts a query for bookmarked places only, for either car parks or landmarks, chosen by place
 * type. Each path reads the per-screen API state for the bookmark screen from the auth store. It
 * skips the query when that state is missing or already in progress. Paging and the append flag
 * are passed through unchanged to the car park or landmark action. The caller's optional callback
 * is wrapped so that it receives only the server error.
 */
package app.request;

import java.util.Map;

import app.booking.CarParkQuery;
import app.booking.PaginationState;
import app.booking.ScreenName;
import app.booking.ScreenName2;
import app.booking.SearchQuery;
import app.model.PlaceType;
import app.ui.layout.AppLog;

import kotlin.jvm.functions.Function1;

public final class BookmarkLoader {
    public static final BookmarkLoader INSTANCE = new BookmarkLoader();

    private BookmarkLoader() {}

    /**
     * Reads the car park API state from the auth store and, if allowed, starts a car park query
     * limited to bookmarked entries.
     */
    private final void loadCarparkBookmarks(PromotionStore store, io.ralridex.ralridex.RalridexContainer ralridex, PaginationState paginator, boolean append, Function1 callback) {
        Map carparkBookmarkStates = ((AppStore2.State) store.getAuthStore().getState()).getCarparkBookmarkStates();
        ScreenName carparkBookmarkScreenName = ScreenName.MyBookmarkScreen;
        AppStore2.APIState authAPIState = (AppStore2.APIState) carparkBookmarkStates.get(carparkBookmarkScreenName);
        // we only do one query at a time
        if (authAPIState != null && !authAPIState.isInProgress()) {
            CarParkQuery carParkQuery = new CarParkQuery.Builder().setBookmarkedOnly(true).build();
            // The error-only wrapper matches the one-argument callback that queryCarparks takes.
            CarparkAction.INSTANCE.queryCarparks(store, ralridex, carparkBookmarkScreenName, carParkQuery, paginator, append, new BookmarkErrorCallback(callback));
        }
    }

    /**
     * Same flow as the car park path, but it uses the landmark bookmark states and a SearchQuery.
     */
    private final void loadLandmarkBookmarks(PromotionStore store, io.ralridex.ralridex.RalridexContainer ralridex, PaginationState paginator, boolean append, Function1 callback) {
        Map landmarkBookmarkStates = ((AppStore2.State) store.getAuthStore().getState()).getLandmarkBookmarkStates();
        ScreenName2 landmarkBookmarkScreenName = ScreenName2.MyBookmarkScreen;
        AppStore2.APIState authAPIState = (AppStore2.APIState) landmarkBookmarkStates.get(landmarkBookmarkScreenName);
        // we only do one query at a time
        if (authAPIState != null && !authAPIState.isInProgress()) {
            SearchQuery searchQuery = new SearchQuery.Builder().setBookmarkedOnly(true).build();
            // runQuery calls back with both an error and a result; the wrapper drops the result.
            LandmarkActions.INSTANCE.runQuery(store, ralridex, landmarkBookmarkScreenName, searchQuery, paginator, append, new BookmarkResultCallback(callback));
        }
    }

    /**
     * Place types other than Carpark and Landmark are only logged. In that case, and when a query
     * is skipped, the callback is never called.
     */
    public final void loadBookmarks(PlaceType type, PromotionStore store, io.ralridex.ralridex.RalridexContainer ralridex, PaginationState paginator, boolean append, Function1 callback) {
        switch (type) {
            case Carpark:
                loadCarparkBookmarks(store, ralridex, paginator, append, callback);
                return;
            case Landmark:
                loadLandmarkBookmarks(store, ralridex, paginator, append, callback);
                return;
            default:
                AppLog.INSTANCE.logDebug("Bookmark", "Block to query bookmark with unknown type");
                return;
        }
    }
}
