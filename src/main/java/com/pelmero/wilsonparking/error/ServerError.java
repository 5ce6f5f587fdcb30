/*
 * Turns a JSON server response into a typed ServerError: factory.fromResponse reads the "status"
 * string, resolves it through ApiStatus and returns the matching subclass. Most statuses map to a
 * subclass built with no arguments, while VehicleNotAccepted, WebsiteApiFail and
 * CarPlateChangeError also read a second field of the same response. A status without a branch
 * yields null. Any exception raised while reading the JSON leaves through the rethrow helper
 * unwrapped.
 */
package com.pelmero.wilsonparking.error;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.booking.ApiStatus;

import org.json.JSONObject;

public abstract class ServerError extends LocalizedError {
    /**
     * The no-argument form that subclasses reach through super(), as VehicleNotAccepted and
     * WebsiteApiFail do explicitly.
     */
    protected ServerError() {}

    // The form the subclasses call, with Kotlin's unused marker argument.
    protected ServerError(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Created once here; the private constructor leaves this as the only factory instance, and it
     * holds no state.
     */
    public static final ServerErrorFactory factory = new ServerErrorFactory();

    public static final class ServerErrorFactory {
        private ServerErrorFactory() {}

        /**
         * Callers get null for any status that has no case below, so a non-null result means the
         * status matched one of the cases and a new error object was built for it.
         */
        @Nullable
        public final ServerError fromResponse(@NonNull JSONObject response) {
            try {
                // getString throws JSONException when the response has no "status" key; how an
                // unlisted code is mapped is decided by ApiStatus.fromCode.
                ApiStatus status = ApiStatus.Companion.fromCode(response.getString("status"));
                switch (status) {
                    case BayUnavailable:
                        return new BayUnavailable();
                    case DeserializeFail:
                        return new DeserializeFail();
                    case PaymentFailed:
                        return new PaymentFailed();
                    case OrderServiceExists:
                        return new OrderServiceExists();
                    case CarParkUnavailable:
                        return new CarParkUnavailable();
                    case VehicleInvalidLPN:
                        return new VehicleInvalidLPN();
                    case VehicleNotAccepted: {
                        // Unlike the optString reads further down, getString throws when "reason"
                        // is missing, so such a response makes fromResponse throw rather than
                        // return an error object.
                        String reason = response.getString("reason");
                        return new VehicleNotAccepted(reason);
                    }
                    case VerifyUserRequired:
                        return new VerifyUserRequired();
                    case WebsiteApiFail:
                        // optString gives an empty string when "raw_msg" is absent, and
                        // WebsiteApiFail.buildMessage replaces that with the localized
                        // unknown-error text.
                        return new WebsiteApiFail(response.optString("raw_msg"));
                    case DuplicatedEmail:
                        return new DuplicatedEmail();
                    case QuotaExceeded:
                        return new QuotaExceeded();
                    case RateLimit:
                        return new RateLimit();
                    case OrderInProgress:
                        return new OrderInProgress();
                    case UserIsDisabled:
                        return new UserIsDisabled();
                    case UserNeedMigration:
                        return new UserNeedMigration();
                    case InvalidParkingCard:
                        return new InvalidParkingCard();
                    case ParkingCardExists:
                        return new ParkingCardExists();
                    case CarExists:
                        return new CarExists();
                    case CarUnchanged:
                        return new CarUnchanged();
                    case CPActivationExists:
                        return new CPActivationExists();
                    case CannotDeactivateOutstandingActivation:
                        return new CannotDeactivateOutstandingActivation();
                    case CannotDeleteCPWallet:
                        return new CannotDeleteCPWallet();
                    case CarIsParked:
                        return new CarIsParked();
                    case UnavailablePhone:
                        return new UnavailablePhone();
                    case AuthMultiplePhones:
                        return new AuthMultiplePhones();
                    case AlreadyJoinedWaitingList:
                        return new AlreadyJoinedWaitingList();
                    case WaitingListNotNeeded:
                        return new WaitingListNotNeeded();
                    case InvalidParam:
                        return new InvalidParam();
                    case OCRNotFound:
                        return new OCRNotFound();
                    case OCRUnrecognized:
                        return new OCRUnrecognized();
                    case Unauthorized:
                        return new Unauthorized();
                    case UnknownFail:
                        return new UnknownFail();
                    case OCRDuplicated:
                        return new OCRDuplicated();
                    case InvalidOCRAccount:
                        return new InvalidOCRAccount();
                    case InvalidOCRDate:
                        return new InvalidOCRDate();
                    case CartExpired:
                        return new CartExpired();
                    case CartNotFound:
                        return new CartNotFound();
                    case PaymentMethodNotFound:
                        return new PaymentMethodNotFound();
                    case ServicePlanQuotaExceeded:
                        return new ServicePlanQuotaExceeded();
                    case CustomerNotFound:
                        return new CustomerNotFound();
                    case InvalidServicePeriod:
                        return new InvalidServicePeriod();
                    case MissingCompulsoryParameters:
                        return new MissingCompulsoryParameters();
                    case DuplicateRegistrationMark:
                        return new DuplicateRegistrationMark();
                    case ExistingBookingFound:
                        return new ExistingBookingFound();
                    case MismatchedCarType:
                        return new MismatchedCarType();
                    case MismatchedCarPark:
                        return new MismatchedCarPark();
                    case MismatchedCarOwner:
                        return new MismatchedCarOwner();
                    // This case has no braces, so code stays in scope for the rest of the switch
                    // block and no later case can declare another variable of that name.
                    case CarPlateChangeError:
                        // A missing "code" does not throw, since optString is used; fromCode then
                        // matches none of its codes and returns its Unknown case.
                        String code = response.optString("code");
                        return new CarPlateChangeError(WebAPICarPlateChangeError.factory.fromCode(code));
                    case NotEnoughQuota:
                        return new NotEnoughQuota();
                    case AnnouncementNotFound:
                        return new AnnouncementNotFound();
                    // Reached for every ApiStatus value not listed above; the caller receives null
                    // rather than an exception.
                    default:
                        return null;
                }
            } catch (Throwable thrown) {
                // rethrow never returns. The throw keyword only lets the compiler see that this
                // branch ends, and the original exception, JSONException included, propagates
                // without wrapping.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so no check happens and the original Throwable
            // object is thrown as is.
            throw (T) thrown;
        }
    }
}
