/*
 * Wraps an optional callback for OrderActions.cancelPendingOrder. When the cancellation reports
 * back, it clears the pending, online and payment orders in AppStore2 and the selected payment
 * method and inbox promotion in AppStore. It then passes the same error on. The clearing runs
 * whether or not an error came.
 */
package app.payment.ui;

import app.request.AppStore;
import app.request.AppStore2;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PaymentResetCallback extends Lambda implements Function1 {
    final Function1 callback;

    PaymentResetCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    public final void onResult(LocalizedError error) {
        MainApplication.Companion.requireContainer().getAppStore2().getDispatch().invoke(new AppStore2.Action.ClearPendingOrder());
        MainApplication.Companion.requireContainer().getAppStore2().getDispatch().invoke(new AppStore2.Action.ClearOnlineOrder());
        MainApplication.Companion.requireContainer().getAppStore2().getDispatch().invoke(new AppStore2.Action.ClearPaymentOrder());
        MainApplication.Companion.requireContainer().getAppStore().getDispatch().invoke(new AppStore.Action.SelectPaymentMethod(null));
        MainApplication.Companion.requireContainer().getAppStore().getDispatch().invoke(new AppStore.Action.SetInboxPromotion(null));
        // The callback runs after all five dispatches, so it sees the cleared stores; with a null
        // callback only the clearing happens.
        Function1 cb = callback;
        if (cb != null) {
            cb.invoke(error);
        }
    }

    @Override
    public Object invoke(Object p1) {
        onResult((LocalizedError) p1);
        return Unit.INSTANCE;
    }
}
