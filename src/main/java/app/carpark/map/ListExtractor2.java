package app.carpark.map;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the bookmark list request out of the car park store's state, for the map screen to mark
 * the bookmarked car parks' badges (CarParkMapScreen).
 */
final class ListExtractor2 extends Lambda implements Function1 {
    public static final ListExtractor2 INSTANCE = new ListExtractor2();

    ListExtractor2() {
        super(1);
    }

    public final AppStore2.APIState selectBookmarks(AppStore2.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getBookmarks();
    }

    @Override
    public Object invoke(Object p1) {
        return selectBookmarks((AppStore2.State) p1);
    }
}
