/*
 * Immutable record of one deposit: an ID, creation time, payment method, currency and exact
 * decimal amount, built from JSON by Companion.fromJson. Equality, hash and string form cover all
 * five fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.layout.JsonExtKt;

public final class Deposit {
    public static final Companion Companion = new Companion(null);
    private final BigDecimal amount;
    private final String depositId;
    private final DateTime createdAt;
    private final Currency currency;
    private final PaymentMethod method;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Every key is required; getString throws JSONException when one is absent. Method and
         * currency codes are converted by their own parsers.
         */
        public Deposit fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            String id = json.getString("id");
            DateTime dateTime = JsonExtKt.getDateTime(json, "created_at");
            PaymentMethod method = PaymentMethod.PARSER.fromCode(json.getString("method"));
            Currency currency = Currency.Companion.fromCode(json.getString("currency"));
            String amount = json.getString("amount");
            // Parsing the string into BigDecimal keeps the exact decimal digits, e.g. "100.50"
            // stays 100.50 with scale 2. A non-numeric amount throws NumberFormatException.
            BigDecimal decimal = new BigDecimal(amount);
            Intrinsics.checkNotNull(id);
            return new Deposit(id, dateTime, method, currency, decimal);
        }
    }

    public Deposit(String id, DateTime createdAt, PaymentMethod paymentMethod, Currency currency, BigDecimal amount) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(paymentMethod, "method");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.depositId = id;
        this.createdAt = createdAt;
        this.method = paymentMethod;
        this.currency = currency;
        this.amount = amount;
    }

    public final int hashCode() {
        // Standard 31-multiplier combination in field order id, createdAt, method, currency,
        // amount; it must stay consistent with equals.
        return this.amount.hashCode() + ((this.currency.hashCode() + ((this.method.hashCode() + ((this.createdAt.hashCode() + (this.depositId.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Deposit)) {
            return false;
        }
        Deposit deposit = (Deposit) obj;
        // method and currency are compared by reference. BigDecimal equality counts scale, so
        // amounts 1.0 and 1.00 make two deposits unequal.
        return Intrinsics.areEqual(this.depositId, deposit.depositId) && Intrinsics.areEqual(this.createdAt, deposit.createdAt) && this.method == deposit.method && this.currency == deposit.currency && Intrinsics.areEqual(this.amount, deposit.amount);
    }

    public final String toString() {
        return "Deposit(id=" + this.depositId + ", createdAt=" + this.createdAt + ", method=" + this.method + ", currency=" + this.currency + ", amount=" + this.amount + ")";
    }
}
