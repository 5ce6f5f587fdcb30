/*
 * Parses an order status response into a status and a payment record. The nested JsonParser's
 * fromJson decodes the status through ApiStatus.Companion.fromCode and the payment object through
 * PaymentRecord.parser. It then builds the result, whose constructor rejects null for either part.
 */
package app.booking;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.PaymentRecord;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class OrderStatusResult {
    final static public JsonParser jsonParser = new JsonParser(null);

    static public final class JsonParser {
        private JsonParser() {
        }

        public JsonParser(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public OrderStatusResult fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // Both status and payment are required, because getString and getJSONObject throw
            // JSONException when their key is absent.
            ApiStatus status = ApiStatus.Companion.fromCode(json.getString("status"));
            PaymentRecord.PaymentRecordParser paymentRecordParser = PaymentRecord.parser;
            JSONObject jSONObject = json.getJSONObject("payment");
            Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
            return new OrderStatusResult(status, paymentRecordParser.fromJson(jSONObject));
        }
    }

    private final ApiStatus status;
    private final PaymentRecord result;

    public OrderStatusResult(ApiStatus status, PaymentRecord result) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(result, "result");
        this.status = status;
        this.result = result;
    }

    public PaymentRecord getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        // Printed under the label Output, not the class name.
        return "Output(status=" + this.status + ", result=" + this.result + ')';
    }

    @Override
    public int hashCode() {
        return (this.status.hashCode() * 31) + this.result.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderStatusResult)) {
            return false;
        }
        OrderStatusResult orderStatusResult = (OrderStatusResult) other;
        // status is matched by reference, and the payment record by null-safe equals.
        if (this.status != orderStatusResult.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, orderStatusResult.result)) {
            return false;
        }
        return true;
    }
}
