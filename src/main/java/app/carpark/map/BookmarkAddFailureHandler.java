package app.carpark.map;

import android.app.Activity;

import app.core.MainThreadRunner;
import app.ui.layout.ErrorDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fails adding a bookmark on the car park detail screen: on the main thread, the same alert the
 * map screen shows (BookmarkAddErrorTask/BookmarkRemoveErrorTask). Nothing is shown once the
 * screen has no activity.
 */
final class BookmarkAddFailureHandler extends Lambda implements Function1 {
    private final BriteZaFragment fragment;

    BookmarkAddFailureHandler(BriteZaFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object error) {
        MainThreadRunner.postToMainThread(() -> {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, activity, activity, 2131820654, null, 8, null);
                ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity, (Exception) error, null, 8, null);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
