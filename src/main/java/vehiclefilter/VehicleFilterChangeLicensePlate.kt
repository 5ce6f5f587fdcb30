package vehiclefilter

import app.model.VehicleProfile

/**
 * The value of a ChangeLicensePlate VehicleFilter: the car a booking holds now. A licence plate
 * change may pick another of the user's vehicles of the same car type group (the booking's space
 * is for that group), not the current car itself.
 */
class VehicleFilterChangeLicensePlate(val currentCar: VehicleProfile) {

    fun accept(vehicle: VehicleProfile): Boolean =
        vehicle.carTypeGroupId == currentCar.carTypeGroupId &&
            vehicle.registrationMark != currentCar.registrationMark
}
