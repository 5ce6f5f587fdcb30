/*
 * Shows error alerts and sends unexpected exceptions to Sentry. The IfAllowed methods and
 * showLocalizedError first give up when the app store says the token has expired or the activity
 * is missing or finishing, then pass a message to showAlert. showAlert builds an AlertDialog with
 * one neutral button and an optional callback run on dismiss. reportError sorts exceptions:
 * session-expiry errors are dropped, a ServerError shows its localized text, and anything else is
 * captured in Sentry before its message, or the fallback, is shown. The $default methods fill in a
 * left-out trailing argument when mask bit 8 is set.
 */
package app.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.LocalizedError;
import com.pelmero.wilsonparking.error.MobileAPIError;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;

import app.request.AppStore;
import io.sentry.Sentry;
import io.sentry.IScope;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDialogs {
    public static final ErrorDialogs INSTANCE = new ErrorDialogs();

    private ErrorDialogs() {
    }

    /**
     * Does nothing while the token is expired or without a live activity; otherwise the activity
     * must be a MainActivity, as it is cast to one, and callback runs when the dialog is
     * dismissed.
     */
    public static void showErrorIfAllowed(Context context, Activity activity, int messageResId, Function0 callback) {
        if (((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).isTokenExpired() || activity == null || activity.isFinishing()) {
            return;
        }
        INSTANCE.showResourceError(context, (MainActivity) activity, messageResId, callback);
    }

    /**
     * Checks run in a fixed order: session expiry, then the token flag and a null context, then
     * the ServerError path, and only after that the Sentry report and dialog.
     */
    public static void reportError(Context context, Activity activity, Exception e, String errorMessage) {
        try {
            // Returns before context is checked, so this kind of error never shows a dialog or
            // reaches Sentry.
            if (e instanceof SessionExpired) {
                return;
            }
            if ((e instanceof MobileAPIError.SessionExpired) || ((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).isTokenExpired() || context == null) {
                return;
            }
            // A ServerError is shown but never sent to Sentry, and it needs a live activity to
            // build its localized text.
            if (e instanceof ServerError) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                INSTANCE.showErrorMessage(context, ((ServerError) e).localize(activity));
                return;
            }
            // A null e skips Sentry but still reaches the dialog with errorMessage.
            if (e != null) {
                Sentry.configureScope(sentryScope -> captureSentryException(e, sentryScope));
            }
            ErrorDialogs errorDialogs = INSTANCE;
            // The exception's own localized message wins over errorMessage. Example: an exception
            // whose localized message is null, passed with "Unknown error", shows "Unknown error";
            // if errorMessage is null as well, showAlert falls back to "Unknown errors".
            String localizedMessage = e != null ? e.getLocalizedMessage() : null;
            if (localizedMessage != null) {
                errorMessage = localizedMessage;
            }
            errorDialogs.showErrorMessage(context, errorMessage);
        } catch (Exception ignored) {
            // failures while showing or reporting an error are swallowed
        }
    }

    /**
     * Tags the scope with the platform before capturing, so the captured event carries that tag.
     */
    private static void captureSentryException(Exception e, IScope sentryScope) {
        Intrinsics.checkNotNullParameter(sentryScope, "sentryScope");
        sentryScope.setTag("platform", "android");
        Sentry.captureException(e);
    }

    public static void showErrorsIfAllowed(Context context, Activity activity, ArrayList<LocalizedError> errors, int titleResId) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        if (((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).isTokenExpired() || activity == null || activity.isFinishing()) {
            return;
        }
        INSTANCE.showErrorList(context, (MainActivity) activity, errors, titleResId);
    }

    /**
     * Checks only that the activity is not finishing, not the token flag; the dialog has no title.
     */
    public static void showResourceError(Context context, MainActivity activity, int messageResId, final Function0 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity.isFinishing()) {
            return;
        }
        showAlert(context, activity.getStringById(messageResId), null, callback);
    }

    /**
     * Runs the callback once the dialog is dismissed; the dialog argument is not used.
     */
    private static void invokeOnButtonClick(Function0 callback, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(callback, "$it");
        callback.invoke();
    }

    /**
     * Each error's buildMessage text takes its own line; a limit of -1 means joinToString never
     * cuts the list, so the "..." marker is not used.
     */
    public static void showErrorList(Context context, MainActivity activity, ArrayList<LocalizedError> errors, int titleResId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(errors, "errors");
        if (activity.isFinishing()) {
            return;
        }
        ArrayList messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(errors, 10));
        Iterator<LocalizedError> errorIterator = errors.iterator();
        while (errorIterator.hasNext()) {
            messages.add(errorIterator.next().buildMessage(activity));
        }
        showAlert$default(INSTANCE, context, CollectionsKt.joinToString(messages, "\n", "", "", -1, "...", null), activity.getStringById(titleResId), null, 8, null);
    }

    /**
     * No checks of its own; a null context makes showAlert do nothing.
     */
    public static void showErrorMessage(Context context, String message) {
        showAlert$default(INSTANCE, context, message, null, null, 8, null);
    }

    /**
     * Mask bit 8 turns a left-out callback into null; the other arguments pass through unchanged.
     */
    public static void showErrorIfAllowed$default(ErrorDialogs errorDialogs, Context context, Activity activity, int messageResId, Function0 callback, int mask, Object marker) {
        if ((mask & 8) != 0) {
            callback = null;
        }
        errorDialogs.showErrorIfAllowed(context, activity, messageResId, callback);
    }

    /**
     * reportError with errorMessage left out, as reportError$default gives it.
     */
    public static void reportError(Context context, Activity activity, Exception e) {
        reportError$default(INSTANCE, context, activity, e, null, 8, null);
    }

    /**
     * showResourceError with callback left out, as showResourceError$default gives it.
     */
    public static void showResourceError(Context context, MainActivity activity, int messageResId) {
        showResourceError$default(INSTANCE, context, activity, messageResId, null, 8, null);
    }

    /**
     * Mask bit 8 fills a left-out errorMessage with "Unknown error".
     */
    public static void reportError$default(ErrorDialogs errorDialogs, Context context, Activity activity, Exception e, String errorMessage, int mask, Object marker) {
        if ((mask & 8) != 0) {
            errorMessage = "Unknown error";
        }
        errorDialogs.reportError(context, activity, e, errorMessage);
    }

    public static void showResourceError$default(ErrorDialogs errorDialogs, Context context, MainActivity mainActivity, int messageResId, Function0 callback, int mask, Object marker) {
        if ((mask & 8) != 0) {
            callback = null;
        }
        errorDialogs.showResourceError(context, mainActivity, messageResId, callback);
    }

    /**
     * Mask bit 8 drops the callback, so the dialog gets no dismiss listener.
     */
    public static void showAlert$default(ErrorDialogs errorDialogs, Context context, String message, String title, Function0 callback, int mask, Object marker) {
        if ((mask & 8) != 0) {
            callback = null;
        }
        errorDialogs.showAlert(context, message, title, callback);
    }

    /**
     * Needs a non-null context; title may be null for no title, and a null message shows "Unknown
     * errors".
     */
    public static void showAlert(Context context, String message, String title, final Function0 callback) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, 2131886088)).setTitle(title).setMessage(message == null ? "Unknown errors" : message).setNeutralButton(2131820582, null);
        if (callback != null) {
            // A dismiss listener fires however the dialog closes, including by the button, the
            // back key or a touch outside it, so callback runs in each case.
            builder = builder.setOnDismissListener(dialog -> invokeOnButtonClick(callback, dialog));
        }
        builder.show();
    }
    /**
     * An error handed on by a request callback: a LocalizedError that is no ServerError shows its own
     * text (as reportError shows a ServerError's), under the same checks as showErrorsIfAllowed;
     * anything else goes through reportError.
     */
    public static void showLocalizedError(Context context, Activity activity, Throwable error) {
        if ((error instanceof LocalizedError) && !(error instanceof ServerError) && !(error instanceof SessionExpired)) {
            if (((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).isTokenExpired() || activity == null || activity.isFinishing()) {
                return;
            }
            showErrorMessage(context, ((LocalizedError) error).localize(activity));
            return;
        }
        // A Throwable that is not an Exception is wrapped, and Exception(Throwable) sets its
        // message to the cause's toString, which is then what reportError shows; a null error
        // yields a wrapper with no message, so "Unknown error" is shown.
        reportError(context, activity, error instanceof Exception ? (Exception) error : new Exception(error), "Unknown error");
    }

    /**
     * One error's message, under the same conditions as the resource form: nothing while the token
     * is expired or without a live activity. activity must be a MainActivity.
     */
    public final void showErrorIfAllowed(Context context, Activity activity, LocalizedError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).isTokenExpired() || activity == null || activity.isFinishing()) {
            return;
        }
        // Uses buildMessage, the form showErrorList uses, rather than localize.
        showErrorMessage(context, error.buildMessage((MainActivity) activity));
    }
}
