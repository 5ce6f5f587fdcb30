/*
 * Builds payment records from JSON and checks two derived values: the balance still due on an
 * outstanding payment, and the type a history row gets from its payment_type label. Each helper
 * fills the other fields with fixed values, so each check varies only the amount and paid strings
 * or the type label.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The payment records the payment pages read: an outstanding payment's balance, and the payment
 * history's type labels.
 */
public class PaymentRecordsJsonTest {

    /**
     * amount and paid are spliced into the JSON as strings, so callers pass them in the exact
     * decimal form to be parsed.
     */
    private static FullPaymentHistory outstanding(String amount, String paid) throws JSONException {
        return FullPaymentHistory.Companion.fromJson(new JSONObject("{\"id\":\"pay9\",\"status\":\"SUBMITTED\","
                + "\"created_at\":\"2026-12-01T02:00:00.000000Z\",\"method\":\"7-11\",\"amount\":\"" + amount + "\","
                + "\"currency\":\"HKD\",\"service_items\":[],\"changecar_items\":[],\"deposits\":[],\"paid\":\"" + paid + "\"}"));
    }

    @Test
    public void outstandingBalanceIsTheAmountLessWhatIsPaidNeverBelowZero() throws JSONException {
        FullPaymentHistory partly = outstanding("3200.00", "1000.50");
        assertEquals(PaymentMethod.SevenEleven, partly.getPayment().getMethod());
        assertEquals(OrderStatus.Submitted, partly.getPayment().getStatus());
        // 3200.00 less 1000.50 is 2199.50; equals also checks that the result keeps two decimal
        // places.
        assertEquals(new BigDecimal("2199.50"), partly.getBalanceDue());
        // Paying 120.00 against 100.00 would give -20.00, but the balance is held at zero;
        // compareTo lets a zero of any scale pass.
        assertEquals(0, BigDecimal.ZERO.compareTo(outstanding("100.00", "120.00").getBalanceDue()));
    }

    private static PaymentHistory history(String type) throws JSONException {
        // Only four keys are set: the type label, the car park name by language, the plate and the
        // status.
        return PaymentHistory.Companion.parse(new JSONObject().put("payment_type", type)
                .put("carpark_name", new JSONObject().put("en", "Harbour Car Park")).put("registration_mark", "AB1234")
                .put("payment_status", "CANCELLED"));
    }

    @Test
    public void historyTypeIsReadByItsExactLabelElseOneTime() throws JSONException {
        assertEquals(PaymentHistory.PaymentType.I_MONTHLY_PAYMENT, history("i-Monthly Payment").getType());
        assertEquals(PaymentHistory.PaymentType.ChangeLicensePlatePermanent, history("Change Plate Payment Perm").getType());
        // Labels must match exactly, case included: the lowercase variant falls back to
        // ONE_TIME_PAYMENT, while getTypeText keeps the text as it was sent.
        PaymentHistory nearMiss = history("i-monthly payment");
        assertEquals(PaymentHistory.PaymentType.ONE_TIME_PAYMENT, nearMiss.getType());
        assertEquals("i-monthly payment", nearMiss.getTypeText());
        assertEquals(OrderStatus.Cancelled, nearMiss.getStatus());
        // With only payment_type set, parse throws JSONException instead of returning a record.
        assertThrows(JSONException.class, () -> PaymentHistory.Companion.parse(new JSONObject().put("payment_type", "Let's Charge")));
    }
}
