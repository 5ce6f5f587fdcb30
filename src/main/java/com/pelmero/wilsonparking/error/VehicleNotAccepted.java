/*
 * Picks between two localized not-accepted messages using the reason text that fromResponse read
 * from the response.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public final class VehicleNotAccepted extends ServerError {
    @NonNull
    private final String reason;

    public VehicleNotAccepted(@NonNull String reason) {
        super();
        this.reason = reason;
    }

    @NonNull
    @Override
    public String buildMessage(@NonNull MainActivity activity) {
        // Only the exact, case-sensitive ALREADY_ACTIVATED reason gets its own text; any other
        // value falls back to the generic message.
        if ("ALREADY_ACTIVATED".equals(reason)) {
            return activity.getStringById(R.string.api_status_vehicle_already_activated);
        }
        return activity.getStringById(R.string.api_status_vehicle_not_accepted);
    }
}
