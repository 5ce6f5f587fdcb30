/*
 * Handles the result of the changePhone request that SettingsFragment.updateMobile sends with an
 * entered verification code. It reads the activity and the popup back through SettingsFragment's
 * static accessors, and returns at once when the activity reads as null. A null error means
 * success: the keyboard is hidden and RefreshAll is dispatched to the settings store. Any error
 * shows a dialog and then resets the popup's verification, if the popup can still be read.
 */
package app.services;

import kotlin.Unit;

import android.app.Activity;

import app.core.WeakReferenceDelegate;
import app.request.AppStore;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.KeyboardHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.Unauthorized;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class LogoutCallback extends Lambda implements Function1 {
    final SettingsFragment fragment;
    final WeakReferenceDelegate activityRef;
    final WeakReferenceDelegate popupRef;

    LogoutCallback(SettingsFragment fragment, WeakReferenceDelegate activityRef, WeakReferenceDelegate popupRef) {
        super(1);
        this.fragment = fragment;
        this.activityRef = activityRef;
        this.popupRef = popupRef;
    }

    public final void onResult(LocalizedError error) {
        Activity activity = SettingsFragment.getChangePhoneActivity(activityRef);
        if (activity == null) {
            return;
        }
        if (error == null) {
            KeyboardHelper.INSTANCE.hideKeyboard(fragment.getActivity());
            MainApplication.Companion.requireContainer().getSettingsStore().getDispatch().invoke(new AppStore.Action.RefreshAll());
            return;
        } else if (error instanceof Unauthorized) {
            // Unauthorized gets a dialog built from a fixed string resource rather than from the
            // error's own text; every other error is passed to reportError.
            ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, activity, activity, 2131822282, null, 8, null);
        } else {
            ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity, error, null, 8, null);
        }
        PhoneChangeView popup = SettingsFragment.getChangePhonePopup(popupRef);
        if (popup != null) {
            popup.resetVerification();
        }
    }

    @Override
    public Object invoke(Object o) {
        onResult((LocalizedError) o);
        return Unit.INSTANCE;
    }
}
