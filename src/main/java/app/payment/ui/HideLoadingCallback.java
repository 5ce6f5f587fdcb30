/*
 * Function1 passed to logout by the confirm dialog of PaymentFragment. When the pending-order
 * cancellation reports back, it pops the payment screen whether or not an error came.
 */
package app.payment.ui;

import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HideLoadingCallback extends Lambda implements Function1 {
    final PaymentFragment fragment;

    HideLoadingCallback(PaymentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onResult(LocalizedError error) {
        this.fragment.popController(true);
    }

    @Override
    public Object invoke(Object p1) {
        onResult((LocalizedError) p1);
        return Unit.INSTANCE;
    }
}
