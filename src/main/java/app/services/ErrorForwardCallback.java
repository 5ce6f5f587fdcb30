/*
 * Receives the outcome of a cancel request, reloads the waiting list from page one, and hands the
 * error to the original callback only after that reload finishes, through an ErrorCallbackAction.
 */
package app.services;

import kotlin.Unit;

import com.pelmero.wilsonparking.error.ServerError;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ErrorForwardCallback extends Lambda implements Function1 {
    final WaitingListFragment this$0;
    final Function1 $cb;

    ErrorForwardCallback(WaitingListFragment waitingListFragment, Function1 callback) {
        super(1);
        this.this$0 = waitingListFragment;
        this.$cb = callback;
    }

    public final void accept(ServerError error) {
        WaitingListFragment.access$reloadList(this.this$0, new ErrorCallbackAction(this.$cb, error));
    }

    @Override
    public Object invoke(Object object) {
        accept((ServerError) object);
        return Unit.INSTANCE;
    }
}
