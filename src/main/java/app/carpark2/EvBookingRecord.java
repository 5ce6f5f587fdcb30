/*
 * Represents a booking record with optional car park details and an optional payment entry, parsed
 * from a JSON object by Companion.fromJson. The parser reads required strings with throwing
 * getters, turns optional timestamps into Joda LocalDateTime values, and pairs the total with HKD.
 * It hands the nested payment object to EvBookingPaymentHistory's parser, so a failure inside the
 * payment aborts the whole record. equals, hashCode and toString cover all fifteen fields,
 * including the nested payment.
 */
package app.carpark2;

import app.model.BayState;
import app.model.BookingStatus;
import app.model.Carpark;
import app.model.Currency;
import app.model.Dollar;
import app.ui.layout.DateTimeHelper;
import app.ui.layout.JsonExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class EvBookingRecord {
    public static final Companion Companion = new Companion(null);
    public static final int defaultSize = 8;
    private final String assignedBay;
    private final String balance;
    private final String card;
    private final Carpark carpark;
    private final String carparkCode;
    private final String currentBay;
    private final LocalDateTime endDateTime;
    private final LocalDateTime entryTime;
    private final BayState event;
    private final EvBookingPaymentHistory payment;
    private final LocalDateTime startDateTime;
    private final BookingStatus status;
    private final String ref;
    private final String registrationMark;
    private final Dollar total;

    /**
     * assignedBay, balance, status, carparkCode, ref, registrationMark and total must be non-null.
     * card, carpark, currentBay, the three timestamps, event and payment may be null and are
     * stored as given.
     */
    public EvBookingRecord(
            String assignedBay,
            String balance,
            BookingStatus status,
            String card,
            String carparkCode,
            Carpark carpark,
            String currentBay,
            LocalDateTime endDateTime,
            LocalDateTime entryTime,
            BayState event,
            LocalDateTime startDateTime,
            String ref,
            String registrationMark,
            Dollar total,
            EvBookingPaymentHistory payment
    ) {
        Intrinsics.checkNotNullParameter(assignedBay, "assignedBay");
        Intrinsics.checkNotNullParameter(balance, "balance");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(carparkCode, "carparkCode");
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(registrationMark, "registrationMark");
        Intrinsics.checkNotNullParameter(total, "total");
        this.assignedBay = assignedBay;
        this.balance = balance;
        this.status = status;
        this.card = card;
        this.carparkCode = carparkCode;
        this.carpark = carpark;
        this.currentBay = currentBay;
        this.endDateTime = endDateTime;
        this.entryTime = entryTime;
        this.event = event;
        this.startDateTime = startDateTime;
        this.ref = ref;
        this.registrationMark = registrationMark;
        this.total = total;
        this.payment = payment;
    }

    public final LocalDateTime getEndDateTime() {
        return this.endDateTime;
    }

    public final LocalDateTime getStartDateTime() {
        return this.startDateTime;
    }

    /**
     * Never null; when the record comes from fromJson, its currency is HKD.
     */
    public final Dollar getTotal() {
        return this.total;
    }

    /**
     * Checks all fields. status and event are enums compared by identity, and payment is compared
     * through EvBookingPaymentHistory.equals, which checks every field of the payment.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EvBookingRecord)) {
            return false;
        }
        EvBookingRecord evBookingRecord = (EvBookingRecord) other;
        if (!Intrinsics.areEqual(this.assignedBay, evBookingRecord.assignedBay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.balance, evBookingRecord.balance)) {
            return false;
        }
        if (this.status != evBookingRecord.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.card, evBookingRecord.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carparkCode, evBookingRecord.carparkCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carpark, evBookingRecord.carpark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentBay, evBookingRecord.currentBay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDateTime, evBookingRecord.endDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entryTime, evBookingRecord.entryTime)) {
            return false;
        }
        if (this.event != evBookingRecord.event) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDateTime, evBookingRecord.startDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ref, evBookingRecord.ref)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registrationMark, evBookingRecord.registrationMark)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.total, evBookingRecord.total)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payment, evBookingRecord.payment)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fifteen fields with multiplier 31 in the same order as equals. Nullable ones
     * contribute 0 when null, and payment contributes its own field-based hash, so equal records
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        // The first five fields are folded in one expression; among them only card can be null.
        int result = 31 * ((31 * ((31 * ((31 * ((31 * this.assignedBay.hashCode()) + this.balance.hashCode())) + this.status.hashCode())) + (this.card == null ? 0 : this.card.hashCode()))) + this.carparkCode.hashCode());
        Carpark carpark = this.carpark;
        int result2 = 31 * (result + (carpark == null ? 0 : carpark.hashCode()));
        String str = this.currentBay;
        int result3 = 31 * (result2 + (str == null ? 0 : str.hashCode()));
        LocalDateTime localDateTime = this.endDateTime;
        int result4 = 31 * (result3 + (localDateTime == null ? 0 : localDateTime.hashCode()));
        LocalDateTime localDateTime2 = this.entryTime;
        int result5 = 31 * (result4 + (localDateTime2 == null ? 0 : localDateTime2.hashCode()));
        BayState bayState = this.event;
        int result6 = 31 * (result5 + (bayState == null ? 0 : bayState.hashCode()));
        LocalDateTime localDateTime3 = this.startDateTime;
        int result7 = (31 * ((31 * ((31 * ((31 * (result6 + (localDateTime3 == null ? 0 : localDateTime3.hashCode()))) + this.ref.hashCode())) + this.registrationMark.hashCode())) + this.total.hashCode()));
        EvBookingPaymentHistory evBookingPaymentHistory = this.payment;
        return result7 + (evBookingPaymentHistory != null ? evBookingPaymentHistory.hashCode() : 0);
    }

    /**
     * Embeds the nested payment's own toString, so the output includes the full payment entry when
     * one is present.
     */
    @Override
    public String toString() {
        return "EvBookingRecord(assignedBay=" + this.assignedBay + ", balance=" + this.balance + ", status=" + this.status + ", card=" + this.card + ", carparkCode=" + this.carparkCode + ", carpark=" + this.carpark + ", currentBay=" + this.currentBay + ", endDateTime=" + this.endDateTime + ", entryTime=" + this.entryTime + ", event=" + this.event + ", startDateTime=" + this.startDateTime + ", ref=" + this.ref + ", registrationMark=" + this.registrationMark + ", total=" + this.total + ", payment=" + this.payment + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Required keys are assigned_bay, balance, status, carpark_code, ref, registration_mark
         * and total, and getString throws JSONException when any of them is absent. Everything
         * else is read leniently and left null when missing.
         */
        public EvBookingRecord fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String assignedBay = json.getString("assigned_bay");
            Intrinsics.checkNotNullExpressionValue(assignedBay, "getString(...)");
            String balance = json.getString("balance");
            Intrinsics.checkNotNullExpressionValue(balance, "getString(...)");
            // The status string goes straight to BookingStatus's parser; the constructor rejects a
            // null result.
            BookingStatus status = BookingStatus.PARSER.fromCode(json.getString("status"));
            String card = JsonExtKt.getStringOrNull(json, "card");
            String carparkCode = json.getString("carpark_code");
            Intrinsics.checkNotNullExpressionValue(carparkCode, "getString(...)");
            // optJSONObject gives null when carpark is missing or not an object, and then no
            // Carpark is built instead of the parse failing.
            JSONObject optJSONObject = json.optJSONObject("carpark");
            Carpark carpark = optJSONObject != null ? Carpark.factory.fromJson(optJSONObject) : null;
            String currentBay = JsonExtKt.getStringOrNull(json, "current_bay");
            String endDateRaw = JsonExtKt.getStringOrNull(json, "end_date");
            // Each timestamp is parsed by DateTimeHelper.parseIsoTimestamp and wrapped in a Joda
            // LocalDateTime only when its string is present. end_date, entry_time and start_date
            // are all handled the same way.
            LocalDateTime localDateTime = endDateRaw != null ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(endDateRaw)) : null;
            String entryTimeRaw = JsonExtKt.getStringOrNull(json, "entry_time");
            LocalDateTime localDateTime2 = entryTimeRaw != null ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(entryTimeRaw)) : null;
            String eventRaw = JsonExtKt.getStringOrNull(json, "event");
            // BayState's parser is called only when event is present, so an absent event stays
            // null without reaching the parser.
            BayState event = eventRaw != null ? BayState.PARSER.fromCode(eventRaw) : null;
            String startDateRaw = JsonExtKt.getStringOrNull(json, "start_date");
            LocalDateTime localDateTime3 = startDateRaw != null ? new LocalDateTime(DateTimeHelper.INSTANCE.parseIsoTimestamp(startDateRaw)) : null;
            String ref = json.getString("ref");
            Intrinsics.checkNotNullExpressionValue(ref, "getString(...)");
            String registrationMark = json.getString("registration_mark");
            Intrinsics.checkNotNullExpressionValue(registrationMark, "getString(...)");
            // The total is taken as the raw string and paired with the fixed HKD currency, with no
            // currency read from the JSON. For example, "120.50" is passed to Dollar together with
            // HKD.
            String value = json.getString("total");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            Dollar total = new Dollar(Currency.HKD, value);
            // A present payment object is parsed with EvBookingPaymentHistory.fromJson. If that
            // object lacks payment_type, carpark_name or registration_mark, the call throws and
            // this record fails too; an absent payment object leaves payment null.
            JSONObject optJSONObject2 = json.optJSONObject("payment");
            return new EvBookingRecord(assignedBay, balance, status, card, carparkCode, carpark, currentBay, localDateTime, localDateTime2, event, localDateTime3, ref, registrationMark, total, optJSONObject2 != null ? EvBookingPaymentHistory.Companion.fromJson(optJSONObject2) : null);
        }
    }
}
