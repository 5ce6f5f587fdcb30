/*
 * Handles failures of the server call started by EditEventHandler.submit. It does nothing once the
 * fragment has no activity, sends plate-change errors to the fragment's plate error alerts, and
 * reports any other ServerError through the generic error dialog.
 */
package app.services;

import android.app.Activity;

import com.pelmero.wilsonparking.error.CarPlateChangeError;
import com.pelmero.wilsonparking.error.ServerError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.ErrorDialogs;

final class ErrorHandler extends Lambda implements Function1 {
    final BookingEditFragment fragment;

    ErrorHandler(BookingEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void handleError(ServerError error) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (error instanceof CarPlateChangeError) {
            BookingEditFragment.access$showPlateError(this.fragment, ((CarPlateChangeError) error).getApiError());
            return;
        }
        ErrorDialogs.INSTANCE.reportError(activity, activity, error, "Unknown error");
    }

    @Override
    public Object invoke(Object error) {
        // The argument is cast to ServerError, so the caller must pass one.
        handleError((ServerError) error);
        return Unit.INSTANCE;
    }
}
