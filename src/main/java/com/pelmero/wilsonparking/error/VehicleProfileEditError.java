/*
 * Defines the errors for editing a vehicle profile; each is a LocalizedError that returns one
 * localized string from the activity. The private constructor limits subclasses to the four nested
 * cases.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public abstract class VehicleProfileEditError extends LocalizedError {
    private VehicleProfileEditError() {}

    public static final class InvalidCarType extends VehicleProfileEditError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.error_carType_invalid);
        }
    }

    /**
     * Because it is nested here, this class is distinct from the InvalidParkingCard that
     * ServerError.fromResponse constructs by simple name.
     */
    public static final class InvalidParkingCard extends VehicleProfileEditError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.registration_error_invalid_card);
        }
    }

    public static final class InvalidRegistrationMark extends VehicleProfileEditError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.registration_error_invalid_registration_mark);
        }
    }

    /**
     * Has the same simple name as UserProfileError.MissingProfilePhoto; this one reads the
     * error_missing_vrc_photo string.
     */
    public static final class MissingProfilePhoto extends VehicleProfileEditError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.error_missing_vrc_photo);
        }
    }
}
