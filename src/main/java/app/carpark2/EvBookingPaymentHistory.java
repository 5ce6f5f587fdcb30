/*
 * Holds one payment entry for a car park booking and builds it from a JSON object.
 * Companion.fromJson reads the fields, maps the payment_type label to a PaymentType while keeping
 * the raw label as typeText, and parses dates into Joda types. It then passes everything to the
 * constructor, which rejects null for the car park name, status, type, type text and licence
 * plate. Instances cannot be changed after construction, and equals, hashCode and toString cover
 * all thirteen fields.
 */
package app.carpark2;

import app.core.DateUtils2;
import app.model.I18NString;
import app.model.OrderStatus;
import app.model.PaymentMethod;
import app.util.DateTimeParser;
import app.ui.layout.JsonExtKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class EvBookingPaymentHistory {
    public static final Companion Companion = new Companion(null);
    public static final int defaultSize = 8;
    private final I18NString carparkName;
    private final String paymentCardName;
    private final LocalDateTime paymentDate;
    private final PaymentMethod paymentMethod;
    private final String paymentRef;
    private final PaymentType paymentType;
    private final OrderStatus status;
    private final String typeText;
    private final String licensePlate;
    private final String amount;
    private final LocalDate startDate;
    private final LocalDate expiryDate;
    private final Integer duration;

    /**
     * Categories that fromJson derives from the payment_type label; ONE_TIME_PAYMENT also serves
     * as the fallback for any label the switch does not recognise.
     */
    public enum PaymentType {

        I_MONTHLY_PAYMENT,
        ChangeLicensePlateTemporary,
        ChangeLicensePlatePermanent,
        ONE_TIME_PAYMENT,
        CONTACTLESS_PARKING,
        LETS_CHARGE;

        private static final EnumEntries<PaymentType> entries = EnumEntriesKt.enumEntries(PaymentType.values());
    }

    /**
     * Parameters arrive in a different order than the fields are declared. fromJson passes the raw
     * payment_type label as typeText and registration_mark as licensePlate. The nullable arguments
     * (payment date, method, ref, card name, amount, start and expiry dates, duration) are stored
     * exactly as given.
     */
    public EvBookingPaymentHistory(
            I18NString carparkName,
            LocalDateTime paymentDate,
            PaymentMethod method,
            OrderStatus status,
            String paymentRef,
            String paymentCardName,
            PaymentType type,
            String typeText,
            String licensePlate,
            String amount,
            LocalDate start_date,
            LocalDate expiry_date,
            Integer duration
    ) {
        // All non-null checks run before any field is assigned, so a null required argument throws
        // and no instance is produced.
        Intrinsics.checkNotNullParameter(carparkName, "carparkName");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(typeText, "typeText");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");
        this.carparkName = carparkName;
        this.paymentDate = paymentDate;
        this.paymentMethod = method;
        this.status = status;
        this.paymentRef = paymentRef;
        this.paymentCardName = paymentCardName;
        this.paymentType = type;
        this.typeText = typeText;
        this.licensePlate = licensePlate;
        this.amount = amount;
        this.startDate = start_date;
        this.expiryDate = expiry_date;
        this.duration = duration;
    }

    public final PaymentMethod getPaymentMethod() {
        return this.paymentMethod;
    }

    public final String getPaymentCardName() {
        return this.paymentCardName;
    }

    public final LocalDateTime getPaymentDate() {
        return this.paymentDate;
    }

    public final String getPaymentRef() {
        return this.paymentRef;
    }

    public final OrderStatus getStatus() {
        return this.status;
    }

    /**
     * Compares every field. The enum-typed method, status and type are compared by identity, and
     * the rest use null-aware equality, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EvBookingPaymentHistory)) {
            return false;
        }
        EvBookingPaymentHistory evBookingPaymentHistory = (EvBookingPaymentHistory) other;
        if (!Intrinsics.areEqual(this.carparkName, evBookingPaymentHistory.carparkName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentDate, evBookingPaymentHistory.paymentDate)) {
            return false;
        }
        if (this.paymentMethod != evBookingPaymentHistory.paymentMethod) {
            return false;
        }
        if (this.status != evBookingPaymentHistory.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentRef, evBookingPaymentHistory.paymentRef)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentCardName, evBookingPaymentHistory.paymentCardName)) {
            return false;
        }
        if (this.paymentType != evBookingPaymentHistory.paymentType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.typeText, evBookingPaymentHistory.typeText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licensePlate, evBookingPaymentHistory.licensePlate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, evBookingPaymentHistory.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, evBookingPaymentHistory.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryDate, evBookingPaymentHistory.expiryDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, evBookingPaymentHistory.duration)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals using the multiplier 31, with each null field
     * contributing 0. Car park name, status, type, type text and plate are hashed directly because
     * the constructor guarantees they are non-null.
     */
    @Override
    public int hashCode() {
        int result = 31 * this.carparkName.hashCode();
        LocalDateTime localDateTime = this.paymentDate;
        int result2 = 31 * (result + (localDateTime == null ? 0 : localDateTime.hashCode()));
        PaymentMethod paymentMethod = this.paymentMethod;
        int result3 = 31 * ((31 * (result2 + (paymentMethod == null ? 0 : paymentMethod.hashCode()))) + this.status.hashCode());
        String str = this.paymentRef;
        int result4 = 31 * (result3 + (str == null ? 0 : str.hashCode()));
        String str2 = this.paymentCardName;
        int result5 = 31 * ((31 * ((31 * ((31 * (result4 + (str2 == null ? 0 : str2.hashCode()))) + this.paymentType.hashCode())) + this.typeText.hashCode())) + this.licensePlate.hashCode());
        String str3 = this.amount;
        int result6 = 31 * (result5 + (str3 == null ? 0 : str3.hashCode()));
        LocalDate localDate = this.startDate;
        int result7 = 31 * (result6 + (localDate == null ? 0 : localDate.hashCode()));
        LocalDate localDate2 = this.expiryDate;
        int result8 = 31 * (result7 + (localDate2 == null ? 0 : localDate2.hashCode()));
        Integer num = this.duration;
        return result8 + (num != null ? num.hashCode() : 0);
    }

    /**
     * Some labels use the constructor parameter names (method, type, start_date, expiry_date)
     * rather than the field names.
     */
    @Override
    public String toString() {
        return "EvBookingPaymentHistory(carparkName=" + this.carparkName + ", paymentDate=" + this.paymentDate + ", method=" + this.paymentMethod + ", status=" + this.status + ", paymentRef=" + this.paymentRef + ", paymentCardName=" + this.paymentCardName + ", type=" + this.paymentType + ", typeText=" + this.typeText + ", licensePlate=" + this.licensePlate + ", amount=" + this.amount + ", start_date=" + this.startDate + ", expiry_date=" + this.expiryDate + ", duration=" + this.duration + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * payment_type, carpark_name and registration_mark are read with the throwing getters, so
         * a missing key raises JSONException and nothing is built. Every other field is optional
         * and ends up null when absent, except duration.
         */
        public EvBookingPaymentHistory fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            PaymentType paymentType;
            String paymentTypeRaw = json.getString("payment_type");
            if (paymentTypeRaw != null) {
                // Labels must match exactly, including case and punctuation. For example, "Let's
                // Charge" maps to LETS_CHARGE, while "Lets Charge" or any unlisted label falls to
                // ONE_TIME_PAYMENT.
                switch (paymentTypeRaw) {
                    case "Change Plate Payment Perm":
                        paymentType = PaymentType.ChangeLicensePlatePermanent;
                        break;
                    case "Change Plate Payment Temp":
                        paymentType = PaymentType.ChangeLicensePlateTemporary;
                        break;
                    case "Contactless Parking":
                        paymentType = PaymentType.CONTACTLESS_PARKING;
                        break;
                    case "Let's Charge":
                        paymentType = PaymentType.LETS_CHARGE;
                        break;
                    case "i-Monthly Payment":
                        paymentType = PaymentType.I_MONTHLY_PAYMENT;
                        break;
                    default:
                        paymentType = PaymentType.ONE_TIME_PAYMENT;
                        break;
                }
            } else {
                paymentType = PaymentType.ONE_TIME_PAYMENT;
            }
            // The car park name must be a nested JSON object; getJSONObject throws when it is
            // missing or of another type, and otherwise hands the object to I18NString's parser.
            I18NString carparkName = I18NString.Companion.fromJson(json.getJSONObject("carpark_name"));
            String paymentDateRaw = JsonExtKt.getStringOrNull(json, "payment_date");
            // DateTimeParser runs only when a string was obtained; otherwise the payment date
            // stays null.
            LocalDateTime paymentDate = paymentDateRaw != null ? DateTimeParser.parse(paymentDateRaw) : null;
            // The method and status lookups receive the raw, possibly null strings directly, so
            // how an absent value is handled depends on those parsers. The constructor still
            // rejects a null status.
            PaymentMethod paymentMethod = PaymentMethod.PARSER.fromCode(JsonExtKt.getStringOrNull(json, "payment_method"));
            OrderStatus status = OrderStatus.Companion.fromLabel(JsonExtKt.getStringOrNull(json, "payment_status"));
            String paymentRef = JsonExtKt.getStringOrNull(json, "payment_ref");
            String paymentCardName = JsonExtKt.getStringOrNull(json, "payment_card_name");
            // An empty card name is treated as absent
            if (paymentCardName != null && paymentCardName.length() == 0) {
                paymentCardName = null;
            }
            // This is the same label already used for the switch. It is stored unchanged as
            // typeText, so the original wording survives even when the type fell back to
            // ONE_TIME_PAYMENT.
            Intrinsics.checkNotNull(paymentTypeRaw);
            // registration_mark is required and becomes the licence plate.
            String string = json.getString("registration_mark");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String registrationMark = string;
            // The amount stays as text; it is not parsed as a number here.
            String amount = JsonExtKt.getStringOrNull(json, "amount");
            String startDateRaw = JsonExtKt.getStringOrNull(json, "start_date");
            // Start and expiry dates go through DateUtils2's parseDate and are wrapped as Joda
            // LocalDate values, which hold only the calendar date; an absent string leaves the
            // date null.
            LocalDate startDate = startDateRaw != null ? new LocalDate(DateUtils2.companion.parseDate(startDateRaw)) : null;
            String expiryDateRaw = JsonExtKt.getStringOrNull(json, "expiry_date");
            LocalDate expiryDate = expiryDateRaw != null ? new LocalDate(DateUtils2.companion.parseDate(expiryDateRaw)) : null;
            // optInt returns 0 when duration is missing or not numeric. A record built here
            // therefore never has a null duration, and a missing duration looks the same as 0.
            Integer duration = Integer.valueOf(json.optInt("duration"));
            return new EvBookingPaymentHistory(carparkName, paymentDate, paymentMethod, status, paymentRef, paymentCardName, paymentType, paymentTypeRaw, registrationMark, amount, startDate, expiryDate, duration);
        }
    }
}
