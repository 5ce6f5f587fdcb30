package vehiclefilter

/** The kinds of VehicleFilter: no filter, or the vehicles a licence plate change may pick. */
enum class VehicleFilterType {
    Dummy,
    ChangeLicensePlate,
}
