/*
 * Models one entry of a user's payment history as an immutable value built from a JSON object. The
 * nested parser maps the "payment_type" text to a PaymentType, reads the required car park name
 * and registration mark, and reads the remaining fields as nullable values. It attaches
 * contactless data or an EV booking only for the payment types that carry them. The raw type text
 * is kept next to the enum, and equals, hashCode and toString cover every field.
 */
package app.model;

import app.carpark2.EvBookingRecord;
import app.core.DateUtils2;
import app.util.DateTimeParser;
import app.ui.layout.JsonExtKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentHistory {

    /**
     * Single shared parser instance that callers use to reach parse.
     */
    public static final PaymentHistoryParser Companion = new PaymentHistoryParser(null);
    public static final int DEFAULT_FLAGS = 8;
    private final String amount;
    private final I18NString carpark;
    /**
     * Set only for CONTACTLESS_PARKING payments; the parser leaves it null for every other type.
     */
    private final ContactlessPaymentData contactlessData;
    /**
     * The parser always supplies a value, using 0 when the key is missing, so null appears only
     * through direct construction.
     */
    private final Integer duration;
    /**
     * Set only for LETS_CHARGE payments whose JSON contains an "ev_booking" object.
     */
    private final EvBookingRecord evBooking;
    private final LocalDate expiryDate;
    private final String licensePlate;
    private final PaymentMethod method;
    private final String paymentCardName;
    private final LocalDateTime paymentDate;
    private final String paymentRef;
    private final LocalDate startDate;
    private final OrderStatus status;
    private final PaymentType type;
    /**
     * The unmapped "payment_type" text, kept even when it fell back to ONE_TIME_PAYMENT.
     */
    private final String typeText;

    /**
     * The parser assigns ONE_TIME_PAYMENT to any text it does not recognise, so that constant also
     * stands for unknown types.
     */
    public enum PaymentType {
        I_MONTHLY_PAYMENT,
        ChangeLicensePlateTemporary,
        ChangeLicensePlatePermanent,
        ONE_TIME_PAYMENT,
        CONTACTLESS_PARKING,
        LETS_CHARGE;

        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static final class PaymentHistoryParser {
        public /* synthetic */ PaymentHistoryParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private PaymentHistoryParser() {
        }

        @NotNull
        public PaymentHistory parse(@NotNull JSONObject json) throws JSONException {
            PaymentType paymentType;
            Intrinsics.checkNotNullParameter(json, "json");
            // org.json's getString throws JSONException when the key is missing, so parsing stops
            // here if "payment_type" is absent.
            String type = json.getString("payment_type");
            // The else branch covers a null type string, which also maps to ONE_TIME_PAYMENT.
            if (type != null) {
                // Matching is exact and case-sensitive: for example "i-monthly payment" in
                // lowercase falls to the default and becomes ONE_TIME_PAYMENT.
                switch (type) {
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
            // The car park name is a required object; a missing "carpark_name" throws
            // JSONException.
            I18NString carpark = I18NString.Companion.fromJson(json.getJSONObject("carpark_name"));
            String paymentDateStr = JsonExtKt.getStringOrNull(json, "payment_date");
            EvBookingRecord evBooking = null;
            // When getStringOrNull yields null the payment date stays null rather than failing;
            // DateTimeParser only receives a string that was found.
            LocalDateTime paymentDate = paymentDateStr != null ? DateTimeParser.parse(paymentDateStr) : null;
            // The payment method code may be null here; PaymentMethod.PARSER.fromCode decides what
            // a missing or unknown code becomes.
            PaymentMethod method = PaymentMethod.PARSER.fromCode(JsonExtKt.getStringOrNull(json, "payment_method"));
            // The constructor rejects a null status, so the record fails to build if fromLabel
            // returns null for this label.
            OrderStatus status = OrderStatus.Companion.fromLabel(JsonExtKt.getStringOrNull(json, "payment_status"));
            String paymentRef = JsonExtKt.getStringOrNull(json, "payment_ref");
            String paymentCardName = JsonExtKt.getStringOrNull(json, "payment_card_name");
            // The type text is asserted non-null before being stored as typeText, which the
            // constructor requires.
            Intrinsics.checkNotNull(type);
            // The registration mark is required and becomes the licensePlate field.
            String registrationMark = json.getString("registration_mark");
            Intrinsics.checkNotNullExpressionValue(registrationMark, "getString(...)");
            String amount = JsonExtKt.getStringOrNull(json, "amount");
            String startDateStr = JsonExtKt.getStringOrNull(json, "start_date");
            // Start and expiry dates are each optional; a found string is parsed by DateUtils2 and
            // cut to a calendar day in the default time zone.
            LocalDate startDate = startDateStr != null ? new LocalDate(DateUtils2.companion.parseDate(startDateStr)) : null;
            String expiryDateStr = JsonExtKt.getStringOrNull(json, "expiry_date");
            LocalDate expiryDate = expiryDateStr != null ? new LocalDate(DateUtils2.companion.parseDate(expiryDateStr)) : null;
            // Contactless data is read from this same top-level object, not a nested one, and only
            // for CONTACTLESS_PARKING.
            ContactlessPaymentData contactlessPaymentData = paymentType == PaymentType.CONTACTLESS_PARKING ? ContactlessPaymentData.Companion.fromJson(json) : null;
            // optInt returns 0 for a missing or non-numeric value, so duration is a boxed 0 rather
            // than null in those cases.
            Integer duration = json.optInt("duration");
            if (paymentType == PaymentType.LETS_CHARGE) {
                // For LETS_CHARGE, optJSONObject returns null when "ev_booking" is absent or not
                // an object, leaving evBooking null instead of throwing.
                JSONObject evJson = json.optJSONObject("ev_booking");
                if (evJson != null) {
                    evBooking = EvBookingRecord.Companion.fromJson(evJson);
                }
            }
            // Arguments go in constructor order; the raw type string becomes typeText and the
            // registration mark becomes licensePlate.
            return new PaymentHistory(carpark, paymentDate, method, status, paymentRef, paymentCardName, paymentType, type, registrationMark, amount, startDate, expiryDate, contactlessPaymentData, duration, evBooking);
        }
    }

    /**
     * Only carparkName, status, type, typeText and licensePlate are checked for null; every other
     * argument may be null.
     */
    public PaymentHistory(@NotNull I18NString carparkName, LocalDateTime paymentDate, PaymentMethod method, @NotNull OrderStatus status, String paymentRef, String paymentCardName, @NotNull PaymentType type, @NotNull String typeText, @NotNull String licensePlate, String amount, LocalDate start_date, LocalDate expiry_date, ContactlessPaymentData contactlessData, Integer duration, EvBookingRecord evBooking) {
        Intrinsics.checkNotNullParameter(carparkName, "carparkName");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(typeText, "typeText");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");
        this.carpark = carparkName;
        this.paymentDate = paymentDate;
        this.method = method;
        this.status = status;
        this.paymentRef = paymentRef;
        this.paymentCardName = paymentCardName;
        this.type = type;
        this.typeText = typeText;
        this.licensePlate = licensePlate;
        this.amount = amount;
        this.startDate = start_date;
        this.expiryDate = expiry_date;
        this.contactlessData = contactlessData;
        this.duration = duration;
        this.evBooking = evBooking;
    }

    /**
     * Bits of the mask i choose defaults: 8192 (1 << 13) replaces duration with null and 16384 (1
     * << 14) replaces evBooking with null, so a mask of 24576 drops both; the marker argument is
     * unused.
     */
    public /* synthetic */ PaymentHistory(I18NString i18NString, LocalDateTime localDateTime, PaymentMethod paymentMethod, OrderStatus orderStatus, String str, String str2, PaymentType paymentType, String str3, String str4, String str5, LocalDate localDate, LocalDate localDate2, ContactlessPaymentData contactlessPaymentData, Integer num, EvBookingRecord evBookingRecord, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(i18NString, localDateTime, paymentMethod, orderStatus, str, str2, paymentType, str3, str4, str5, localDate, localDate2, contactlessPaymentData, (i & 8192) != 0 ? null : num, (i & 16384) != 0 ? null : evBookingRecord);
    }

    @NotNull
    public final I18NString getCarpark() {
        return this.carpark;
    }

    /**
     * Null when getStringOrNull found no "payment_date".
     */
    public final LocalDateTime getPaymentDate() {
        return this.paymentDate;
    }

    public final PaymentMethod getMethod() {
        return this.method;
    }

    @NotNull
    public final OrderStatus getStatus() {
        return this.status;
    }

    public final String getPaymentRef() {
        return this.paymentRef;
    }

    public final String getPaymentCardName() {
        return this.paymentCardName;
    }

    @NotNull
    public final PaymentType getType() {
        return this.type;
    }

    @NotNull
    public final String getTypeText() {
        return this.typeText;
    }

    /**
     * Never null for a record built through the constructors, which check licensePlate.
     */
    public final String getLicensePlate() {
        return this.licensePlate;
    }

    /**
     * Kept as the raw string from JSON, or null when getStringOrNull found none; nothing here
     * parses it as a number.
     */
    public final String getAmount() {
        return this.amount;
    }

    public final LocalDate getStartDate() {
        return this.startDate;
    }

    public final LocalDate getExpiryDate() {
        return this.expiryDate;
    }

    public final ContactlessPaymentData getContactlessData() {
        return this.contactlessData;
    }

    public final Integer getDuration() {
        return this.duration;
    }

    public final EvBookingRecord getEvBooking() {
        return this.evBooking;
    }

    @NotNull
    public String toString() {
        return "PaymentHistory(carparkName=" + this.carpark + ", paymentDate=" + this.paymentDate + ", method=" + this.method + ", status=" + this.status + ", paymentRef=" + this.paymentRef + ", paymentCardName=" + this.paymentCardName + ", type=" + this.type + ", typeText=" + this.typeText + ", licensePlate=" + this.licensePlate + ", amount=" + this.amount + ", start_date=" + this.startDate + ", expiry_date=" + this.expiryDate + ", contactlessData=" + this.contactlessData + ", duration=" + this.duration + ", evBooking=" + this.evBooking + ")";
    }

    /**
     * Folds every field hash with multiplier 31 in the same order as equals, using 0 for null
     * fields, so equal records hash alike.
     */
    public int hashCode() {
        int result = ((this.carpark.hashCode() * 31) + (this.paymentDate == null ? 0 : this.paymentDate.hashCode())) * 31;
        PaymentMethod paymentMethod = this.method;
        int result2 = (((result + (paymentMethod == null ? 0 : paymentMethod.hashCode())) * 31) + this.status.hashCode()) * 31;
        String str = this.paymentRef;
        int result3 = (result2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.paymentCardName;
        int result4 = ((((((((result3 + (str2 == null ? 0 : str2.hashCode())) * 31) + this.type.hashCode()) * 31) + this.typeText.hashCode()) * 31) + this.licensePlate.hashCode()) * 31) + (this.amount == null ? 0 : this.amount.hashCode());
        LocalDate localDate = this.startDate;
        int result5 =  (((result4 * 31) + (localDate == null ? 0 : localDate.hashCode())) * 31) + (this.expiryDate == null ? 0 : this.expiryDate.hashCode());
        ContactlessPaymentData contactlessPaymentData = this.contactlessData;
        int result6 = (result5 * 31) + (contactlessPaymentData == null ? 0 : contactlessPaymentData.hashCode());
        Integer num = this.duration;
        int result7 = ((result6 * 31) + (num == null ? 0 : num.hashCode())) * 31;
        EvBookingRecord evBookingRecord = this.evBooking;
        return result7 + (evBookingRecord != null ? evBookingRecord.hashCode() : 0);
    }

    /**
     * method, status and type are compared by reference; the other fields use null-tolerant
     * equality, so two null amounts compare equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentHistory)) {
            return false;
        }
        PaymentHistory paymentHistory = (PaymentHistory) other;
        if (!Intrinsics.areEqual(this.carpark, paymentHistory.carpark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentDate, paymentHistory.paymentDate)) {
            return false;
        }
        if (this.method != paymentHistory.method) {
            return false;
        }
        if (this.status != paymentHistory.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentRef, paymentHistory.paymentRef)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentCardName, paymentHistory.paymentCardName)) {
            return false;
        }
        if (this.type != paymentHistory.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.typeText, paymentHistory.typeText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licensePlate, paymentHistory.licensePlate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, paymentHistory.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, paymentHistory.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryDate, paymentHistory.expiryDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactlessData, paymentHistory.contactlessData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, paymentHistory.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.evBooking, paymentHistory.evBooking)) {
            return false;
        }
        return true;
    }
}
