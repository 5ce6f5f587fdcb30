/*
 * Maps a Bookmark to its target id. intersectBookmarks runs it on every bookmark that
 * CarparkBookmarkFilter accepts, and the shared INSTANCE is the one it uses.
 */
package bookmark;

import app.model.Bookmark;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BookmarkIdMapper extends Lambda implements Function1 {
    public static final BookmarkIdMapper INSTANCE = new BookmarkIdMapper();

    BookmarkIdMapper() {
        super(1);
    }

    public final String getBookmarkId(Bookmark it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getTargetId();
    }

    @Override
    public Object invoke(Object value) {
        return this.getBookmarkId((Bookmark) value);
    }
}
