/*
 * Predicate that is true when a bookmark's type is PlaceType.Carpark. intersectBookmarks uses it
 * to drop other bookmark types before BookmarkIdMapper turns the rest into ids.
 */
package bookmark;

import app.model.Bookmark;
import app.model.PlaceType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CarparkBookmarkFilter extends Lambda implements Function1 {
    public static final CarparkBookmarkFilter INSTANCE = new CarparkBookmarkFilter();

    CarparkBookmarkFilter() {
        super(1);
    }

    public final Boolean isCarpark(Bookmark bookmark) {
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        return bookmark.getType() == PlaceType.Carpark;
    }

    @Override
    public Object invoke(Object value) {
        return this.isCarpark((Bookmark) value);
    }
}
