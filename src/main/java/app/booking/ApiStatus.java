package app.booking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Server status codes. Parsing matches the code string, not the constant name: VerifyUserRequired
 * answers to "VERIFIED_USER_REQUIRED". Renaming a constant leaves parsing unchanged, while editing
 * a code string changes it.
 */
public enum ApiStatus
{
    OK("OK"),
    DeserializeFail("DESERIALIZE_FAIL"),
    InvalidParam("INVALID_PARAM"),
    Unauthorized("UNAUTHORIZED"),
    UnknownFail("UNKNOWN_FAIL"),
    RateLimit("RATELIMIT"),
    QuotaExceeded("QUOTA_EXCEEDED"),
    OrderInProgress("ORDER_IN_PROGRESS"),
    PaymentFailed("PAYMENT_FAILED"),
    BayUnavailable("BAY_UNAVAILABLE"),
    OrderServiceExists("ORDER_SERVICE_EXISTS"),
    VerifyUserRequired("VERIFIED_USER_REQUIRED"),
    OCRUnrecognized("OCR_UNRECOGNIZED"),
    OCRNotFound("OCR_NOTFOUND"),
    OCRDuplicated("OCR_DUPLICATED"),
    InvalidOCRAccount("INVALID_OCR_ACCOUNT"),
    InvalidOCRDate("INVALID_OCR_DATE"),
    VehicleInvalidLPN("VEHICLE_INVALID_LPN"),
    UserIsDisabled("USER_IS_DISABLED"),
    UserNeedMigration("USER_NEED_MIGRATION"),
    CarParkUnavailable("CARPARK_UNAVAILABLE"),
    CarUnchanged("CAR_UNCHANGED"),
    CarExists("CAR_EXISTS"),
    VehicleNotAccepted("VEHICLE_NOT_ACCEPTED"),
    DuplicatedEmail("DUPLICATED_EMAIL"),
    AuthMultiplePhones("AUTH_MULTIPLE_PHONES"),
    InvalidParkingCard("PARKCARD_INVALID"),
    ParkingCardExists("PARKCARD_EXISTS"),
    CPActivationExists("CONTACTLESS_ACTIVATION_ALREADY_EXISTS"),
    CannotDeleteCPWallet("CANNOT_REMOVE_CONTACTLESS_ACTIVATION_WALLET"),
    CannotDeactivateOutstandingActivation("CANNOT_REMOVE_ACTIVATION_WITH_OUTSTANDING_PAYMENTS"),
    CarIsParked("CAR_IS_PARKED"),
    UnavailablePhone("UNAVAILABLE_PHONE"),
    AlreadyJoinedWaitingList("ALREADY_JOINED_WAITING_LIST"),
    WaitingListNotNeeded("WAITING_LIST_NOT_NEEDED"),
    WebsiteApiFail("WEBSITE_API_FAIL"),
    ServicePlanQuotaExceeded("SERVICE_PLAN_QUOTA_EXCEEDED"),
    CartExpired("CART_EXPIRED"),
    CartNotFound("CART_NOT_FOUND"),
    PaymentMethodNotFound("PAYMENT_METHOD_NOT_FOUND"),
    CustomerNotFound("CUSTOMER_NOT_FOUND"),
    InvalidServicePeriod("INVALID_SERVICE_PERIOD"),
    MissingCompulsoryParameters("MISSING_COMPULSORY_PARAMETERS"),
    DuplicateRegistrationMark("DUPLICATE_REGISTRATION_MARK"),
    ExistingBookingFound("EXISTING_BOOKING_FOUND"),
    MismatchedCarType("MISMATCHED_CAR_TYPE"),
    MismatchedCarPark("MISMATCHED_CAR_PARK"),
    MismatchedCarOwner("MISMATCHED_CAR_OWNER"),
    NotEnoughQuota("NOT_ENOUGH_QUOTA"),
    AnnouncementNotFound("ANNOUNCEMENT_NOTFOUND"),
    UnderMaintenance("MAINTENANCE"),
    CarPlateChangeError("WEBAPI_CAR_PLATE_CHANGE_ERROR");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private final String code;

    ApiStatus(final String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * The error carries the wire code, for example "RATELIMIT" for RateLimit, not the constant
     * name.
     */
    public final io.ralridex.ralridex.Error toError() {
        return new io.ralridex.ralridex.Error(this.code);
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        // Unrecognised codes map to UnknownFail.
        public final ApiStatus fromCode(final String str) {
            // Scans all constants in order. Codes are distinct, so the first match is the only
            // one. A null str matches no code and returns UnknownFail.
            ApiStatus apiStatus = null;
            for (final ApiStatus candidate : ApiStatus.values()) {
                if (Intrinsics.areEqual(candidate.getCode(), str)) {
                    apiStatus = candidate;
                    break;
                }
            }
            // UnknownFail is also a real code, so callers cannot tell a server "UNKNOWN_FAIL" from
            // a code this enum lacks.
            if (apiStatus == null) {
                return ApiStatus.UnknownFail;
            }
            return apiStatus;
        }
    }

    /** Companion.fromCode, callable from Kotlin as ApiStatus.fromCode. */
    public static ApiStatus fromCode(String code) {
        return Companion.fromCode(code);
    }
}
