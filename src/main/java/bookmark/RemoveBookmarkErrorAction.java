package bookmark;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;

import com.pelmero.wilsonparking.error.ServerError;

import app.ui.layout.ErrorDialogs;

/**
 * Shows the remove-failure alert and then the server error dialog, in that order. Does nothing
 * when getActivity() is null, so no dialog appears once it returns null.
 */
final class RemoveBookmarkErrorAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        this.showError();
        return Unit.INSTANCE;
    }

    public final void showError() {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }

        ErrorDialogs dialogs = ErrorDialogs.INSTANCE;
        ErrorDialogs.showErrorIfAllowed$default(dialogs, activity, this.fragment.getActivity(), 2131820655, null, 8, null);
        ErrorDialogs.reportError$default(dialogs, activity, this.fragment.getActivity(), this.error, null, 8, null);

    }

    RemoveBookmarkErrorAction(BookmarkFragment fragment, ServerError error) {
        super(0);
        this.fragment = fragment;
        this.error = error;
    }
    final BookmarkFragment fragment;
    final ServerError error;
}
