/*
 * Models the reply to an offline order request: a payment id, a total as a currency-tagged Dollar,
 * and a Payload of account, merchant and bill type. The static Companion parser builds instances
 * from two JSON layouts. parse reads everything from flat top-level keys. parseNested takes the
 * id, currency and amount from a "payment" sub-object and the payload fields from the top level.
 * Both throw JSONException on any missing required key.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreateOfflineOrderResp {

    private final String paymentId;

    private final Dollar total;

    private final Payload payload;

    public CreateOfflineOrderResp(
            String paymentId,
            Dollar total,
            Payload payload) {

        this.paymentId = paymentId;
        this.total = total;
        this.payload = payload;
    }

    public final Payload getPayload() {
        return this.payload;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final Dollar getTotal() {
        return this.total;
    }

    /**
     * Stateless; it is reached through the static Companion field, since its no-argument
     * constructor is private.
     */
    public static final class CreateOfflineOrderRespParser {

        private CreateOfflineOrderRespParser() {}

        public CreateOfflineOrderResp parse(JSONObject json) throws JSONException {
            // getString throws JSONException when the key is absent, so a reply missing any of the
            // six flat keys aborts parsing rather than yielding nulls.
            Currency currency = Currency.Companion.fromCode(json.getString("currency"));
            String totalValue = json.getString("total");

            Dollar total = new Dollar(currency, totalValue);

            String account = json.getString("account");
            String merchant = json.getString("merchant");
            String billType = json.getString("billtype");

            String paymentId = json.getString("payment_id");

            Payload payload = new Payload(account, merchant, billType);

            return new CreateOfflineOrderResp(paymentId, total, payload);
        }

        /**
         * Handles replies that nest payment details. For example,
         * {"payment":{"id":"p1","currency":"HKD","amount":"10"},"account":...} gives paymentId
         * "p1" and a total of 10 in that currency.
         */
        public final CreateOfflineOrderResp parseNested(JSONObject json) throws JSONException {
            JSONObject payment = json.getJSONObject("payment");
            Currency currency = Currency.Companion.fromCode(payment.getString("currency"));
            String totalValue = payment.getString("amount");

            Dollar total = new Dollar(currency, totalValue);

            // The payload keys are read from the outer object, not from the "payment" sub-object.
            String account = json.getString("account");
            String merchant = json.getString("merchant");
            String billType = json.getString("billtype");

            String paymentId = payment.getString("id");

            Payload payload = new Payload(account, merchant, billType);

            return new CreateOfflineOrderResp(paymentId, total, payload);
        }

        public CreateOfflineOrderRespParser(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The single parser instance; callers write CreateOfflineOrderResp.Companion.parse(json).
     */
    public static final CreateOfflineOrderResp.CreateOfflineOrderRespParser Companion = new CreateOfflineOrderResp.CreateOfflineOrderRespParser(null);

    @Override
    public String toString() {
        String paymentId = this.paymentId;
        Dollar total = this.total;
        Payload payload = this.payload;
        return "CreateOfflineOrderResp(paymentId=" + paymentId + ", total=" + total + ", payload=" + payload + ")";
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the multiplier 31 and dereferences each directly, so all
        // three must be non-null; the parsers guarantee this because getString never returns null.
        return ((this.paymentId.hashCode() * 31 + this.total.hashCode()) * 31 + this.payload.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateOfflineOrderResp) {
                CreateOfflineOrderResp resp = (CreateOfflineOrderResp)other;
                if (Intrinsics.areEqual(this.paymentId, resp.paymentId) && Intrinsics.areEqual(this.total, resp.total) && Intrinsics.areEqual(this.payload, resp.payload)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
