/*
 * Pairs a VehicleProfile with a car-type group name string. Both are required, and equality,
 * hashing and toString cover both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
public final class LocalizedVehicleProfile {
    private final String carTypeGroupName;
    private final VehicleProfile vehicle;

    /**
     * Both arguments are null-checked at construction, so the getters never return null.
     */
    public LocalizedVehicleProfile(VehicleProfile vehicle, String carTypeGroupName) {
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        Intrinsics.checkNotNullParameter(carTypeGroupName, "carTypeGroupName");
        this.vehicle = vehicle;
        this.carTypeGroupName = carTypeGroupName;
    }

    public final String getCarTypeGroupName() {
        return this.carTypeGroupName;
    }

    public final VehicleProfile getVehicle() {
        return this.vehicle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalizedVehicleProfile)) {
            return false;
        }
        LocalizedVehicleProfile localizedVehicleProfile = (LocalizedVehicleProfile) other;
        return Intrinsics.areEqual(this.vehicle, localizedVehicleProfile.vehicle) && Intrinsics.areEqual(this.carTypeGroupName, localizedVehicleProfile.carTypeGroupName);
    }

    public int hashCode() {
        // Combines the vehicle's own hash with the name's hash using the 31 multiplier, over the
        // same fields equals compares.
        return (this.vehicle.hashCode() * 31) + this.carTypeGroupName.hashCode();
    }

    public String toString() {
        return "LocalizedVehicleProfile(vehicle=" + this.vehicle + ", carTypeGroupName=" + this.carTypeGroupName + ')';
    }
}
