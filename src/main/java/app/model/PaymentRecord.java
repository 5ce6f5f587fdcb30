/*
 * Describes one payment, with its id, method, status and amount, built from JSON by the static
 * parser. It does not override equals, so records compare by identity.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRecord {
    private final Dollar amount;
    private final PaymentMethod method;
    private final String paymentId;
    private final OrderStatus status;
    public static final PaymentRecordParser parser = new PaymentRecordParser(null);

    public static final class PaymentRecordParser {
        private PaymentRecordParser() {
        }

        public PaymentRecordParser(DefaultConstructorMarker marker) {
            this();
        }

        public final PaymentRecord fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // The amount is built first from currency and amount, so a missing currency or amount
            // key throws JSONException before id is even read.
            Dollar dollar = new Dollar(Currency.Companion.fromCode(json.getString("currency")), json.getString("amount"));
            String string = json.getString("id");
            // method and status are turned into enums through their own lookups. The constructor
            // then rejects a null result from either with a null-check failure.
            PaymentMethod method = PaymentMethod.PARSER.fromCode(json.getString("method"));
            OrderStatus status = OrderStatus.Companion.fromLabel(json.getString("status"));
            Intrinsics.checkNotNull(string);
            return new PaymentRecord(string, method, status, dollar);
        }
    }

    public PaymentRecord(String paymentId, PaymentMethod method, OrderStatus status, Dollar amount) {
        Intrinsics.checkNotNullParameter(paymentId, "paymentId");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.paymentId = paymentId;
        this.method = method;
        this.status = status;
        this.amount = amount;
    }

    public final PaymentMethod getMethod() {
        return this.method;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final OrderStatus getStatus() {
        return this.status;
    }
}
