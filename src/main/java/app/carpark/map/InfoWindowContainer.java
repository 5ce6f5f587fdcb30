package app.carpark.map;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * The list part of the car park map screen (CarParkMapScreen), under the map: a touch that starts
 * in it puts away the car park card shown over the map, and the touch goes on to the list.
 */
final class InfoWindowContainer extends LinearLayout {
    private final CarParkMapScreen screen;

    InfoWindowContainer(Context context, CarParkMapScreen screen) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.screen = screen;
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            CarParkMapScreen.access$hideInfoWindow(screen);
        }
        return false;
    }
}
