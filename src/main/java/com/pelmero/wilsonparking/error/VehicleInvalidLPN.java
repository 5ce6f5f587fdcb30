/*
 * Gives the api_status_vehicle_invalid_lpn localized message for the ServerError that fromResponse
 * creates from the VehicleInvalidLPN status.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class VehicleInvalidLPN extends ServerError {
    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        return activity.getStringById(R.string.api_status_vehicle_invalid_lpn);
    }
}
