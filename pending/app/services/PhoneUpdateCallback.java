package app.services;

import a7.F_2;

import android.app.Activity;

import app.booking.PhoneInput;
import app.core.WeakReferenceDelegate;
import app.request.AppStore;
import app.ui.layout.ErrorDialogs;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;

import p7.l_2;

import q7.u_2;

/**
 * Handles the reply to verifyPhone after a new number passed the availability check.
 */
final class PhoneUpdateCallback extends u_2 implements l_2 {
    final PhoneInput phoneInput;
    final WeakReferenceDelegate popupRef;
    final WeakReferenceDelegate activityRef;

    PhoneUpdateCallback(PhoneInput phoneInput, WeakReferenceDelegate popupRef, WeakReferenceDelegate activityRef) {
        super(1);
        this.phoneInput = phoneInput;
        this.popupRef = popupRef;
        this.activityRef = activityRef;
    }

    public final void onPhoneUpdated(LocalizedError error) {
        // Runs before the activity check, so the popup leaves its in-progress state even if the
        // activity is already gone.
        PhoneChangeView popup = SettingsFragment.getNewPhonePopup(popupRef);
        if (popup != null) {
            popup.setInProgress(false);
        }
        Activity activity = SettingsFragment.getNewPhoneActivity(activityRef);
        if (activity == null) {
            return;
        }
        if (error != null) {
            ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity, error, null, 8, null);
            return;
        }
        MainApplication.Companion companion = MainApplication.Companion;
        // acquire and release are paired around the dispatch. Keep them balanced.
        companion.acquire(activity);
        companion.requireContainer().getSettingsStore().getDispatch().invoke(new AppStore.Action.SubmitUpdatePhone(phoneInput));
        companion.release(activity);
    }

    @Override
    public Object invoke(Object o) {
        onPhoneUpdated((LocalizedError) o);
        return F_2.a;
    }
}
