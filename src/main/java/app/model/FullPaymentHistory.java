/*
 * Bundles a payment's service items, change-car items, deposits, paid total, Payment details and
 * optional parking status, all parsed from one server JSON object by Companion.fromJson. fromJson
 * parses the three item arrays entry by entry and logs and drops any entry whose parse throws
 * JSONException. A missing array or paid value fails the whole parse. getBalanceDue then compares
 * the Payment amount with the paid total to give what is still owed.
 */
package app.model;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.carpark2.EvBookingRecord;
import app.ui.layout.AppLog;
import kotlin.ranges.RangesKt;

public final class FullPaymentHistory {
    public static final int SIZE = 8;

    public static final Companion Companion = new Companion();

    private final ArrayList<CarParkServiceRecord> services;
    private final ArrayList<ChangeCarRecord> changeCars;
    private final ArrayList<Deposit> deposits;
    private final BigDecimal paid;
    private final Payment payment;

    private final ParkingStatus cpStatus;
    /**
     * Always null when built by fromJson; only a direct constructor call can set it.
     */
    private final EvBookingRecord evBooking;

    public FullPaymentHistory(
            ArrayList<CarParkServiceRecord> services,
            ArrayList<ChangeCarRecord> changeCars,
            ArrayList<Deposit> deposits,
            BigDecimal paid,
            Payment payment,
            ParkingStatus cpStatus,
            EvBookingRecord evBooking) {
        this.services = services;
        this.changeCars = changeCars;
        this.deposits = deposits;
        this.paid = paid;
        this.payment = payment;
        this.cpStatus = cpStatus;
        this.evBooking = evBooking;
    }

    public ParkingStatus getCpStatus() {
        return this.cpStatus;
    }

    /**
     * Subtracts paid from the payment amount and clamps at zero, so overpayment never shows as a
     * negative balance. For example, amount 100.00 with paid 30.50 gives 69.50, while paid 120.00
     * gives -20.00, returned as 0.
     */
    public BigDecimal getBalanceDue() {
        BigDecimal calculatedBalance = this.payment.getAmount().subtract(this.paid);
        return calculatedBalance.max(BigDecimal.ZERO);
    }

    public Payment getPayment() {
        return payment;
    }

    public ArrayList<CarParkServiceRecord> getServices() {
        return services;
    }


    ///equals, hash code, toString

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FullPaymentHistory)) {
            return false;
        }
        FullPaymentHistory other = (FullPaymentHistory) o;

        if (!services.equals(other.services)) {
            return false;
        }

        if (!changeCars.equals(other.changeCars)) {
            return false;
        }

        if (!deposits.equals(other.deposits)) {
            return false;
        }

        // BigDecimal.equals also compares scale, so paid values 10.0 and 10.00 make two histories
        // unequal.
        if (!paid.equals(other.paid)) {
            return false;
        }
        if (!payment.equals(other.payment)) {
            return false;
        }

        // cpStatus and evBooking are nullable and match when both are null; the other five fields
        // are dereferenced directly and must be non-null.
        if (cpStatus == null ? other.cpStatus != null : !cpStatus.equals(other.cpStatus)) {
            return false;
        }

        if (evBooking == null ? other.evBooking != null : !evBooking.equals(other.evBooking)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = services.hashCode();
        result = result * 31 + changeCars.hashCode();
        result = result * 31 + deposits.hashCode();
        result = result * 31 + paid.hashCode();
        result = result * 31 + payment.hashCode();
        // Uses 0 for a null cpStatus or evBooking, keeping the hash consistent with equals over
        // the same seven fields.
        result = result * 31 + (cpStatus == null? 0 : cpStatus.hashCode());
        result = result * 31 + (evBooking == null? 0 : evBooking.hashCode());
        return result;
    }

    @Override
    public String toString() {
          return "FullPaymentHistory(services=" + services
                  + ", changeCars=" + changeCars
                  + ", deposits=" + deposits
                  + ", paid=" + paid
                  + ", payment=" + payment
                  + ", cpStatus=" + cpStatus
                  + ", evBooking=" + evBooking + ")";
      }

    public static final class Companion {
        Companion() {}

        public FullPaymentHistory fromJson(JSONObject json) throws JSONException {
            // getJSONArray throws JSONException when any of the three arrays is missing, failing
            // the whole parse rather than giving an empty list.
            JSONArray jsonServices = json.getJSONArray("service_items");
            JSONArray jsonChangeCars = json.getJSONArray("changecar_items");
            JSONArray jsonDeposits = json.getJSONArray("deposits");
            // paid arrives as a string and is parsed exactly into a BigDecimal. Non-numeric text
            // throws NumberFormatException, which is not a JSONException.
            BigDecimal paidAmount = new BigDecimal(json.getString("paid"));

            // cp_status is optional; when it is absent or not an object, cpStatus stays null.
            JSONObject jsonStatus = json.optJSONObject("cp_status");

            ParkingStatus cpStatus = (jsonStatus != null)
                    ? ParkingStatus.Companion.fromJson(jsonStatus)
                    : null;

            // Payment is read from the top-level object itself, not from a nested key.
            Payment payment = Payment.Companion.fromJson(json);

            ArrayList<CarParkServiceRecord> services = new ArrayList<>();
            // Walks indexes 0 until length. A JSONException on one item is logged and that item
            // skipped, so an array of 3 entries with one bad entry yields a list of 2.
            for (int i: RangesKt.until(0, jsonServices.length())) {
                try {
                    services.add(CarParkServiceRecord.Companion.parse(jsonServices.getJSONObject(i)));
                } catch (JSONException e) {
                    AppLog.INSTANCE.logError("PaymentHistory", "error on unwrapping services: " + e);
                }
            }

            ArrayList<ChangeCarRecord> changeCars = new ArrayList<>();
            for (int i: RangesKt.until(0, jsonChangeCars.length())) {
                try {
                    changeCars.add(ChangeCarRecord.Companion.parse(jsonChangeCars.getJSONObject(i)));
                } catch (JSONException e) {
                    AppLog.INSTANCE.logError("PaymentHistory", "error on unwrapping changecars: " + e);
                }
            }

            ArrayList<Deposit> depositObjs = new ArrayList<>();
            for (int i: RangesKt.until(0, jsonDeposits.length())) {
                try {
                    depositObjs.add(Deposit.Companion.fromJson(jsonDeposits.getJSONObject(i)));
                } catch (JSONException e) {
                    AppLog.INSTANCE.logError("PaymentHistory", "error on unwrapping deposits: " + e);
                }
            }

            return new FullPaymentHistory(
                    services
                    , changeCars
                    , depositObjs
                    , paidAmount
                    , payment
                    , cpStatus
                    , null);
        }
    }
}
