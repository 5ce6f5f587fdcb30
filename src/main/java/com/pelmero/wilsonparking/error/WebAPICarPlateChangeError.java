/*
 * Translates the "code" field of a car plate change failure into one of a closed set of
 * LocalizedError subclasses and says whether the failure is permanent. ServerError.fromResponse
 * passes the raw code to factory.fromCode, which switches on the string's hash and confirms with
 * equals. It returns Unknown for null or any unmatched code. Each subclass builds its own message,
 * most by filling the shared carPlateChange_00x template with their three-digit suffix.
 * isPermanentFailure then classifies an instance by its concrete class.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.NoWhenBranchMatchedException;

public abstract class WebAPICarPlateChangeError extends LocalizedError {
    /**
     * Private, so only the nested classes below can extend this type; isPermanentFailure relies on
     * that to cover every case.
     */
    private WebAPICarPlateChangeError() {}

    /**
     * Checks the concrete class in three groups: nine codes count as permanent, while
     * LpnChangeLimitedOncePerMonth, VehiclePresentInCarparkHourly,
     * TempChangeNoBookingNotInSameMonth and Unknown do not. For example, an error from
     * CAR_PLATE_CHANGE_011 is VehiclePresentInCarparkMonthly and returns true, while one from
     * CAR_PLATE_CHANGE_010 returns false.
     */
    public final boolean isPermanentFailure() {
        if (this instanceof PreviousCarRecordNotFound ||
                this instanceof PreviousBookingRecordNotFound ||
                this instanceof ValidFromMustBeBeforeValidTo ||
                this instanceof ValidFromCannotBeInFuture ||
                this instanceof ValidToCannotBeInPast ||
                this instanceof TempChangeTooLong ||
                this instanceof PermanentChangeNotInSameMonth ||
                this instanceof InvalidType ||
                this instanceof VehiclePresentInCarparkMonthly
        ) {
            return true;
        } else if (this instanceof LpnChangeLimitedOncePerMonth ||
                this instanceof VehiclePresentInCarparkHourly ||
                this instanceof TempChangeNoBookingNotInSameMonth
        ) {
            return false;
        } else if (this instanceof Unknown) {
            return false;
        }

        // Reached only by a new nested subclass missing from all three groups, so each class added
        // must be placed in one of them.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * A single stateless factory instance; its private constructor prevents any other.
     */
    public static final WebAPICarPlateChangeErrorFactory factory = new WebAPICarPlateChangeErrorFactory();

    public static final class WebAPICarPlateChangeErrorFactory {
        private WebAPICarPlateChangeErrorFactory() {}

        /**
         * Never returns null: a null code, a hash that matches no case, or a hash match whose
         * equals check fails all fall through to Unknown.
         */
        @NonNull
        public final WebAPICarPlateChangeError fromCode(@Nullable String code) {
            if (code != null) {
                // Switching on hashCode first and then calling equals in each case keeps the
                // lookup exact even if two different strings share a hash.
                switch (code.hashCode()) {
                    case 1980986166:
                        if (code.equals("CAR_PLATE_CHANGE_001")) {
                            return new PreviousCarRecordNotFound();
                        }
                        // The break sends a code whose hash matched but whose text did not to the
                        // Unknown fallback rather than to a neighbouring case.
                        break;
                    case 1980986167:
                        if (code.equals("CAR_PLATE_CHANGE_002")) {
                            return new PreviousBookingRecordNotFound();
                        }
                        break;
                    case 1980986168:
                        if (code.equals("CAR_PLATE_CHANGE_003")) {
                            return new ValidFromMustBeBeforeValidTo();
                        }
                        break;
                    case 1980986169:
                        if (code.equals("CAR_PLATE_CHANGE_004")) {
                            return new ValidFromCannotBeInFuture();
                        }
                        break;
                    case 1980986170:
                        if (code.equals("CAR_PLATE_CHANGE_005")) {
                            return new ValidToCannotBeInPast();
                        }
                        break;
                    case 1980986171:
                        if (code.equals("CAR_PLATE_CHANGE_006")) {
                            return new TempChangeTooLong();
                        }
                        break;
                    case 1980986172:
                        if (code.equals("CAR_PLATE_CHANGE_007")) {
                            return new PermanentChangeNotInSameMonth();
                        }
                        break;
                    case 1980986173:
                        if (code.equals("CAR_PLATE_CHANGE_008")) {
                            return new InvalidType();
                        }
                        break;
                    case 1980986174:
                        if (code.equals("CAR_PLATE_CHANGE_009")) {
                            return new LpnChangeLimitedOncePerMonth();
                        }
                        break;
                    case 1980986196:
                        if (code.equals("CAR_PLATE_CHANGE_010")) {
                            return new VehiclePresentInCarparkHourly();
                        }
                        break;
                    case 1980986197:
                        if (code.equals("CAR_PLATE_CHANGE_011")) {
                            return new VehiclePresentInCarparkMonthly();
                        }
                        break;
                    // Codes 012 to 016 have no case, so for example CAR_PLATE_CHANGE_013 falls
                    // through to Unknown.
                    case 1980986203:
                        if (code.equals("CAR_PLATE_CHANGE_017")) {
                            return new TempChangeNoBookingNotInSameMonth();
                        }
                        break;
                }
            }
            return new Unknown();
        }
    }

    /**
     * Uses its own carPlateChange_009 string instead of the shared template, unlike the 001 to 008
     * codes.
     */
    public static final class LpnChangeLimitedOncePerMonth extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.carPlateChange_009);
        }
    }

    public static final class PreviousCarRecordNotFound extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            // Fills the shared carPlateChange_00x template with the code suffix, so codes 001 to
            // 008 and 011 share one message that differs only in that number.
            return activity.getFormattedString(R.string.carPlateChange_00x, "001");
        }
    }

    public static final class PreviousBookingRecordNotFound extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "002");
        }
    }

    public static final class ValidFromMustBeBeforeValidTo extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "003");
        }
    }

    public static final class ValidFromCannotBeInFuture extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "004");
        }
    }

    public static final class ValidToCannotBeInPast extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "005");
        }
    }

    public static final class TempChangeTooLong extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "006");
        }
    }

    public static final class PermanentChangeNotInSameMonth extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "007");
        }
    }

    public static final class VehiclePresentInCarparkHourly extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            // Uses its own carPlateChange_010 string rather than the template, like 009 and 017.
            return activity.getStringById(R.string.carPlateChange_010);
        }
    }

    public static final class InvalidType extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getFormattedString(R.string.carPlateChange_00x, "008");
        }
    }

    public static final class TempChangeNoBookingNotInSameMonth extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            return activity.getStringById(R.string.carPlateChange_017);
        }
    }

    public static final class VehiclePresentInCarparkMonthly extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            // Passes "011" to the same carPlateChange_00x template that 001 to 008 use, while 010,
            // its hourly counterpart, has a string of its own.
            return activity.getFormattedString(R.string.carPlateChange_00x, "011");
        }
    }

    public static final class Unknown extends WebAPICarPlateChangeError {
        @NonNull
        @Override
        public String buildMessage(@NonNull MainActivity activity) {
            // Shows the generic web_api_fail text, since a missing or unmatched code carries no
            // code-specific information.
            return activity.getStringById(R.string.web_api_fail);
        }
    }
}
