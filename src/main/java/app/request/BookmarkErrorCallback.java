/*
 * Wraps an optional one-argument callback so it can serve as the error handler for a car park
 * query. A server error is forwarded to the callback only when one was given.
 */
package app.request;

import com.pelmero.wilsonparking.error.ServerError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BookmarkErrorCallback extends Lambda implements Function1 {
    final Function1 callback;

    BookmarkErrorCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    public final void invoke(ServerError serverError) {
        Function1 function = callback;
        if (function != null) {
            function.invoke(serverError);
        }
    }

    /**
     * Untyped entry point used through Function1; it casts the argument to ServerError and returns
     * Unit.
     */
    @Override
    public Object invoke(Object serverError) {
        invoke((ServerError) serverError);
        return Unit.INSTANCE;
    }
}
