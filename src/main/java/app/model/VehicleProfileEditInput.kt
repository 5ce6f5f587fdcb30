package app.model

/**
 * One vehicle's profile as the user is editing it (the settings store keeps them as
 * AppStore.State.vehicleProfileEditInputs): the vehicle, and the registration mark and car type
 * entered so far.
 */
data class VehicleProfileEditInput(
    val vehicleId: String?,
    val registrationMark: String?,
    val carTypeId: String?,
)
