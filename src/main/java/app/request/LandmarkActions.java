/*
 * Runs paged landmark queries, with LandmarkReloadCallback fetching following pages until the
 * paginator has no next page or a reply carries an error. queryLandmarks starts with a fresh
 * PaginationState and reset true, and each later page reuses that paginator with reset false.
 * runQuery does nothing when the screen has no API state, a query is already in progress, or the
 * paginator yields no request body. Otherwise it dispatches LandmarkQueryStarted and hands the
 * reply to LandmarkQueryCallback.
 */
package app.request;

import app.booking.PaginationState;
import app.booking.ScreenName2;
import app.booking.SearchQuery;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import io.ralridex.ralridex.RalridexContainer;
import io.ralridex.ralridex.User;
import org.json.JSONObject;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LandmarkActions {
    public static final LandmarkActions INSTANCE = new LandmarkActions();

    private LandmarkActions() {
    }

    // Gives LandmarkReloadCallback access to the private dispatchQuery
    public static final void access$dispatchQuery(LandmarkActions landmarkActions, PromotionStore store, RalridexContainer ralridex, ScreenName2 index, SearchQuery input, PaginationState paginator, boolean reset) {
        landmarkActions.dispatchQuery(store, ralridex, index, input, paginator, reset);
    }

    private final void dispatchQuery(PromotionStore store, RalridexContainer ralridex, ScreenName2 index, SearchQuery input, PaginationState paginator, boolean reset) {
        // Each page request made here gets a new LandmarkReloadCallback bound to the same
        // paginator, so pages follow one at a time.
        runQuery(store, ralridex, index, input, paginator, reset, new LandmarkReloadCallback(paginator, store, ralridex, index, input));
    }

    public final void queryLandmarks(PromotionStore store, RalridexContainer ralridex, ScreenName2 index, SearchQuery input) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(input, "input");
        // A new PaginationState with reset true makes this the first page of a new result set.
        dispatchQuery(store, ralridex, index, input, new PaginationState(), true);
    }

    public final void runQuery(PromotionStore store, RalridexContainer ralridexContainer, final ScreenName2 screenName2, SearchQuery query, final PaginationState paginationState, boolean reset, final Function2 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridexContainer, "ralridex");
        Intrinsics.checkNotNullParameter(screenName2, "index");
        Intrinsics.checkNotNullParameter(query, "input");
        Intrinsics.checkNotNullParameter(paginationState, "paginator");
        // A missing entry for the screen, or a query already in progress, returns without
        // dispatching anything, so no second request for that screen overlaps one in flight.
        AppStore2.APIState apiState = (AppStore2.APIState) ((AppStore2.State) store.getAuthStore().getState()).getScreenStates().get(screenName2);
        if (apiState == null || apiState.isInProgress()) {
            return;
        }
        // The paginator combines the serialized query with its paging fields; null means there is
        // nothing to request and the call is dropped with no action dispatched.
        final JSONObject buildRequest = paginationState.buildRequest(reset, SearchQuery.serializer.serialize(query));
        if (buildRequest == null) {
            return;
        }
        // Dispatched only after both checks pass; LandmarkQueryCallback dispatches
        // LandmarkQueryFinished for the same screen on every outcome.
        store.dispatch(new AppStore2.Action.LandmarkQueryStarted(screenName2));
        AppLog.INSTANCE.logDebug("ClientLandmarkAction", "landmark:query - " + buildRequest);
        DeviceTokenHelper deviceTokenHelper = DeviceTokenHelper.INSTANCE;
        AppLog.INSTANCE.logDebug(deviceTokenHelper.getTAG(), "landmark:query ==> " + buildRequest);
        final Boolean bool = Boolean.TRUE;
        User currentUser = ralridexContainer.getCurrentUser();
        // store goes in twice, as the session store for ClearSearch and as the store for result
        // actions.
        ralridexContainer.callLambda("landmark:query", new JSONObject[]{buildRequest}, new LandmarkQueryCallback("landmark:query", bool, currentUser != null ? currentUser.getId() : null, ralridexContainer, store, paginationState, screenName2, reset, store, callback));
    }
}
