/*
 * Maps a store state to a new ArrayList copy of its filter options; the fragment maps each state
 * through INSTANCE and reacts only when the copied list changes in content.
 */
package app.carpark.list2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.request.AppStore2;

public final class BookmarkListSelector extends Lambda implements Function1 {
    public static final BookmarkListSelector INSTANCE = new BookmarkListSelector();

    BookmarkListSelector() {
        super(1);
    }

    public final ArrayList selectBookmarks(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ArrayList(it.getFilterOptions());
    }

    @Override
    public Object invoke(Object p1) {
        return selectBookmarks((AppStore2.State)p1);
    }
}
