package app.carpark.list2;

import java.util.ArrayList;

import p7.l_2;

import q7.t_2;
import q7.u_2;

import app.request.AppStore2;

/**
 * Despite the name, this selects the filter options from the state.
 */
final class BookmarkListSelector extends u_2 implements l_2 {
    public static final BookmarkListSelector INSTANCE = new BookmarkListSelector();

    BookmarkListSelector() {
        super(1);
    }

    /**
     * Returns the filter options list held by the state, not a bookmark list.
     */
    public final ArrayList selectBookmarks(AppStore2.State it) {
        t_2.f(it, "it");
        return it.getFilterOptions();
    }

    @Override
    public Object invoke(Object p1) {
        return selectBookmarks((AppStore2.State)p1);
    }
}
