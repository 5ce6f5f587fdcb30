package app.carpark.map;

import android.app.Activity;

import com.pelmero.wilsonparking.error.ServerError;

import app.ui.layout.ErrorDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Posted to the main thread when adding a bookmark from the map screen fails: the add-failure
 * alert, then the server's error. Nothing is shown once the screen has no activity.
 */
final class BookmarkAddErrorTask extends Lambda implements Function0 {
    private final CarParkMapScreen screen;
    private final ServerError error;

    BookmarkAddErrorTask(CarParkMapScreen screen, ServerError error) {
        super(0);
        this.screen = screen;
        this.error = error;
    }

    @Override
    public Object invoke() {
        Activity activity = screen.getActivity();
        if (activity != null) {
            ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, activity, activity, 2131820654, null, 8, null);
            ErrorDialogs.reportError$default(ErrorDialogs.INSTANCE, activity, activity, error, null, 8, null);
        }
        return Unit.INSTANCE;
    }
}
