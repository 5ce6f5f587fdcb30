/*
 * Completion callback for creating a cart. It hides the loading overlay first, so the form is
 * usable again whatever the result. A non-null error then becomes a localized alert, and a null
 * error means success and pushes the confirmation screen.
 */
package app.carpark.list3;

import android.view.View;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoadingErrorHandler extends Lambda implements Function1 {

    final BookingFragment fragment;

    LoadingErrorHandler(BookingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void handleLoadError(LocalizedError e) {
        BookingFragment bookingFragment = fragment;

        View view = BookingFragment.getLoadingView(bookingFragment);
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
            view = null;
        }
        // 8 is View.GONE, the value createView starts the overlay with.
        view.setVisibility(8);

        if (e != null) {
            BookingFragment f = fragment;
            f.showAlert(R.string.error_checkout_order_contactless, e.localize(f.getActivity()), null);
        } else {
            fragment.pushController(new BookingConfirmationFragment());
        }
    }

    @Override
    public Object invoke(Object p1) {
        handleLoadError((LocalizedError) p1);
        return Unit.INSTANCE;
    }
}
