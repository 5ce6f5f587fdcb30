/*
 * Shares one stream of fused location updates among any number of listeners. addCallback starts
 * the stream only for the first listener: it checks the location settings and, if that check
 * succeeds while listeners remain, asks the fused client to send updates to the single static
 * locationCallback on the main looper. That callback passes availability changes to a copy of the
 * listener list, and it sends each non-null last location to that copy through the main-thread
 * handler. removeCallback stops updates once the list is empty. A failed settings check clears all
 * listeners and passes the exception to the caller's onFailure.
 */
package app.ui.layout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class LocationHelper {
    public static final LocationHelper INSTANCE = new LocationHelper();
    private static final Handler handler;
    /**
     * Latest settings-check task; each start overwrites it, and it is null before the first start.
     */
    private static Task<LocationSettingsResponse> client;
    /**
     * Registered listeners; whether the list is empty decides when addCallback starts the stream
     * and when removeCallback stops it.
     */
    private static ArrayList callbacks;
    private static final com.google.android.gms.location.LocationCallback locationCallback;

    static {
        handler = new Handler(Looper.getMainLooper());
        callbacks = new ArrayList();
        locationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability availability) {
                super.onLocationAvailability(availability);
                // A null report logs the string unknown instead of a flag and notifies no
                // listener.
                Object available = availability != null ? Boolean.valueOf(availability.isLocationAvailable()) : "unknown";
                AppLog.INSTANCE.logDebug("LocationHelper", "Location availability updated: available? " + String.valueOf(available));
                if (availability != null) {
                    LocationHelper.notifyAvailability(LocationHelper.INSTANCE, availability.isLocationAvailable());
                }
            }

            @Override
            public void onLocationResult(LocationResult r) {
                Object lastLoc = r != null ? r.getLastLocation() : null;
                AppLog.INSTANCE.logDebug("LocationHelper", "On Location Update, last location: " + String.valueOf(lastLoc != null ? lastLoc : "nothing"));
                super.onLocationResult(r);
                if (r != null) {
                    Location location = r.getLastLocation();
                    if (location != null) {
                        // Posting defers listener calls to a later main-loop message, even though
                        // updates are already delivered on the main looper.
                        LocationHelper.getHandler().post(() -> postLocation(location));
                    }
                }
            }

            private static final void postLocation(Location location) {
                LocationHelper.notifyLocation(LocationHelper.INSTANCE, location);
            }
        };
    }

    private LocationHelper() {}

    public interface LocationCallback {
        void onAvailabilityChanged(boolean available);
        void onLocationChanged(Location location);
    }

    public static final com.google.android.gms.location.LocationCallback getLocationCallback() { return locationCallback; }

    public static final Handler getHandler() { return handler; }

    public static final void notifyAvailability(LocationHelper helper, boolean available) {
        // notifyAvailability and notifyLocation let the anonymous callback and the posted lambda
        // reach the private dispatch methods.
        helper.dispatchAvailability(available);
    }

    public static final void notifyLocation(LocationHelper helper, Location location) {
        helper.dispatchLocation(location);
    }

    private final void dispatchAvailability(boolean available) {
        // This iterates a copy of the shared list, so a listener may add or remove callbacks
        // during dispatch.
        ArrayList localCallbacks = new ArrayList(callbacks);
        for (Object o : localCallbacks) {
            ((LocationCallback) o).onAvailabilityChanged(available);
        }
    }

    private final void dispatchLocation(Location location) {
        ArrayList localCallbacks = new ArrayList(callbacks);
        for (Object o : localCallbacks) {
            ((LocationCallback) o).onLocationChanged(location);
        }
    }

    private final void startLocationUpdates(Context context, Function1 onFailure) {
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        LocationRequest locationRequest = LocationRequest.create();
        // Values are milliseconds: updates are requested about every 10 seconds but accepted as
        // often as every 5 seconds.
        locationRequest.setFastestInterval(5000L);
        locationRequest.setInterval(10000L);

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
        client = settingsClient.checkLocationSettings(locationSettingsRequest);

        Task<LocationSettingsResponse> task = client;
        if (task != null) {
            // Captures the fused client and request so the success listener can request updates
            // with the shared locationCallback.
            Function1 requestUpdates = new LocationUpdateLambda(fusedLocationClient, locationRequest);
            task.addOnSuccessListener(result -> {
                // Locks the same monitor as addCallback and removeCallback, since INSTANCE is the
                // only LocationHelper; if every listener left before the check finished, no
                // updates are requested.
                synchronized (this) {
                    if (!callbacks.isEmpty()) {
                        invokeCallback(requestUpdates, result);
                    }
                }
            });
        }

        Task<LocationSettingsResponse> currentTask = client;
        if (currentTask != null) {
            currentTask.addOnFailureListener(e -> onFailure(onFailure, e));
        }
    }

    private static final void invokeCallback(Function1 callback, Object p0) {
        callback.invoke(p0);
    }

    private static final void onFailure(Function1 onFailure, Exception it) {
        // Clearing here lets the next addCallback see an empty list and run the settings check
        // again.
        callbacks.clear();
        if (onFailure != null) {
            onFailure.invoke(it);
        }
        AppLog.INSTANCE.logDebug("LocationHelper", "Permission is not granted for getting location update");
    }

    private final void stopLocationUpdates(Context context) {
        LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(locationCallback);
    }

    public final synchronized void addCallback(Context context, LocationCallback cb, Function1 onFailure) {
        // Later listeners only join the list and share the stream already started.
        if (callbacks.isEmpty()) {
            startLocationUpdates(context, onFailure);
        }
        callbacks.add(cb);
    }

    public final synchronized void removeCallback(Context context, LocationCallback cb) {
        callbacks.remove(cb);
        // Removing a callback that was never added still stops updates if the list is then empty.
        if (callbacks.isEmpty()) {
            stopLocationUpdates(context);
        }
    }
}
