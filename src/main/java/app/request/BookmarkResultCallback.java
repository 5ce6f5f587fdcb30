/*
 * Adapts the caller's error-only callback to the two-argument error/result callback that the
 * landmark query expects. It forwards just the server error, and only when a callback was given.
 */
package app.request;

import com.pelmero.wilsonparking.error.ServerError;

import app.booking.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class BookmarkResultCallback extends Lambda implements Function2 {
    final Function1 callback;

    BookmarkResultCallback(Function1 callback) {
        super(2);
        this.callback = callback;
    }

    /**
     * The search result is ignored; the results themselves are not handled through this callback.
     */
    public final void invoke(ServerError serverError, SearchResult searchResult) {
        Function1 function = callback;
        if (function != null) {
            function.invoke(serverError);
        }
    }

    /**
     * Untyped Function2 entry point; it casts both arguments and returns Unit.
     */
    @Override
    public Object invoke(Object serverError, Object searchResult) {
        invoke((ServerError) serverError, (SearchResult) searchResult);
        return Unit.INSTANCE;
    }
}
