package app.carpark.map;

import android.app.Activity;

import app.ui.layout.ErrorDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Posted to the main thread when removing a bookmark from the map screen fails: the
 * remove-failure alert. Nothing is shown once the screen has no activity.
 */
final class BookmarkRemoveErrorTask extends Lambda implements Function0 {
    private final CarParkMapScreen screen;

    BookmarkRemoveErrorTask(CarParkMapScreen screen) {
        super(0);
        this.screen = screen;
    }

    @Override
    public Object invoke() {
        Activity activity = screen.getActivity();
        if (activity != null) {
            ErrorDialogs.showErrorIfAllowed$default(ErrorDialogs.INSTANCE, activity, activity, 2131820655, null, 8, null);
        }
        return Unit.INSTANCE;
    }
}
