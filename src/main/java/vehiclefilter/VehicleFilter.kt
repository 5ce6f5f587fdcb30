package vehiclefilter

/**
 * Which of the user's vehicles a vehicle list offers: every vehicle (Dummy), or those a change of
 * licence plate may pick (ChangeLicensePlate; value then says which). The settings store holds the
 * current one (AppStore.State.vehicleFilter, set by SetVehicleFilter).
 */
data class VehicleFilter(val type: VehicleFilterType, val value: Any)
