/*
 * Holds a mutable request to change a booking's license plate and turns it into a JSON body.
 * Callers build it with a type, booking, vehicle and start date, may change most fields later
 * through setters, and then pass it to the companion's toJson. toJson decides which keys to write
 * from the change type and from whether a wallet is set. copy and copy$default produce altered
 * copies, and copy$default's bit mask picks which values come from the source request.
 */
package app.licenseplate;

import java.util.Date;

import app.core.DateUtils2;
import app.model.MonthlyBookingRecord;
import app.model.PaymentMethod;
import app.model.VehicleProfile;
import app.model.Wallet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;
import org.json.JSONObject;

public final class ChangeLicensePlateRequest {

    public static final int FIELD_COUNT = 8;
    public static final Companion Companion = new Companion(null);
    /**
     * paymentMethod and wallet are the only nullable fields. When both are set, toJson takes the
     * method from the wallet's provider rather than from the payment method's code.
     */
    private PaymentMethod paymentMethod;
    private LicenseChangeType changeType;
    private Wallet wallet;
    private MonthlyBookingRecord booking;
    private LocalDate startDate;
    private VehicleProfile vehicle;

    /**
     * type, booking, vehicle and startDate must be non-null and throw at once otherwise;
     * paymentMethod and wallet may be null.
     */
    public ChangeLicensePlateRequest(LicenseChangeType type,
                                     PaymentMethod paymentMethod,
                                     Wallet wallet,
                                     MonthlyBookingRecord booking,
                                     VehicleProfile vehicle,
                                     LocalDate startDate) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(booking, "booking");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        this.changeType = type;
        this.paymentMethod = paymentMethod;
        this.wallet = wallet;
        this.booking = booking;
        this.vehicle = vehicle;
        this.startDate = startDate;
    }

    public /* synthetic */ ChangeLicensePlateRequest(LicenseChangeType type,
                                                     PaymentMethod paymentMethod,
                                                     Wallet wallet,
                                                     MonthlyBookingRecord booking,
                                                     VehicleProfile vehicle,
                                                     LocalDate startDate,
                                                     int mask,
                                                     DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces paymentMethod with null and bit 4 replaces wallet with null.
        // Other bits are ignored, so the remaining arguments pass through unchanged.
        this(type,
                (mask & 2) != 0 ? null : paymentMethod,
                (mask & 4) != 0 ? null : wallet,
                booking,
                vehicle,
                startDate);
    }

    public static /* synthetic */ ChangeLicensePlateRequest copy$default(ChangeLicensePlateRequest request, LicenseChangeType type, PaymentMethod paymentMethod, Wallet wallet, MonthlyBookingRecord booking, VehicleProfile vehicle, LocalDate startDate, int mask, Object extra) {
        // Each set bit keeps the source request's own value for that parameter: 1 type, 2
        // paymentMethod, 4 wallet, 8 booking, 16 vehicle, 32 startDate. For example, mask 62
        // (2+4+8+16+32) keeps everything except type, so only the given type replaces the
        // source's.
        return request.copy(
                (mask & 1) != 0 ? request.changeType : type,
                (mask & 2) != 0 ? request.paymentMethod : paymentMethod,
                (mask & 4) != 0 ? request.wallet : wallet,
                (mask & 8) != 0 ? request.booking : booking,
                (mask & 16) != 0 ? request.vehicle : vehicle,
                (mask & 32) != 0 ? request.startDate : startDate
        );
    }

    public final ChangeLicensePlateRequest copy(
            LicenseChangeType type,
            PaymentMethod paymentMethod,
            Wallet wallet,
            MonthlyBookingRecord booking,
            VehicleProfile vehicle,
            LocalDate startDate) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(booking, "booking");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        // The new request holds the same booking, vehicle, wallet and other object references that
        // were passed in; none of them are duplicated.
        return new ChangeLicensePlateRequest(
                type,
                paymentMethod,
                wallet,
                booking,
                vehicle,
                startDate
        );
    }

    public final MonthlyBookingRecord getBooking() {
        return booking;
    }

    public final PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public final LocalDate getStartDate() {
        return startDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChangeLicensePlateRequest)) {
            return false;
        }
        ChangeLicensePlateRequest other = (ChangeLicensePlateRequest) o;
        if (changeType != other.changeType) {
            return false;
        }
        // paymentMethod is compared by reference, while wallet, booking, vehicle and startDate are
        // compared through equals.
        if (paymentMethod != other.paymentMethod) {
            return false;
        }
        if (!Intrinsics.areEqual(wallet, other.wallet)) {
            return false;
        }
        if (!Intrinsics.areEqual(booking, other.booking)) {
            return false;
        }
        if (!Intrinsics.areEqual(vehicle, other.vehicle)) {
            return false;
        }
        if (!Intrinsics.areEqual(startDate, other.startDate)) {
            return false;
        }
        return true;
    }

    public final LicenseChangeType getChangeType() {
        return changeType;
    }

    public final VehicleProfile getVehicle() {
        return vehicle;
    }

    public final Wallet getWallet() {
        return wallet;
    }

    @Override
    public int hashCode() {
        // Fields combine in the same order as in equals, and the nullable paymentMethod and wallet
        // each add 0 when null. The setters change fields used here, so a request stored as a hash
        // key is no longer found after a setter call.
        int typeHash = changeType.hashCode();
        PaymentMethod paymentMethod = this.paymentMethod;
        int partial = typeHash;
        int result = partial * 31 + (paymentMethod != null ? paymentMethod.hashCode() : 0);
        Wallet wallet = this.wallet;
        partial = result * 31 + (wallet != null ? wallet.hashCode() : 0);
        result = partial;
        result = result * 31 + booking.hashCode();
        result = result * 31 + vehicle.hashCode();
        return result * 31 + startDate.hashCode();
    }

    /**
     * setPaymentMethod and setWallet accept null, and toJson then treats that field as absent. The
     * other setters reject null, as the constructor does.
     */
    public final void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public final void setStartDate(LocalDate startDate) {
        Intrinsics.checkNotNullParameter(startDate, "<set-?>");
        this.startDate = startDate;
    }

    public final void setChangeType(LicenseChangeType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.changeType = type;
    }

    public final void setVehicle(VehicleProfile vehicle) {
        Intrinsics.checkNotNullParameter(vehicle, "<set-?>");
        this.vehicle = vehicle;
    }

    public final void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public String toString() {
        LicenseChangeType cType = changeType;
        PaymentMethod payMethod = paymentMethod;
        Wallet finalWallet = wallet;
        MonthlyBookingRecord b = booking;
        VehicleProfile v = vehicle;
        LocalDate cStartDate = startDate;
        return "ChangeLicensePlateRequest(type=" + cType + ", method=" + payMethod + ", wallet=" + finalWallet + ", booking=" + b + ", vehicle=" + v + ", startDate=" + cStartDate + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public JSONObject toJson(ChangeLicensePlateRequest data) {
            try {
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject json = new JSONObject();
                // The constant's name is upper-cased, not its lower-case value, so
                // Temporary_Revert is sent as "TEMPORARY_REVERT".
                String name = data.getChangeType().name();
                String upperCase = name.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                json.put("type", upperCase);
                // customer_service_id is written for every change type, taken from the booking's
                // id.
                json.put("customer_service_id", data.getBooking().getBookingId());
                // A temporary revert sends only the type, the booking id and, when set, the wallet
                // id. Every other type also sends method, car id and start date.
                if (data.getChangeType() != LicenseChangeType.Temporary_Revert) {
                    String method;
                    Wallet wallet = data.getWallet();
                    // The wallet's provider is used when a wallet exists and its provider is
                    // non-null. Otherwise the payment method's code is used, and if both are
                    // missing, method stays null.
                    if (wallet == null || (method = wallet.getProvider()) == null) {
                        PaymentMethod paymentMethod = data.getPaymentMethod();
                        method = paymentMethod != null ? paymentMethod.getCode() : null;
                    }
                    // In org.json, putting a null value removes the key, so a request with neither
                    // a wallet provider nor a payment method omits "method" rather than sending
                    // null.
                    json.put("method", method);
                    json.put("customer_car_id", data.getVehicle().getCarId());
                    DateUtils2.DateUtilsCompanion dateUtilsCompanion = DateUtils2.companion;
                    Date date = data.getStartDate().toDate();
                    Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
                    // The LocalDate is converted to a java.util.Date and formatted with
                    // formatDate's default for its second parameter, which the mask value 2
                    // selects.
                    json.put("start_date", DateUtils2.DateUtilsCompanion.formatDate$default(dateUtilsCompanion, date, null, 2, null));
                }
                Wallet selectedWallet = data.getWallet();
                // wallet_id is written whenever a wallet is set, for every change type including
                // temporary reverts.
                if (selectedWallet != null) {
                    json.put("wallet_id", selectedWallet.getWalletId());
                }
                return json;
            } catch (Throwable thrown) {
                // Any failure, including a checked JSONException from put, is rethrown unchanged
                // rather than wrapped, even though toJson declares no checked exceptions.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Because T is erased, the cast performs no check and thrown itself is thrown. The
            // RuntimeException return type exists only so callers can write throw before the call.
            throw (T) thrown;
        }
    }
}
