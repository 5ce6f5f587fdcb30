/*
 * A zero-argument action passed to the fine-location permission request by LocationTracker. When
 * run, it registers the tracker's shared listener with LocationHelper and attaches a failure
 * handler built from the caller's optional callback.
 */
package app.request;

import android.app.Activity;

import app.ui.layout.LocationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LocationRequest2 extends Lambda implements Function0 {
    final Activity activity;
    final Function1 callback;

    LocationRequest2(Activity activity, Function1 callback) {
        super(0);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        addLocationCallback();
        return Unit.INSTANCE;
    }

    public final void addLocationCallback() {
        // Failures go to LocationRequestFailure, which resets the tracker count before calling the
        // callback.
        LocationHelper.INSTANCE.addCallback(activity, LocationTracker.getListener(), new LocationRequestFailure(callback));
    }
}
