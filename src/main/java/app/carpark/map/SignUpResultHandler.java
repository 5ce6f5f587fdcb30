/*
 * Two-argument callback that takes an error and a Boolean from authenticateWithToken and updates
 * the UI through weak references to the activity and the verification popup. Once the activity is
 * gone, nothing happens. An error shows a dialog and stops the popup's loading state. A non-null
 * Boolean with no error hides the popup and keyboard, then runs the fragment's pendingAction for
 * true or fetches the user profile with ErrorLogoutHandler for false.
 */
package app.carpark.map;

import app.core.WeakReferenceDelegate;
import app.request.UserProfileService;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.KeyboardHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.ui.base.BasePopup;

import app.phoneform.VerificationPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;

final class SignUpResultHandler extends Lambda implements Function2 {
    final WeakReferenceDelegate activityRef;
    final WeakReferenceDelegate popupRef;
    final SignUpFragment fragment;

    SignUpResultHandler(SignUpFragment signUpFragment, WeakReferenceDelegate weakReferenceDelegate, WeakReferenceDelegate weakReferenceDelegate2) {
        super(2);
        this.fragment = signUpFragment;
        this.activityRef = weakReferenceDelegate;
        this.popupRef = weakReferenceDelegate2;
    }

    public final void handleSignUpResult(LocalizedError localizedError, Boolean bool) {
        Activity activityOf = SignUpFragment.SignUpHandler.activityOf(this.activityRef);
        if (activityOf != null) {
            // An error takes precedence over the Boolean; if both are null nothing changes.
            if (localizedError != null) {
                // Unauthorized shows a fixed phone sign-up failure message; any other error is
                // reported with its own content.
                if (localizedError instanceof Unauthorized) {
                    ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, activityOf, activityOf, R.string.error_sign_up_phone_fail, null, 8, null);
                } else {
                    ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activityOf, activityOf, localizedError, null, 8, null);
                }
                // The popup stays open with loading hidden, so another code can be entered.
                VerificationPopup verificationPopup = SignUpFragment.SignUpHandler.popupOf(this.popupRef);
                if (verificationPopup != null) {
                    verificationPopup.hideLoading();
                }
            } else if (bool != null) {
                BasePopup popupOf = SignUpFragment.SignUpHandler.popupOf(this.popupRef);
                if (popupOf != null) {
                    popupOf.animateVisibility(false);
                }
                KeyboardHelper.INSTANCE.hideKeyboard(activityOf);
                if (bool.booleanValue()) {
                    Function0 pendingAction = this.fragment.getPendingAction();
                    if (pendingAction != null) {
                        pendingAction.invoke();
                    }
                } else {
                    MainApplication.Companion companion = MainApplication.Companion;
                    // acquire and release bracket only the fetchProfile call, both with the same
                    // activity.
                    companion.acquire(activityOf);
                    UserProfileService.INSTANCE.fetchProfile(companion.requireContainer(), SignUpFragment.access$getRalridexContainer(this.fragment), ErrorLogoutHandler.INSTANCE);
                    companion.release(activityOf);
                }
            }
        }
    }

    @Override
    public Object invoke(Object error, Object success) {
        this.handleSignUpResult((LocalizedError) error, (Boolean) success);
        return Unit.INSTANCE;
    }
}
