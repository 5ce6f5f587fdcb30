/*
 * Callback given by LandmarkActions.dispatchQuery that requests the next page after each finished
 * one. It calls dispatchQuery again with reset false on the same paginator, so pages load one
 * after another.
 */
package app.request;

import app.booking.PaginationState;
import app.booking.ScreenName2;
import app.booking.SearchQuery;
import app.booking.SearchResult;
import com.pelmero.wilsonparking.error.ServerError;
import io.ralridex.ralridex.RalridexContainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class LandmarkReloadCallback extends Lambda implements Function2 {
    final PromotionStore store;
    final PaginationState paginator;
    final RalridexContainer ralridex;
    final ScreenName2 index;
    final SearchQuery input;

    LandmarkReloadCallback(PaginationState paginationState, PromotionStore promotionStore, RalridexContainer ralridexContainer, ScreenName2 screenName2, SearchQuery searchQuery) {
        super(2);
        this.paginator = paginationState;
        this.store = promotionStore;
        this.ralridex = ralridexContainer;
        this.index = screenName2;
        this.input = searchQuery;
    }

    public final void reloadIfMore(ServerError serverError, SearchResult searchResult) {
        // Example: page 1 succeeds and the paginator reports a next page, so page 2 is requested;
        // an error or no next page ends the chain.
        if (this.paginator.getHasNextPage() && serverError == null) {
            LandmarkActions.access$dispatchQuery(LandmarkActions.INSTANCE, this.store, this.ralridex, this.index, this.input, this.paginator, false);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        reloadIfMore((ServerError) obj, (SearchResult) obj2);
        // Returns Unit because Function2 expects a value.
        return Unit.INSTANCE;
    }
}
