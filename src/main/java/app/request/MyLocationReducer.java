/*
 * The pure reducer for the location slice. LocationUpdated replaces only the location and
 * AvailabilityChanged replaces only the availability flag. Every other action returns the same
 * state instance, so nothing else changes.
 */
package app.request;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MyLocationReducer extends Lambda implements Function2 {
    public static final MyLocationReducer INSTANCE = new MyLocationReducer();

    MyLocationReducer() {
        super(2);
    }

    public final MyLocationFeature.MyLocationState reduce(MyLocationFeature.MyLocationState state, Object action) {
        if (action instanceof MyLocationFeature.MyLocationAction.LocationUpdated) {
            // Mask 2 keeps the current availability, so the false passed here is ignored.
            return MyLocationFeature.MyLocationState.copy$default(state, ((MyLocationFeature.MyLocationAction.LocationUpdated) action).getLocation(), false, 2, null);
        }
        // Mask 1 keeps the current location, so the null passed for it is ignored.
        return action instanceof MyLocationFeature.MyLocationAction.AvailabilityChanged
                ? MyLocationFeature.MyLocationState.copy$default(state, null, ((MyLocationFeature.MyLocationAction.AvailabilityChanged) action).isAvailable(), 1, null)
                : state;
    }

    /**
     * Untyped Function2 entry point used by ReducerStore; it casts the state and passes the action
     * on as is.
     */
    @Override
    public Object invoke(Object state, Object action) {
        return reduce((MyLocationFeature.MyLocationState) state, action);
    }
}
