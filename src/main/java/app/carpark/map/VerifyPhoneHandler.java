package app.carpark.map;

import android.app.Activity;

import app.core.WeakReferenceDelegate;
import app.ui.layout.ErrorDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Answers SignUpFragment's request for a verification code (AuthAction.verifyPhone). A failure is
 * shown on the activity, held weakly, and nothing happens once the activity is gone; success needs
 * nothing here, since the store's auth state shows the popup.
 */
final class VerifyPhoneHandler extends Lambda implements Function1 {
    final WeakReferenceDelegate activityRef;

    VerifyPhoneHandler(WeakReferenceDelegate activityRef) {
        super(1);
        this.activityRef = activityRef;
    }

    public final void handleResult(Throwable error) {
        Activity activity = SignUpFragment.SignUpHandler.activityOf(this.activityRef);
        if (activity == null || error == null) {
            return;
        }
        ErrorDialogs.showLocalizedError(activity, activity, error);
    }

    @Override
    public Object invoke(Object error) {
        handleResult((Throwable) error);
        return Unit.INSTANCE;
    }
}
