/*
 * Models mobile API errors as a closed set of LocalizedError subtypes and turns a JSON error
 * payload into one of them. Companion.fromJson reads the payload's code and matches it against the
 * wire strings in ErrorCode. For the coupon code it also parses details.errors into ErrorDetail
 * values. Each subtype's buildMessage then picks a string resource through MainActivity. A
 * kotlinx.serialization sealed serializer for the base type and an enum serializer for ErrorDetail
 * are each created lazily, on first request, by a separate provider object.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

@Serializable
public abstract class MobileAPIError extends com.pelmero.wilsonparking.error.LocalizedError {
    /**
     * PUBLICATION mode may run the provider more than once if several threads access it first at
     * the same time, but every caller sees the one value that was published first.
     */
    private static final Lazy serializerProvider = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.INSTANCE);
    public static final MobileAPIError.Companion Companion = new MobileAPIError.Companion((DefaultConstructorMarker) null);
    public static final int SCHEMA_VERSION = 8;
    /**
     * Set to the empty string by the private constructor.
     */
    private String message;

    /**
     * Pairs each handled error kind with the exact code string the API sends. fromJson compares
     * these strings by equality, so matching is case-sensitive.
     */
    public enum ErrorCode {
        UnknownError("UNKNOWN_ERROR"),
        RedeemCouponError("APPLY_COUPON_ERROR");

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final String code;

        ErrorCode(String code) {
            this.code = code;
        }

        public final String getCode() {
            return this.code;
        }
    }

    /**
     * Keeps every coupon failure detail in the order the server sent them, though buildMessage
     * reports only the first one.
     */
    public static final class RedeemCouponError extends com.pelmero.wilsonparking.error.MobileAPIError {
        private final List<MobileAPIError.RedeemCouponError.ErrorDetail> details;

        @Serializable
        public enum ErrorDetail {
            NOT_BELONGS_TO_USER,
            CAR_NOT_IN_CARPARK,
            FUTURE_COUPON,
            COUPON_EXPIRED,
            NOT_AVAILABLE__TIME_FRAME,
            NOT_AVAILABLE__WEEKDAY,
            NOT_ALLOW_IN_PUBLIC_HOLIDAY,
            ONLY_ALLOW_IN_PUBLIC_HOLIDAY,
            USED_COUPON,
            VOIDED_COUPON,
            ALREADY_USED_COUPON_TYPE,
            REGISTRATION_NUMBER_NOT_ALLOWED,
            REDEEM_TIME_LIMIT_EXCEEDED,
            MINIMUM_PARKING_MINUTES_NOT_MET,
            CAR_TYPE_MISMATCH,
            WRONG_CAR_PARK,
            NOT_USABLE_WITH_MONTHLY_PASS,
            /**
             * Catch-all constant that fromJson substitutes for any detail string that is not an
             * exact constant name.
             */
            UNKNOWN;

            private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
            public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
            /**
             * Created on first use by ErrorDetailSerializerProvider, whose name arrays must stay
             * aligned with these constants.
             */
            private static final Lazy serializerProvider = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ErrorDetailSerializerProvider.INSTANCE);

            public static final Lazy getSerializerProvider() {
                return serializerProvider;
            }

            public static final class Companion {
                private Companion() {
                }

                /**
                 * Reading getValue forces the Lazy, which is what triggers its one-time
                 * construction; the cast matches the provider's return type.
                 */
                private final KSerializer<ErrorDetail> loadSerializer() {
                    return (KSerializer<ErrorDetail>) ErrorDetail.getSerializerProvider().getValue();
                }

                public final KSerializer<ErrorDetail> serializer() {
                    return loadSerializer();
                }

                public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                    this();
                }
            }
        }

        /**
         * Stores the list as given; fromJson only ever passes a non-null list.
         */
        public RedeemCouponError(List<MobileAPIError.RedeemCouponError.ErrorDetail> details) {
            super((DefaultConstructorMarker) null);
            this.details = details;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            // Only the first detail decides the message, and an empty list falls back to the
            // generic coupon error text. For example, [COUPON_EXPIRED, UNKNOWN] yields the
            // couponExpired string.
            MobileAPIError.RedeemCouponError.ErrorDetail errorDetail = (MobileAPIError.RedeemCouponError.ErrorDetail) CollectionsKt.firstOrNull(this.details);
            if (errorDetail == null) {
                return mainActivity.getStringById(R.string.error_apply_coupon_unknownError);
            }
            switch (errorDetail) {
                case FUTURE_COUPON:
                    return mainActivity.getStringById(R.string.error_apply_coupon_futureCoupon);
                case COUPON_EXPIRED:
                    return mainActivity.getStringById(R.string.error_apply_coupon_couponExpired);
                case CAR_NOT_IN_CARPARK:
                    return mainActivity.getStringById(R.string.error_apply_coupon_carNotInCarPark);
                case USED_COUPON:
                    return mainActivity.getStringById(R.string.error_apply_coupon_usedCoupon);
                case VOIDED_COUPON:
                    return mainActivity.getStringById(R.string.error_apply_coupon_voidedCoupon);
                case ALREADY_USED_COUPON_TYPE:
                    return mainActivity.getStringById(R.string.error_apply_coupon_alreadyUsedCouponType);
                case NOT_AVAILABLE__TIME_FRAME:
                    return mainActivity.getStringById(R.string.error_apply_coupon_notUsableTimeframe);
                case NOT_AVAILABLE__WEEKDAY:
                    return mainActivity.getStringById(R.string.error_apply_coupon_notUsableWeekday);
                case NOT_ALLOW_IN_PUBLIC_HOLIDAY:
                    return mainActivity.getStringById(R.string.error_apply_coupon_notAllowInPublicHoliday);
                case ONLY_ALLOW_IN_PUBLIC_HOLIDAY:
                    return mainActivity.getStringById(R.string.error_apply_coupon_onlyAllowInPublicHoliday);
                case REGISTRATION_NUMBER_NOT_ALLOWED:
                    return mainActivity.getStringById(R.string.error_apply_coupon_registrationNumberNotAllowed);
                // REDEEM_TIME_LIMIT_EXCEEDED is reported with the couponInvalid string.
                case REDEEM_TIME_LIMIT_EXCEEDED:
                    return mainActivity.getStringById(R.string.error_apply_coupon_couponInvalid);
                case MINIMUM_PARKING_MINUTES_NOT_MET:
                    return mainActivity.getStringById(R.string.error_apply_coupon_couponInvalidMinMinutesNotMet);
                case CAR_TYPE_MISMATCH:
                    return mainActivity.getStringById(R.string.error_apply_coupon_carTypeMismatch);
                case NOT_BELONGS_TO_USER:
                    return mainActivity.getStringById(R.string.error_apply_coupon_notBelongsToUser);
                case WRONG_CAR_PARK:
                    return mainActivity.getStringById(R.string.error_apply_coupon_wrongCarPark);
                case NOT_USABLE_WITH_MONTHLY_PASS:
                    return mainActivity.getStringById(R.string.error_apply_coupon_NotUsableWithMonthlyPass);
                case UNKNOWN:
                    return mainActivity.getStringById(R.string.error_apply_coupon_unknownError);
                // Every constant has a case above, so this is reached only if ErrorDetail gains a
                // constant without a matching case.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final List<MobileAPIError.RedeemCouponError.ErrorDetail> getDetails() {
            return this.details;
        }
    }

    /**
     * fromJson returns this for the UNKNOWN_ERROR code and for any code it does not recognize,
     * including a missing one.
     */
    public static final class UnknownError extends com.pelmero.wilsonparking.error.MobileAPIError {

        public UnknownError() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            return mainActivity.getStringById(R.string.error_unknown_message);
        }
    }

    /**
     * Has no ErrorCode entry, so fromJson never returns it; its message is the fixed
     * sessionExpired resource.
     */
    public static final class SessionExpired extends com.pelmero.wilsonparking.error.MobileAPIError {

        public SessionExpired() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            return mainActivity.getStringById(R.string.error_sessionExpired_message);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the Lazy for the base type through the static accessor; the cast matches what
         * SerializerProvider returns.
         */
        private final KSerializer<MobileAPIError> loadSerializer() {
            return (KSerializer<MobileAPIError>) com.pelmero.wilsonparking.error.MobileAPIError.getSerializerProvider().getValue();
        }

        // Maps the API error payload by its "code"; unparseable coupon details fall back to UNKNOWN.
        public final MobileAPIError fromJson(JsonElement jsonElement) {
            // These reads run outside the try below. A payload that is not a JSON object, or whose
            // code is an array or object, makes fromJson throw instead of falling back.
            JsonObject jsonObject = JsonElementKt.getJsonObject(jsonElement);
            JsonElement codeElement = (JsonElement) jsonObject.get("code");
            JsonPrimitive codePrimitive = codeElement != null ? JsonElementKt.getJsonPrimitive(codeElement) : null;
            List<RedeemCouponError.ErrorDetail> details = null;
            // A missing code leaves code null, which equals neither ErrorCode string and so ends
            // in UnknownError.
            String code = codePrimitive != null ? codePrimitive.getContent() : null;
            if (Intrinsics.areEqual(code, com.pelmero.wilsonparking.error.MobileAPIError.ErrorCode.UnknownError.getCode())) {
                return new UnknownError();
            } else if (Intrinsics.areEqual(code, com.pelmero.wilsonparking.error.MobileAPIError.ErrorCode.RedeemCouponError.getCode())) {
                // Any failure inside this block is caught and turned into a single UNKNOWN detail,
                // for example when details is not an object or errors is not an array.
                try {
                    JsonElement detailsElement = (JsonElement) jsonObject.get("details");
                    JsonObject detailsObject = detailsElement != null ? JsonElementKt.getJsonObject(detailsElement) : null;
                    JsonElement errorsElement;
                    // details stays null when either the details object or its errors key is
                    // absent; checkNotNull below then throws and the catch supplies [UNKNOWN].
                    if (!(detailsObject == null || (errorsElement = (JsonElement) detailsObject.get("errors")) == null)) {
                        Iterable<JsonElement> errors = JsonElementKt.getJsonArray(errorsElement);
                        if (errors != null) {
                            // Presizes the list to the array length; collectionSizeOrDefault uses
                            // 10 only for iterables that are not collections.
                            List<RedeemCouponError.ErrorDetail> parsedDetails = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(errors, 10));
                            Iterator<JsonElement> it = errors.iterator();
                            while (it.hasNext()) {
                                JsonElement error = it.next();
                                try {
                                    // valueOf needs an exact, case-sensitive constant name. For
                                    // example, "COUPON_EXPIRED" parses, while "coupon_expired" or
                                    // a nested object throws and becomes UNKNOWN, so one bad entry
                                    // never discards the others.
                                    com.pelmero.wilsonparking.error.MobileAPIError.RedeemCouponError.ErrorDetail errorDetail = RedeemCouponError.ErrorDetail.valueOf(JsonElementKt.getJsonPrimitive(error).getContent());
                                    parsedDetails.add(errorDetail);
                                } catch (Throwable th) {
                                    parsedDetails.add(RedeemCouponError.ErrorDetail.UNKNOWN);
                                }
                            }
                            details = parsedDetails;
                        }
                    }
                    // An empty errors array passes this check. It yields a RedeemCouponError with
                    // no details, whose message is the generic coupon error.
                    Intrinsics.checkNotNull(details);
                    return new RedeemCouponError(details);
                } catch (Throwable th) {
                    // Worked case: a payload with code APPLY_COUPON_ERROR and no details reaches
                    // here and yields details [UNKNOWN].
                    List<RedeemCouponError.ErrorDetail> fallbackDetails = CollectionsKt.listOf(RedeemCouponError.ErrorDetail.UNKNOWN);
                    return new RedeemCouponError(fallbackDetails);
                }
            } else {
                return new UnknownError();
            }
        }

        public final KSerializer<com.pelmero.wilsonparking.error.MobileAPIError> serializer() {
            return loadSerializer();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Ignores the marker; every nested subtype calls this to reach the private constructor.
     */
    public MobileAPIError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Exposes the serializer Lazy for the base type to Companion.loadSerializer.
     */
    public static final Lazy getSerializerProvider() {
        return com.pelmero.wilsonparking.error.MobileAPIError.serializerProvider;
    }

    private MobileAPIError() {
        this.message = "";
    }

    /** Companion.fromJson, callable from Kotlin as MobileAPIError.fromJson. */
    public static MobileAPIError fromJson(JsonElement jsonElement) {
        return Companion.fromJson(jsonElement);
    }
}
