/*
 * Holds an integer distance and duration read from JSON, offers the duration in whole minutes, and
 * compares by both fields.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class DrivingTime {
    public static final Companion Companion = new Companion(null);
    private final int distance;
    private final int duration;

    public static final class Companion {
        private Companion() {
        }

        public DrivingTime fromJson(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            // optInt yields 0 for a missing or non-numeric key, so absent fields become zero
            // instead of throwing.
            return new DrivingTime(json.optInt("distance"), json.optInt("duration"));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DrivingTime(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    // Duration is in seconds.
    public final int getDurationMinutes() {
        // Multiplies by a float close to 1/60 and truncates toward zero. For example, 150 gives
        // 2.5 and then 2, and 59 gives 0.
        return (int) (this.duration * 0.016666668f);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrivingTime)) {
            return false;
        }
        DrivingTime drivingTime = (DrivingTime) other;
        return this.distance == drivingTime.distance && this.duration == drivingTime.duration;
    }

    public int hashCode() {
        return (Integer.hashCode(this.distance) * 31) + Integer.hashCode(this.duration);
    }

    public String toString() {
        return "CarParkDrivingTime(distance=" + this.distance + ", duration=" + this.duration + ')';
    }
}
