/*
 * Defines the errors for user profile fields; each is a LocalizedError subclass whose buildMessage
 * looks up one localized string through the activity. The private constructor lets only the nested
 * classes extend the base, so the six nested cases are the whole set and a switch or instanceof
 * chain over them can be exhaustive.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

public abstract class UserProfileError extends LocalizedError {
    private UserProfileError() {}

    public static final class DuplicatedEmail extends UserProfileError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.error_duplicate_email_address);
        }
    }

    public static final class InvalidEmail extends UserProfileError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.registration_error_invalid_email);
        }
    }

    public static final class InvalidFirstName extends UserProfileError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.registration_error_invalid_first_name);
        }
    }

    public static final class InvalidLastName extends UserProfileError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.registration_error_invalid_last_name);
        }
    }

    /**
     * Despite the Prefix name, this reads the registration_error_invalid_salutation string.
     */
    public static final class InvalidPrefix extends UserProfileError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.registration_error_invalid_salutation);
        }
    }

    /**
     * Shares its simple name with VehicleProfileEditError.MissingProfilePhoto, so use the
     * qualified name; this one reads error_missing_profile_photo, the other the VRC photo string.
     */
    public static final class MissingProfilePhoto extends UserProfileError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.error_missing_profile_photo);
        }
    }
}
