/*
 * Counts the active users of location updates across the app. The first start call requests
 * fine-location permission and, through LocationRequest2, registers the shared listener. The stop
 * call that brings the count back to zero or below removes that listener. Every start should
 * therefore be matched by a stop.
 */
package app.request;

import android.app.Activity;
import android.content.Context;

import app.core.PermissionRequester;
import app.ui.layout.LocationHelper;

import kotlin.jvm.functions.Function1;

public final class LocationTracker {
    /**
     * The number of start calls minus stop calls. LocationRequestFailure can also reset it to 0.
     */
    private static int activeCount;
    public static final LocationTracker INSTANCE = new LocationTracker();
    private static final String LOCATION_ACTION;
    private static final LocationCallback listener;
    public static final int STABILITY;

    static {
        LOCATION_ACTION = "LocationAction";
        listener = new LocationCallback();
        STABILITY = 8;
    }

    private LocationTracker() {}

    public static final LocationCallback getListener() {
        return listener;
    }

    public static final void setActiveCount(int count) {
        activeCount = count;
    }

    /**
     * Default-argument bridge: mask bit 2 drops the callback and passes null.
     */
    public static void start$default(LocationTracker tracker, Activity activity, Function1 callback, int mask, Object marker) {
        tracker.start(activity, (mask & 2) != 0 ? null : callback);
    }

    public final void start(Activity activity, Function1 callback) {
        // Only the 0-to-1 step does any work. For example, two start calls bring the count to 1
        // (and request permission) and then to 2 (nothing happens); two stop calls are then needed
        // before the listener is removed.
        if (++activeCount == 1) {
            PermissionRequester.Companion.requestFineLocation(activity, new LocationRequest2(activity, callback));
        }
    }

    public final void stop(Context context) {
        // Using <= 0 also covers stop called without a start; the count is then held at 0.
        if (--activeCount <= 0) {
            activeCount = 0;
            LocationHelper.INSTANCE.removeCallback(context, listener);
        }
    }
}
