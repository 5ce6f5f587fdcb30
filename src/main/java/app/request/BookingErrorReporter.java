/*
 * Reports a create-booking failure. It calls the optional two-argument callback with a null url
 * and the error, then dispatches CreateBookingFailed and returns the dispatch result.
 */
package app.request;

import com.pelmero.wilsonparking.error.ServerError;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BookingErrorReporter extends Lambda implements Function1 {
    final Function2 callback;
    final PromotionStore store;

    BookingErrorReporter(Function2 callback, PromotionStore promotionStore) {
        super(1);
        this.callback = callback;
        this.store = promotionStore;
    }

    public final Object reportError(ServerError serverError) {
        Intrinsics.checkNotNullParameter(serverError, "error");
        Function2 callback = this.callback;
        if (callback != null) {
            // The callback runs before the dispatch, so it sees store state from before
            // CreateBookingFailed.
            callback.invoke(null, serverError);
        }
        return (this.store.getAuthStore().getDispatch()).invoke(new AppStore2.Action.CreateBookingFailed(serverError));
    }

    @Override
    public Object invoke(Object obj) {
        // A non-ServerError argument throws ClassCastException here.
        return reportError((ServerError) obj);
    }
}
