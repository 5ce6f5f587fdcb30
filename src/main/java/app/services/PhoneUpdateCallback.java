/*
 * Handles the result of the verifyPhone request that SettingsFragment.onPhoneChanged makes once
 * the new number has passed the availability check. It clears the popup's progress state first, so
 * this happens even when the activity can no longer be read. With an activity present, an error is
 * reported in a dialog, while success dispatches SubmitUpdatePhone with the captured PhoneInput to
 * the settings store.
 */
package app.services;

import kotlin.Unit;

import android.app.Activity;

import app.booking.PhoneInput;
import app.core.WeakReferenceDelegate;
import app.request.AppStore;
import app.ui.layout.ErrorDialogs;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class PhoneUpdateCallback extends Lambda implements Function1 {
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
        // The dispatch is bracketed by acquire and release on the activity, in that order, the
        // same way as in ProfileUpdateCallback.
        companion.acquire(activity);
        companion.requireContainer().getSettingsStore().getDispatch().invoke(new AppStore.Action.SubmitUpdatePhone(phoneInput));
        companion.release(activity);
    }

    @Override
    public Object invoke(Object o) {
        onPhoneUpdated((LocalizedError) o);
        return Unit.INSTANCE;
    }
}
