/*
 * Function1 passed to logout by the header back button of PaymentFragment. When the cancellation
 * result arrives, it pops the payment screen whatever the error.
 */
package app.payment.ui;

import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HideLoadingRetryCallback extends Lambda implements Function1 {
    final PaymentFragment fragment;

    HideLoadingRetryCallback(PaymentFragment fragment) {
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
