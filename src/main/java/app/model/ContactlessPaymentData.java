/*
 * Holds a parking payment snapshot for one carpark and vehicle. It carries optional payment and
 * status ids, an external payment's amount, method and date, entry, exit and exit-before times,
 * two validation counts, an outstanding amount, and a redemption type with its amount.
 * Companion.fromJson builds it from a JSONObject, requiring only carpark_id and vehicle_id. It
 * converts the optional string fields into PaymentMethod, LocalDateTime and PricingUnit values,
 * calling each parser only when a string is present. Amounts stay as the strings received, and
 * equals and hashCode use all fifteen fields in the same order.
 */
package app.model;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.JsonExtKt;
import app.util.DateTimeParser;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContactlessPaymentData {
    @NotNull
    private final String carparkId;
    @NotNull
    private final String vehicleId;
    @Nullable
    private final String paymentId;
    @Nullable
    private final String parkingStatusId;
    @Nullable
    private final String externalPaymentAmount;
    /**
     * Null when external_payment_method yields no string. Otherwise it holds whatever
     * PaymentMethod.PARSER.fromCode returns for that code.
     */
    @Nullable
    private final PaymentMethod externalPaymentMethod;
    @Nullable
    private final LocalDateTime externalPaymentDate;
    @Nullable
    private final LocalDateTime entryTime;
    @Nullable
    private final LocalDateTime exitTime;
    @Nullable
    private final LocalDateTime exitBefore;
    /**
     * Set to 0 when online_validation is missing from the JSON, so a stored 0 cannot be told apart
     * from an absent key. The same holds for offlineValidation.
     */
    private final int onlineValidation;
    private final int offlineValidation;
    /**
     * Kept as the raw string from outstanding_amount, with no numeric parsing. It is null when
     * getStringOrNull returns null for that key.
     */
    @Nullable
    private final String outstandingAmount;
    /**
     * Derived from redemption_type through PricingUnit.Companion.fromCode. It is null when that
     * key yields no string.
     */
    @Nullable
    private PricingUnit redemptionType;
    @Nullable
    private String redemptionAmount;
    public static final int stable = 8;
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    @NotNull
    public final String getCarparkId() {
        return this.carparkId;
    }

    @Nullable
    public final LocalDateTime getEntryTime() {
        return this.entryTime;
    }

    @Nullable
    public final LocalDateTime getExitBefore() {
        return this.exitBefore;
    }

    @Nullable
    public final LocalDateTime getExitTime() {
        return this.exitTime;
    }

    @Nullable
    public final String getExternalPaymentAmount() {
        return this.externalPaymentAmount;
    }

    @Nullable
    public final LocalDateTime getExternalPaymentDate() {
        return this.externalPaymentDate;
    }

    @Nullable
    public final PaymentMethod getExternalPaymentMethod() {
        return this.externalPaymentMethod;
    }

    public final int getOfflineValidation() {
        return this.offlineValidation;
    }

    @Nullable
    public final String getOutstandingAmount() {
        return this.outstandingAmount;
    }

    @Nullable
    public final String getParkingStatusId() {
        return this.parkingStatusId;
    }

    @Nullable
    public final String getPaymentId() {
        return this.paymentId;
    }

    @Nullable
    public final String getRedemptionAmount() {
        return this.redemptionAmount;
    }

    @Nullable
    public final PricingUnit getRedemptionType() {
        return this.redemptionType;
    }

    @NotNull
    public final String getVehicleId() {
        return this.vehicleId;
    }

    /**
     * Only carparkId and vehicleId are null-checked. Every other reference argument may be null,
     * and the two validation ints have no range check.
     */
    public ContactlessPaymentData(@NotNull String carparkId, @NotNull String vehicleId, @Nullable String paymentId, @Nullable String parkingStatusId, @Nullable String externalPaymentAmount, @Nullable PaymentMethod externalPaymentMethod, @Nullable LocalDateTime externalPaymentDate, @Nullable LocalDateTime entryTime, @Nullable LocalDateTime exitTime, @Nullable LocalDateTime exitBefore, int onlineValidation, int offlineValidation, @Nullable String outstandingAmount, @Nullable PricingUnit redemptionType, @Nullable String redemptionAmount) {
        super();
        Intrinsics.checkNotNullParameter(carparkId, "carparkId");
        Intrinsics.checkNotNullParameter(vehicleId, "vehicleId");
        this.carparkId = carparkId;
        this.vehicleId = vehicleId;
        this.paymentId = paymentId;
        this.parkingStatusId = parkingStatusId;
        this.externalPaymentAmount = externalPaymentAmount;
        this.externalPaymentMethod = externalPaymentMethod;
        this.externalPaymentDate = externalPaymentDate;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.exitBefore = exitBefore;
        this.onlineValidation = onlineValidation;
        this.offlineValidation = offlineValidation;
        this.outstandingAmount = outstandingAmount;
        this.redemptionType = redemptionType;
        this.redemptionAmount = redemptionAmount;
    }

    @NotNull
    @Override
    public String toString() {
        return "ContactlessPaymentData(carparkId=" + this.carparkId + ", vehicleId=" + this.vehicleId + ", paymentId=" + this.paymentId + ", parkingStatusId=" + this.parkingStatusId + ", externalPaymentAmount=" + this.externalPaymentAmount + ", externalPaymentMethod=" + this.externalPaymentMethod + ", externalPaymentDate=" + this.externalPaymentDate + ", entryTime=" + this.entryTime + ", exitTime=" + this.exitTime + ", exitBefore=" + this.exitBefore + ", onlineValidation=" + this.onlineValidation + ", offlineValidation=" + this.offlineValidation + ", outstandingAmount=" + this.outstandingAmount + ", redemptionType=" + this.redemptionType + ", redemptionAmount=" + this.redemptionAmount + ")";
    }

    @Override
    public int hashCode() {
        // Mixes every field in declaration order with the multiply-by-31 step. Each null nullable
        // field adds 0, and the ints go through Integer.hashCode, so the same fifteen fields that
        // equals compares drive the result.
        int result = this.carparkId.hashCode();
        result = result * 31 + this.vehicleId.hashCode();
        result = result * 31 + (this.paymentId == null ? 0 : this.paymentId.hashCode());
        result = result * 31 + (this.parkingStatusId == null ? 0 : this.parkingStatusId.hashCode());
        result = result * 31 + (this.externalPaymentAmount == null ? 0 : this.externalPaymentAmount.hashCode());
        result = result * 31 + (this.externalPaymentMethod == null ? 0 : this.externalPaymentMethod.hashCode());
        result = result * 31 + (this.externalPaymentDate == null ? 0 : this.externalPaymentDate.hashCode());
        result = result * 31 + (this.entryTime == null ? 0 : this.entryTime.hashCode());
        result = result * 31 + (this.exitTime == null ? 0 : this.exitTime.hashCode());
        result = result * 31 + (this.exitBefore == null ? 0 : this.exitBefore.hashCode());
        result = result * 31 + Integer.hashCode(this.onlineValidation);
        result = result * 31 + Integer.hashCode(this.offlineValidation);
        result = result * 31 + (this.outstandingAmount == null ? 0 : this.outstandingAmount.hashCode());
        result = result * 31 + (this.redemptionType == null ? 0 : this.redemptionType.hashCode());
        result = result * 31 + (this.redemptionAmount == null ? 0 : this.redemptionAmount.hashCode());
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContactlessPaymentData)) {
            return false;
        } else {
            ContactlessPaymentData that = (ContactlessPaymentData)other;
            // Compares fields in declaration order and returns false at the first difference. The
            // two ints, externalPaymentMethod and redemptionType are compared directly with !=;
            // the others go through Intrinsics.areEqual, which treats null on both sides as equal.
            if (!Intrinsics.areEqual(this.carparkId, that.carparkId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.vehicleId, that.vehicleId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.paymentId, that.paymentId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.parkingStatusId, that.parkingStatusId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.externalPaymentAmount, that.externalPaymentAmount)) {
                return false;
            } else if (this.externalPaymentMethod != that.externalPaymentMethod) {
                return false;
            } else if (!Intrinsics.areEqual(this.externalPaymentDate, that.externalPaymentDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.entryTime, that.entryTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.exitTime, that.exitTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.exitBefore, that.exitBefore)) {
                return false;
            } else if (this.onlineValidation != that.onlineValidation) {
                return false;
            } else if (this.offlineValidation != that.offlineValidation) {
                return false;
            } else if (!Intrinsics.areEqual(this.outstandingAmount, that.outstandingAmount)) {
                return false;
            } else if (this.redemptionType != that.redemptionType) {
                return false;
            } else {
                return Intrinsics.areEqual(this.redemptionAmount, that.redemptionAmount);
            }
        }
    }

    public static final class Companion {
        @NotNull
        public ContactlessPaymentData fromJson(@NotNull JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // getString throws JSONException when carpark_id or vehicle_id is missing, unlike the
            // keys read through getStringOrNull or optInt below.
            String value = json.getString("carpark_id");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            String carparkId = value;
            value = json.getString("vehicle_id");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            String vehicleId = value;
            String paymentId = JsonExtKt.getStringOrNull(json, "payment_id");
            String parkingStatusId = JsonExtKt.getStringOrNull(json, "parking_status_id");
            String externalPaymentAmount = JsonExtKt.getStringOrNull(json, "external_payment_amount");
            String externalPaymentMethodCode = JsonExtKt.getStringOrNull(json, "external_payment_method");
            // The code string reaches PaymentMethod.PARSER.fromCode only when present. A null code
            // leaves externalPaymentMethod null without calling the parser.
            PaymentMethod externalPaymentMethod = externalPaymentMethodCode != null ? (PaymentMethod)PaymentMethod.PARSER.fromCode(externalPaymentMethodCode) : null;
            String externalPaymentDateStr = JsonExtKt.getStringOrNull(json, "external_payment_date");
            // Each of the four date-time keys follows the same pattern: a string, if any, goes
            // through DateTimeParser.parse. For example, an object with entry_time but no
            // exit_time gives a non-null entryTime and a null exitTime.
            LocalDateTime externalPaymentDate = externalPaymentDateStr != null ? DateTimeParser.parse(externalPaymentDateStr) : null;
            String entryTimeStr = JsonExtKt.getStringOrNull(json, "entry_time");
            LocalDateTime entryTime = entryTimeStr != null ? DateTimeParser.parse(entryTimeStr) : null;
            String exitTimeStr = JsonExtKt.getStringOrNull(json, "exit_time");
            LocalDateTime exitTime = exitTimeStr != null ? DateTimeParser.parse(exitTimeStr) : null;
            String exitBeforeStr = JsonExtKt.getStringOrNull(json, "exit_before");
            LocalDateTime exitBefore = exitBeforeStr != null ? DateTimeParser.parse(exitBeforeStr) : null;
            // optInt with fallback 0 turns a missing online_validation or offline_validation into
            // 0. An object holding only online_validation 2 gives onlineValidation 2 and
            // offlineValidation 0.
            int validation = json.optInt("online_validation", 0);
            int onlineValidation = validation;
            validation = json.optInt("offline_validation", 0);
            int offlineValidation = validation;
            String outstandingAmount = JsonExtKt.getStringOrNull(json, "outstanding_amount");
            String redemptionTypeStr = JsonExtKt.getStringOrNull(json, "redemption_type");
            // redemption_type becomes a PricingUnit through PricingUnit.Companion.fromCode only
            // when a string is present, as with the payment-method code. Otherwise redemptionType
            // stays null.
            PricingUnit redemptionType = redemptionTypeStr != null ? PricingUnit.Companion.fromCode(redemptionTypeStr) : null;
            String redemptionAmount = JsonExtKt.getStringOrNull(json, "redemption_amount");
            return new ContactlessPaymentData(carparkId, vehicleId, paymentId, parkingStatusId, externalPaymentAmount, externalPaymentMethod, externalPaymentDate, entryTime, exitTime, exitBefore, onlineValidation, offlineValidation, outstandingAmount, redemptionType, redemptionAmount);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private
         * no-argument one so the static Companion field can be created.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
