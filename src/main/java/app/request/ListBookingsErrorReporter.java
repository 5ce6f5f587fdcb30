/*
 * Reports a booking-list failure by passing the error to the optional callback, then dispatching
 * ListBookingsFailed and returning the dispatch result.
 */
package app.request;

import com.pelmero.wilsonparking.error.ServerError;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ListBookingsErrorReporter extends Lambda implements Function1 {
    final Function1 callback;
    final PromotionStore store;

    ListBookingsErrorReporter(Function1 callback, PromotionStore promotionStore) {
        super(1);
        this.callback = callback;
        this.store = promotionStore;
    }

    public final Object reportError(ServerError serverError) {
        Intrinsics.checkNotNullParameter(serverError, "error");
        Function1 callback = this.callback;
        if (callback != null) {
            // The callback runs before the dispatch, so it sees store state from before
            // ListBookingsFailed.
            callback.invoke(serverError);
        }
        return (this.store.getAuthStore().getDispatch()).invoke(new AppStore2.Action.ListBookingsFailed(serverError));
    }

    @Override
    public Object invoke(Object obj) {
        // A non-ServerError argument throws ClassCastException here.
        return reportError((ServerError) obj);
    }
}
