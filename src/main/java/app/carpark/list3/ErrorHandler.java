/*
 * Completion callback for pre-creating an order. A non-null error is shown as a localized alert,
 * and a null error means success and pushes the confirmation screen. It leaves the loading overlay
 * as handlePayClick set it.
 */
package app.carpark.list3;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorHandler extends Lambda implements Function1 {

    final BookingFragment fragment;

    ErrorHandler(BookingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void handleError(LocalizedError e) {
        if (e != null) {
            BookingFragment f = fragment;
            f.showAlert(R.string.error_checkout_order_contactless, e.localize(f.getActivity()), null);
        } else {
            fragment.pushController(new BookingConfirmationFragment());
        }
    }

    @Override
    public Object invoke(Object p1) {
        handleError((LocalizedError) p1);
        return Unit.INSTANCE;
    }
}
