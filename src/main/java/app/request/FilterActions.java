/*
 * Thin wrappers that null-check their arguments and dispatch one filter or sort action each to the
 * store, with no network call.
 */
package app.request;

import app.model.District;
import app.model.HistoryType;
import app.model.PaymentMethod2;
import app.model.SortOption;
import app.parking.ui2.ListFilterView;
import kotlin.jvm.internal.Intrinsics;

public final class FilterActions {
    public static final FilterActions INSTANCE = new FilterActions();

    private FilterActions() {
    }

    public final void setDistrictFilter(PromotionStore store, District district, ListFilterView.ListType listType) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(district, "district");
        Intrinsics.checkNotNullParameter(listType, "listType");
        // The district filter is scoped to the given list type, so each list keeps its own filter.
        store.dispatch(new AppStore2.Action.SetDistrictFilter(district, listType));
    }

    public final void setFilter(PromotionStore store, PaymentMethod2 filterValue, HistoryType filterType) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(filterValue, "filterValue");
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        // SetFilter takes the filter type first and the value second, the reverse of this method's
        // parameter order.
        store.dispatch(new AppStore2.Action.SetFilter(filterType, filterValue));
    }

    public final void setSortColumn(PromotionStore store, SortOption sortColumn, ListFilterView.ListType listType) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sortColumn, "sortColumn");
        Intrinsics.checkNotNullParameter(listType, "listType");
        // The sort column is stored per list type, like the district filter.
        store.dispatch(new AppStore2.Action.SetSortColumn(sortColumn, listType));
    }
}
