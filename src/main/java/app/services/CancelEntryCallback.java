/*
 * Handles the reply to a waiting-list cancel request for WaitingListFragment: a server error is
 * shown as an alert, and in every case the stored callback then receives the error, or null on
 * success. The Boolean result is not read.
 */
package app.services;

import kotlin.Unit;

import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CancelEntryCallback extends Lambda implements Function2 {
    final Function1 $cb;
    final WaitingListFragment this$0;

    CancelEntryCallback(Function1 callback, WaitingListFragment waitingListFragment) {
        super(2);
        this.$cb = callback;
        this.this$0 = waitingListFragment;
    }

    public final void accept(Boolean result, ServerError err) {
        if (err != null) {
            String str = err.getLocalizedMessage();
            // Falls back to toString when the error carries no localized message.
            if (str == null) str = err.toString(); else Intrinsics.checkNotNull(str);
            this.this$0.showAlert(str, null);
        }
        // Called on success too, with null, so the follow-up chain runs either way.
        this.$cb.invoke(err);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        accept((Boolean) object, (ServerError) object2);
        return Unit.INSTANCE;
    }
}
