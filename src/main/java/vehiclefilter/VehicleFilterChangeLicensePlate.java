package vehiclefilter;

import app.model.VehicleProfile;

/**
 * The value of a ChangeLicensePlate VehicleFilter: the car a monthly booking holds now. A licence
 * plate change may pick another of the user's cars (another plate) of the same car type group,
 * since the booking's service is for that group.
 */
public final class VehicleFilterChangeLicensePlate {
    private final VehicleProfile currentCar;

    public VehicleFilterChangeLicensePlate(VehicleProfile currentCar) {
        this.currentCar = currentCar;
    }

    public final VehicleProfile getCurrentCar() {
        return this.currentCar;
    }

    /** Whether the vehicle list offers this car for the change. */
    public final boolean accept(VehicleProfile vehicle) {
        if (vehicle == null || vehicle.isPlaceholder()) {
            return false;
        }
        if (this.currentCar == null) {
            return true;
        }
        String plate = vehicle.getRegistrationMark();
        if (plate != null && plate.equalsIgnoreCase(this.currentCar.getRegistrationMark())) {
            return false;
        }
        String group = this.currentCar.getCarTypeGroupId();
        return group == null || group.isEmpty() || group.equals(vehicle.getCarTypeGroupId());
    }
}
