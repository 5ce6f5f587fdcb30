/*
 * Handles the result of the verifyPhone request made by SettingsFragment.onVerifyRequested. It
 * stops when the activity can no longer be read, reports any error in a dialog, and on success
 * dispatches SubmitUpdatePhone with the captured PhoneInput to the settings store. It holds no
 * popup reference, so unlike PhoneUpdateCallback it changes no progress state.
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

final class ProfileUpdateCallback extends Lambda implements Function1 {
    final PhoneInput phoneInput;
    final WeakReferenceDelegate activityRef;

    ProfileUpdateCallback(PhoneInput phoneInput, WeakReferenceDelegate activityRef) {
        super(1);
        this.phoneInput = phoneInput;
        this.activityRef = activityRef;
    }

    public final void onProfileUpdated(LocalizedError error) {
        Activity activity = SettingsFragment.getVerifyActivity(activityRef);
        if (activity == null) {
            return;
        }
        if (error != null) {
            ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity, error, null, 8, null);
            return;
        }
        MainApplication.Companion companion = MainApplication.Companion;
        // acquire and release on the activity surround the dispatch.
        companion.acquire(activity);
        companion.requireContainer().getSettingsStore().getDispatch().invoke(new AppStore.Action.SubmitUpdatePhone(phoneInput));
        companion.release(activity);
    }

    @Override
    public Object invoke(Object o) {
        onProfileUpdated((LocalizedError) o);
        return Unit.INSTANCE;
    }
}
