/*
 * Holds the state, actions and reducer for the device-location slice. createStore builds a
 * ReducerStore whose first state has the default location from FeatureFlags and availability set
 * to false. LocationCallback dispatches AvailabilityChanged and LocationUpdated actions, and
 * MyLocationReducer turns each into a new immutable MyLocationState. It changes only the field
 * that action concerns.
 */
package app.request;

import com.google.android.gms.maps.model.LatLng;

import app.coupon.analytics.FeatureFlags;
import app.redux.StateStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MyLocationFeature {
    public static final Companion Companion = new Companion(null);
    /**
     * One shared reducer instance, used by every store built through createStore.
     */
    private static final Function2 REDUCER = MyLocationReducer.INSTANCE;

    public static final Function2 getReducer() {
        return REDUCER;
    }

    /**
     * The set of actions this slice reacts to; any other action leaves the state unchanged.
     */
    public abstract static class MyLocationAction {
        public MyLocationAction(DefaultConstructorMarker marker) {
            this();
        }

        private MyLocationAction() {}

        public static final class AvailabilityChanged extends MyLocationAction {
            private final boolean isAvailable;

            public AvailabilityChanged(boolean isAvailable) {
                super(null);
                this.isAvailable = isAvailable;
            }

            public final boolean isAvailable() {
                return isAvailable;
            }
        }

        public static final class LocationUpdated extends MyLocationAction {
            private final LatLng location;

            public LocationUpdated(LatLng location) {
                super(null);
                this.location = location;
            }

            public final LatLng getLocation() {
                return location;
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final ReducerStore<MyLocationState> createStore() {
            // Mask 3 sets both defaults: the location comes from FeatureFlags.getDefaultLocation()
            // and availability is false.
            return new ReducerStore(MyLocationFeature.getReducer(), new MyLocationState(null, false, 3, null));
        }
    }

    /**
     * Immutable; each reducer step returns a new instance, or the same one when nothing applies.
     */
    public static final class MyLocationState {
        private final LatLng location;
        private final boolean isAvailable;

        public MyLocationState(LatLng location, boolean isAvailable) {
            this.location = location;
            this.isAvailable = isAvailable;
        }

        /**
         * Mask bit 1 swaps in the configured default location and bit 2 forces availability to
         * false.
         */
        public MyLocationState(LatLng location, boolean isAvailable, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? FeatureFlags.INSTANCE.getDefaultLocation() : location, (mask & 2) != 0 ? false : isAvailable);
        }

        /**
         * Mask bits mean "keep the current value". For example, mask 2 with a new location
         * replaces only the location, and mask 1 with a new flag replaces only the flag.
         */
        public static MyLocationState copy$default(MyLocationState state, LatLng location, boolean isAvailable, int mask, Object marker) {
            return state.copy((mask & 1) != 0 ? state.location : location, (mask & 2) != 0 ? state.isAvailable : isAvailable);
        }

        public final MyLocationState copy(LatLng location, boolean isAvailable) {
            return new MyLocationState(location, isAvailable);
        }

        public final LatLng getLocation() {
            return location;
        }

        public final boolean isAvailable() {
            return isAvailable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MyLocationState)) {
                return false;
            }
            MyLocationState other = (MyLocationState) o;
            if (!Intrinsics.areEqual(location, other.location)) {
                return false;
            }
            // Two states are equal when both the location and the availability flag match.
            return isAvailable == other.isAvailable;
        }

        @Override
        public int hashCode() {
            // Combines the location hash with the flag as location*31 + flag.
            return location.hashCode() * 31 + Boolean.hashCode(isAvailable);
        }

        @Override
        public String toString() {
            LatLng currentLocation = location;
            boolean available = isAvailable;
            // The label is "State" and the location field is printed as "mylocation".
            return "State(mylocation=" + currentLocation + ", isAvailable=" + available + ")";
        }
    }
}
